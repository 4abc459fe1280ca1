/*
 * Drives the level select pages through Phone taps and checks which level buttons are locked,
 * which medal images each page shows, and which level a tap starts. Each medal is a boolean pref
 * keyed by a level code plus a medal name. The tests write these keys, then rebuild the page
 * before asserting. medals() reads the screen's private stage and skin by reflection. It then
 * matches each Image's drawable against the four medal drawables by identity.
 */
package com.valvinex.ninjazombie;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.valvinex.ninjazombie.device.Phone;
import com.valvinex.ninjazombie.screens.GameScreen;
import com.valvinex.ninjazombie.screens.SelectLevelScreen;
import com.valvinex.ninjazombie.screens.SelectLevelScreen2;

@RunWith(RobolectricTestRunner.class)
public class LevelSelectTest {

	/**
	 * Only images whose drawable is one of these four skin entries are collected; any other image
	 * on the page is ignored.
	 */
	private static final List<String> MEDALS = Arrays.asList("pandamedal", "ninjamedal", "starmedal", "emptymedal");

	@Test
	public void pageOneLevelsOpenWithThePandaMedalBefore() {
		Phone phone = levels();
		assertTrue(button(phone, "1-02").isDisabled());
		phone.tap(button(phone, "1-02"));
		assertTrue("a locked level does nothing", phone.screen() instanceof SelectLevelScreen);
		// Page one shows 33 medal images: three for each of its ten levels, then three for its
		// bonus level.
		assertEquals(Collections.nCopies(33, "emptymedal"), medals(phone));

		// Medals run panda, ninja, star per level, so 1005's medals sit at indexes 0 to 2 and
		// 1010's ninja medal at index 4, as asserted below.
		put(phone, Arrays.asList("1005panda", "1005star", "1010ninja"));
		reopen(phone);
		assertFalse(button(phone, "1-02").isDisabled());
		// Level 1-02 has only a ninja medal, so 1-03 stays locked.
		assertTrue("a ninja medal opens nothing", button(phone, "1-03").isDisabled());
		assertEquals(Arrays.asList("pandamedal", "emptymedal", "starmedal", "emptymedal", "ninjamedal", "emptymedal"),
				medals(phone).subList(0, 6));
		phone.tap(button(phone, "1-02"));
		assertTrue(phone.screen() instanceof GameScreen);
		assertEquals("1-02 Vampire Samurais", Play.world(phone).levelNumber);
	}

	@Test
	public void bonusOneNeedsThePageOnesThirtyMedals() {
		Phone phone = levels();
		// keys(1005) covers codes 1005 to 1050, 30 keys; the first 29 leave one medal missing.
		List<String> keys = keys(1005);
		put(phone, keys.subList(0, 29));
		reopen(phone);
		assertTrue(button(phone, "Bonus\n1-1").isDisabled());
		phone.tap(button(phone, "Bonus\n1-1"));
		assertTrue(phone.screen() instanceof SelectLevelScreen);

		// Adds the 30th key, 1050star, which completes the page.
		put(phone, keys.subList(29, 30));
		reopen(phone);
		phone.tap(button(phone, "Bonus\n1-1"));
		assertTrue(phone.screen() instanceof GameScreen);
		// The bonus level is played under code 101, not a page-one code.
		assertEquals(101, phone.game().getCurrentLevel());
		assertEquals("Bonus-1 Sick of Bouncing?", Play.world(phone).levelNumber);
	}

