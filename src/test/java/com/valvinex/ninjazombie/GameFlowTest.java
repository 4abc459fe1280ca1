/*
 * Plays level flows from the menu through the phone's taps and keys, checking WorldController's
 * gameState after each step. Pause and BACK lead to PAUSE, zero hitpoints to GAMEOVER, reaching
 * the finish to FINISHED, and an app pause while an ad shows to PAUSE2. Taps land on three zone
 * centres in the left-hand menu column. Medals and the last level played are read back from the
 * game's preferences.
 */
package com.valvinex.ninjazombie;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import android.content.Intent;
import android.view.KeyEvent;

import com.badlogic.gdx.graphics.Texture;
import com.valvinex.ninjazombie.device.Phone;
import com.valvinex.ninjazombie.game.Assets;
import com.valvinex.ninjazombie.game.Level;
import com.valvinex.ninjazombie.game.WorldController;
import com.valvinex.ninjazombie.game.WorldController.GAMESTATE;

/**
 * A level's flow from the menu: pause, game over, finish with its medals, the rate screen after the
 * last level, and app pauses before and after an ad, through the game's touch zones and keys.
 */
@RunWith(RobolectricTestRunner.class)
public class GameFlowTest {

	// Centres of the menu column's zones (x 56..280): continue/next, restart, quit.
	private static final int COLUMN_X = 150;
	/**
	 * Y centres of the three zones: 100 is continue or next, 240 is restart and 380 is quit.
	 */
	private static final int TOP_Y = 100;
	private static final int RESTART_Y = 240;
	private static final int QUIT_Y = 380;

	@Test
	public void pauseMenuContinuesRestartsAndQuits() {
		Phone phone = Play.toMenu();
		WorldController world = Play.level(phone, 1005);
		float startX = world.level.ninja.position.x;

		// (760, 40) is the pause corner; the top zone then resumes.
		phone.tap(760, 40); // pause corner
		assertEquals(GAMESTATE.PAUSE, world.gameState);
		phone.tap(COLUMN_X, TOP_Y);
		assertEquals(GAMESTATE.RESUME, world.gameState);

		phone.hold(KeyEvent.KEYCODE_DPAD_RIGHT);
		phone.seconds(1);
		phone.release(KeyEvent.KEYCODE_DPAD_RIGHT);
		assertTrue(world.level.ninja.position.x > startX + 5);
		// Setting hitpoints to 1 makes the restart prove itself: a new Level object, the ninja
		// back at the start x, and full 3 hitpoints.
		world.level.ninja.hitpoints = 1;
		Level before = world.level;

		phone.back();
		assertEquals(GAMESTATE.PAUSE, world.gameState);
		// A second BACK must not take the game out of PAUSE.
		phone.back(); // BACK outside RESUME does nothing
		assertEquals(GAMESTATE.PAUSE, world.gameState);
		phone.tap(COLUMN_X, RESTART_Y);
		assertEquals(GAMESTATE.RESUME, world.gameState);
		assertNotSame(before, world.level);
		assertEquals(startX, world.level.ninja.position.x, 0.01f);
		assertEquals(3, world.level.ninja.hitpoints);

		phone.back();
		phone.tap(COLUMN_X, QUIT_Y);
		assertSame(phone.game().menuScreen, phone.screen());
	}

	@Test
	public void restartingOrPlayingALevelAgainReleasesItsTextures() {
		Phone phone = Play.toMenu();
		Play.level(phone, 1090); // Fortress, with torches
		// Managed texture count after the first load. A restart, or playing the same level again,
		// must return to exactly this count.
		int textures = Texture.getNumManagedTextures();
		phone.back();
		phone.tap(COLUMN_X, RESTART_Y);
		assertEquals(textures, Texture.getNumManagedTextures());

		phone.back();
		phone.tap(COLUMN_X, QUIT_Y);
		Play.level(phone, 1090);
		assertEquals(textures, Texture.getNumManagedTextures());
	}

	@Test
	public void gameOverPlaysDeathMusicAndOffersOnlyRestartAndQuit() {
		Phone phone = Play.toMenu();
		WorldController world = Play.level(phone, 1005);

		world.level.ninja.hitpoints = 0;
		phone.frames(1);
		assertEquals(GAMESTATE.GAMEOVER, world.gameState);
		assertTrue(Assets.instance.music.songDead.isPlaying());
		// Pressing the top zone on game over leaves the state unchanged.
		phone.down(COLUMN_X, TOP_Y); // no continue on game over
		phone.up(COLUMN_X, TOP_Y);
		assertEquals(GAMESTATE.GAMEOVER, world.gameState);

		phone.tap(COLUMN_X, RESTART_Y);
		assertEquals(GAMESTATE.RESUME, world.gameState);
		assertEquals(3, world.level.ninja.hitpoints);
		// Restarting also stops the death music.
		assertFalse(Assets.instance.music.songDead.isPlaying());

		world.level.ninja.hitpoints = 0;
		phone.frames(1);
		assertEquals(GAMESTATE.GAMEOVER, world.gameState);
		phone.back(); // BACK outside RESUME does nothing
		assertEquals(GAMESTATE.GAMEOVER, world.gameState);
		phone.tap(COLUMN_X, QUIT_Y);
		assertSame(phone.game().menuScreen, phone.screen());
	}

