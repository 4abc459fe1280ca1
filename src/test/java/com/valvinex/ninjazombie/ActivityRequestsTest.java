/*
 * Drives the game from the menu on a Robolectric phone and checks what reaches the Android side:
 * tracker hits for level codes, view intents for the social and rating pages, the offer wall
 * request, and the interstitial's load and show cycle. The phone's newLogs and nextStartedIntent
 * return only what arrived since their last call. Draining them before an action leaves only what
 * that action caused.
 */
package com.valvinex.ninjazombie;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import android.content.Intent;
import android.net.Uri;

import com.valvinex.ninjazombie.device.Phone;

/** The requests the game makes of MainActivity, as its handler carries them out. */
@RunWith(RobolectricTestRunner.class)
public class ActivityRequestsTest {

	/** "TAG: message" of each line logged since the last call. */
	private static List<String> logs(Phone phone) {
		// Each item becomes "tag: message", so hasLine can match a tag and its text with one
		// contains check per part.
		List<String> lines = new ArrayList<String>();
		for (ShadowLog.LogItem item : phone.newLogs()) lines.add(item.tag + ": " + item.msg);
		return lines;
	}

	/**
	 * True if a single line contains every part. For example, "Tracker: hit {" and "&t=event"
	 * match only a line holding both, never two separate lines.
	 */
	private static boolean hasLine(List<String> lines, String... parts) {
		// The labelled continue moves to the next line as soon as one part is missing.
		outer: for (String line : lines) {
			for (String part : parts) if (!line.contains(part)) continue outer;
			return true;
		}
		return false;
	}

	@Test
	public void levelCodesReachTheTrackerAndCodesSixToNineAreDropped() {
		Phone phone = Play.toMenu();
		// Drains the menu's own lines, so only the level's hit is checked.
		phone.newLogs();
		Play.level(phone, 1005);
		assertTrue(hasLine(logs(phone), "Tracker: hit {&cd=1005, &t=appview"));

		// Codes 6 to 9 go straight to the game's analytics call. After one frame nothing may be
		// tracked, asked of AppBrain, shown as an interstitial, or started as an intent.
		for (int code = 6; code <= 9; code++) phone.game().sendLevelToAnalytics(code);
		phone.frames(1);
		List<String> lines = logs(phone);
		assertTrue(lines.toString(), !hasLine(lines, "Tracker") && !hasLine(lines, "AppBrain")
				&& !hasLine(lines, "InterstitialAd"));
		assertNull(phone.nextStartedIntent());
	}

	@Test
	public void facebookRateAndMoreGamesOpenTheirPages() {
		Phone phone = Play.toMenu();
		phone.tap(phone.buttons().get(3)); // Facebook
		Intent facebook = phone.nextStartedIntent();
		assertEquals(Intent.ACTION_VIEW, facebook.getAction());
		assertEquals("https://www.facebook.com/pages/Sample-Game/000000000000000?fref=ts",
				facebook.getDataString());

		// Called directly, then one frame passes before the started intent is read.
		phone.game().goToRatePage(); // as RateScreen's OK button calls it
		phone.frames(1);
		Intent rate = phone.nextStartedIntent();
		assertEquals(Intent.ACTION_VIEW, rate.getAction());
		Uri store = rate.getData();
		assertEquals("/store/apps/details", store.getPath());
		assertEquals("com.valvinex.ninjazombie", store.getQueryParameter("id"));

		// Clears earlier lines, so the offer-wall event and request belong to the More games tap;
		// that tap starts no intent.
		phone.newLogs();
		phone.tap(phone.buttons().get(4)); // More games
		List<String> lines = logs(phone);
		assertTrue(lines.toString(), hasLine(lines, "Tracker: hit {", "&ec=offerwall_clicked_category", "&t=event"));
		assertTrue(lines.toString(), hasLine(lines, "AppBrain: interstitial (offer wall) asked for"));
		assertNull(phone.nextStartedIntent());
	}

	@Test
	public void anInterstitialIsShownOnceAfterEachLoad() {
		Phone phone = Play.toMenu();
		MainActivity activity = phone.activity;
		// The menu already loaded an ad, so this show spends it. The explicit load then gives a
		// known start of "ad loaded".
		phone.game().showAdd(); // uses up the ad the menu loaded
		phone.frames(1);
		phone.game().loadAdd();
		phone.frames(1);
		assertEquals("ad loaded", activity.loadStatus);
		phone.newLogs();

		phone.game().showAdd();
		phone.frames(1);
		assertEquals("ad not loaded", activity.loadStatus);
		List<String> lines = logs(phone);
		assertTrue(lines.toString(), hasLine(lines, "InterstitialAd: shown"));

		// A second show with no load in between logs the not-ready message and shows nothing, so
		// each load allows one show.
		phone.game().showAdd(); // no load in between
		phone.frames(1);
		lines = logs(phone);
		assertTrue(lines.toString(), hasLine(lines, "InterstitialSample: Interstitial ad was not ready to be shown."));
		assertTrue(lines.toString(), !hasLine(lines, "InterstitialAd: shown"));
	}
}