	@Test
	public void pageTwoShowsLevels11To20AndBonusTwoNeedsItsThirtyMedals() {
		Phone phone = levels();
		phone.tap(button(phone, "=>"));
		assertSame(phone.game().selectLevelScreen2, phone.screen());
		List<String> texts = new ArrayList<String>();
		for (Button button : phone.buttons())
			texts.add(((TextButton) button).getText().toString());
		assertEquals(Arrays.asList("1-11", "1-12", "1-13", "1-14", "1-15", "1-16", "1-17", "1-18", "1-19", "1-20",
				"Bonus\n1-2", "<=", "X"), texts);
		assertTrue(button(phone, "1-11").isDisabled());

		// keys(1055) covers codes 1055 to 1100, the ten levels of page two.
		List<String> keys = keys(1055);
		put(phone, keys.subList(0, 29));
		// The panda medal of the last page-one level opens 1-11.
		put(phone, Arrays.asList("1050panda"));
		// Going back and forward again rebuilds page two, so the new prefs show.
		phone.tap(button(phone, "<="));
		phone.tap(button(phone, "=>"));
		assertFalse(button(phone, "1-11").isDisabled());
		assertTrue(button(phone, "Bonus\n1-2").isDisabled());
		phone.tap(button(phone, "Bonus\n1-2"));
		assertTrue(phone.screen() instanceof SelectLevelScreen2);

		put(phone, Arrays.asList(keys.get(29), "102star"));
		phone.tap(button(phone, "X"));
		assertSame(phone.game().menuScreen, phone.screen());
		phone.tap(phone.buttons().get(1));
		phone.tap(button(phone, "=>"));
		// Indexes 30 to 32 are the bonus medals, and 102star fills the third.
		assertEquals(Arrays.asList("emptymedal", "emptymedal", "starmedal"), medals(phone).subList(30, 33));
		phone.tap(button(phone, "Bonus\n1-2"));
		assertTrue(phone.screen() instanceof GameScreen);
		assertEquals(102, phone.game().getCurrentLevel());
		assertEquals("Bonus-2 Black Samurai's Lair", Play.world(phone).levelNumber);
	}

	/** The menu, then its level select button. */
	private static Phone levels() {
		Phone phone = Play.toMenu();
		// With firstgame false, a level tap goes straight to GameScreen instead of the help
		// screens.
		phone.game().prefs.putBoolean("firstgame", false);
		phone.game().prefs.flush();
		phone.tap(phone.buttons().get(1));
		assertSame(phone.game().selectLevelScreen, phone.screen());
		return phone;
	}

	/** X back to the menu and level select again, which rebuilds the page from the prefs. */
	private static void reopen(Phone phone) {
		phone.tap(button(phone, "X"));
		assertSame(phone.game().menuScreen, phone.screen());
		phone.tap(phone.buttons().get(1));
		assertSame(phone.game().selectLevelScreen, phone.screen());
	}

	private static void put(Phone phone, List<String> keys) {
		for (String key : keys)
			phone.game().prefs.putBoolean(key, true);
		// Flushing persists the keys before the page is rebuilt and reads them.
		phone.game().prefs.flush();
	}

	/** The 30 medal keys of the ten levels from this code on. */
	private static List<String> keys(int first) {
		List<String> keys = new ArrayList<String>();
		// Codes step by 5, so keys(1005) uses 1005, 1010, …, 1050, each with three medals.
		for (int code = first; code < first + 50; code += 5)
			for (String medal : new String[] { "panda", "ninja", "star" })
				keys.add(code + medal);
		return keys;
	}

	private static TextButton button(Phone phone, String text) {
		for (Button button : phone.buttons())
			if (button instanceof TextButton && ((TextButton) button).getText().toString().equals(text))
				return (TextButton) button;
		// A missing button fails the test with its text in the message.
		throw new AssertionError("no button " + text);
	}

	/** The skin names of the medal images on the page, in layout order. */
	private static List<String> medals(Phone phone) {
		try {
			// getDeclaredField looks only at the runtime class, so the fields must be declared
			// there and not in a superclass.
			Class<?> screen = phone.screen().getClass();
			Field stage = screen.getDeclaredField("stage");
			Field skin = screen.getDeclaredField("skinNinjaZombie");
			stage.setAccessible(true);
			skin.setAccessible(true);
			List<String> found = new ArrayList<String>();
			medalsIn(((Stage) stage.get(phone.screen())).getRoot(), (Skin) skin.get(phone.screen()), found);
			return found;
		} catch (ReflectiveOperationException e) {
			throw new IllegalStateException(e);
		}
	}

	/**
	 * Walks the actor tree depth-first, so names come out in child order, nested groups included.
	 */
	private static void medalsIn(Group group, Skin skin, List<String> found) {
		for (Actor actor : group.getChildren()) {
			if (actor instanceof Group) medalsIn((Group) actor, skin, found);
			else if (actor instanceof Image)
				for (String name : MEDALS)
					if (((Image) actor).getDrawable() == skin.getDrawable(name)) found.add(name);
		}
	}
}