	@Test
	public void appPauseStopsOnPauseOrAfterAnAdOnPause2() {
		Phone phone = Play.toMenu();
		WorldController world = Play.level(phone, 1005);
		phone.home();
		phone.returnToApp();
		assertEquals(GAMESTATE.PAUSE, world.gameState);
		// Drains earlier logs, so shownAdLogged sees only the ad a restart shows.
		phone.newLogs();

		// A restart shows an ad one time in five.
		for (int i = 0; i < 80 && !world.showingAd; i++) {
			// Each BACK then restart is one chance at an ad. At one in five, 80 tries miss with
			// odds of 0.8^80, about 1.8e-8.
			phone.back();
			phone.tap(COLUMN_X, RESTART_Y);
		}
		assertTrue(world.showingAd);
		assertTrue(shownAdLogged(phone));

		phone.home();
		phone.returnToApp();
		// A home press while the ad shows leaves PAUSE2, not PAUSE. Its menu answers only the top
		// zone, so the restart tap and five frames change nothing.
		assertEquals(GAMESTATE.PAUSE2, world.gameState);
		phone.tap(COLUMN_X, RESTART_Y); // PAUSE2 has only continue
		phone.frames(5);
		assertEquals(GAMESTATE.PAUSE2, world.gameState);
		phone.tap(COLUMN_X, TOP_Y);
		assertEquals(GAMESTATE.RESUME, world.gameState);
		assertFalse(world.showingAd);
	}

	@Test
	public void finishingSavesMedalsAndNextLoadsTheNextLevel() {
		Phone phone = Play.toMenu();
		WorldController world = Play.level(phone, 1005);

		// With full hitpoints and no samurai in 1005, all three medals are earned.
		finish(phone, world);
		assertTrue(medal(phone, "1005panda"));
		assertTrue(medal(phone, "1005ninja"));
		assertTrue(medal(phone, "1005star")); // 1005 has no samurai

		phone.tap(COLUMN_X, TOP_Y);
		assertEquals(GAMESTATE.RESUME, world.gameState);
		// The top zone on FINISHED moves from 1005 to 1010 and stores it as lastLevelPlayed.
		assertEquals(1010, phone.game().getCurrentLevel());
		assertEquals("1-02 Vampire Samurais", world.levelNumber);
		assertEquals(1010, phone.game().prefs.getInteger("lastLevelPlayed", 0));

		// 1010 has samurai: none killed, no star; a hit ninja earns no ninja medal.
		world.level.ninja.hitpoints = 2;
		finish(phone, world);
		assertTrue(medal(phone, "1010panda"));
		assertFalse(medal(phone, "1010ninja"));
		assertFalse(medal(phone, "1010star"));
	}

	@Test
	public void afterTheLastLevelTheRateScreenOpensTheStore() {
		Phone phone = Play.toMenu();
		finish(phone, Play.level(phone, 1100));
		phone.tap(COLUMN_X, TOP_Y);
		assertSame(phone.game().rateScreen, phone.screen());
		// Drains any intent already started, so the next read belongs to the OK button.
		phone.nextStartedIntent();

		phone.tap(phone.buttons().get(0)); // OK!
		Intent intent = phone.nextStartedIntent();
		assertEquals(Intent.ACTION_VIEW, intent.getAction());
		assertTrue(intent.getDataString().endsWith("id=com.valvinex.ninjazombie"));
		assertSame(phone.game().menuScreen, phone.screen());

		finish(phone, Play.level(phone, 1100));
		phone.tap(COLUMN_X, TOP_Y);
		assertSame(phone.game().rateScreen, phone.screen());
		// On the second run, "No, thanks." returns to the menu and starts nothing.
		phone.tap(phone.buttons().get(1)); // No, thanks.
		assertSame(phone.game().menuScreen, phone.screen());
		assertNull(phone.nextStartedIntent());
	}

	/** Puts the ninja at the level's finish and waits for the FINISHED menu. */
	private static void finish(Phone phone, WorldController world) {
		// The ninja is placed on levelfinish at rest. Up to ten half-second waits, 5 s in all,
		// leave time for the finish countdown to reach FINISHED.
		world.level.ninja.position.set(world.level.levelfinish.position);
		world.level.ninja.velocity.set(0, 0);
		for (int i = 0; i < 10 && world.gameState != GAMESTATE.FINISHED; i++) phone.seconds(0.5f);
		assertEquals(GAMESTATE.FINISHED, world.gameState);
	}

	private static boolean medal(Phone phone, String key) {
		// Medal flags are booleans keyed by level code plus medal name, such as "1005panda". An
		// absent key counts as not earned.
		return phone.game().prefs.getBoolean(key, false);
	}

	private static boolean shownAdLogged(Phone phone) {
		// Consumes the log buffer and returns true on any InterstitialAd line that begins with
		// "shown".
		for (ShadowLog.LogItem item : phone.newLogs()) {
			if ("InterstitialAd".equals(item.tag) && item.msg.startsWith("shown")) return true;
		}
		return false;
	}
}
