/*
 * Checks the start-up order of splash, load screen and menu by counting frames at 60 per second.
 * It also checks where each menu button leads, and that the menu's progress labels are worked out
 * from the medal prefs. Finally it checks that a first play runs through three help screens and
 * three instruction states before the game resumes. Private stages and the level's world are read
 * by reflection, and labels are gathered depth-first from the stage.
 */
package com.valvinex.ninjazombie;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.valvinex.ninjazombie.device.Phone;
import com.valvinex.ninjazombie.game.WorldController.GAMESTATE;
import com.valvinex.ninjazombie.screens.GameScreen;
import com.valvinex.ninjazombie.screens.HelpScreen1;
import com.valvinex.ninjazombie.screens.HelpScreen2;
import com.valvinex.ninjazombie.screens.HelpScreen3;
import com.valvinex.ninjazombie.screens.LoadScreen;
import com.valvinex.ninjazombie.screens.MenuScreen;
import com.valvinex.ninjazombie.screens.OptionsScreen;
import com.valvinex.ninjazombie.screens.Splash;

@RunWith(RobolectricTestRunner.class)
public class MenuTest {

	@Test
	public void startShowsSplashThenLoadScreenThenTheMenuOnce() {
		Phone phone = new Phone();
		assertTrue(phone.screen() instanceof Splash);
		int splash = framesWhile(phone, Splash.class);
		// Two seconds at 60 frames is 120; the range allows 10 frames either way.
		assertTrue("splash for about 2 s: " + splash, splash >= 110 && splash <= 130);
		int load = framesWhile(phone, LoadScreen.class);
		// Half a second is 30 frames; the range allows 25 to 36.
		assertTrue("load screen for about 0.5 s: " + load, load >= 25 && load <= 36);
		assertSame(phone.game().menuScreen, phone.screen());
		Stage stage = stage(phone);
		phone.seconds(1);
		assertSame(phone.game().menuScreen, phone.screen());
		// A second later the Stage is still the same object, so the menu is not built again on
		// each frame.
		assertSame("the menu is shown once, not again on later frames", stage, stage(phone));
	}

	@Test
	public void menuButtonsOpenLevelsOptionsAndPlay() {
		Phone phone = Play.toMenu();
		MenuScreen menu = phone.game().menuScreen;
		phone.tap(phone.buttons().get(1));
		assertSame(phone.game().selectLevelScreen, phone.screen());
		phone.tap(phone.buttons().get(phone.buttons().size - 1)); // X
		assertSame(menu, phone.screen());
		phone.tap(phone.buttons().get(2));
		assertTrue(phone.screen() instanceof OptionsScreen);
		phone.tap(phone.buttons().get(0)); // Play
		assertTrue(phone.screen() instanceof MenuScreen);
		assertSame(phone.game().menuScreen, phone.screen());
		assertNotSame("options' Play makes a fresh menu", menu, phone.screen());
		// Without this, Play would open the help screens, as the first-play test shows.
		phone.game().prefs.putBoolean("firstgame", false);
		phone.game().prefs.flush();
		phone.tap(phone.buttons().get(0));
		assertTrue(phone.screen() instanceof GameScreen);
		assertEquals("1-01 Practice", Play.world(phone).levelNumber);
	}

	@Test
	public void menuShowsProgressFromTheMedalPrefs() {
		Phone phone = Play.toMenu();
		// On fresh prefs the labels read percent, pandas and medals, all zero.
		assertEquals("[0.0%, 0/22, 0/66]", labels(phone).toString());
		for (String key : new String[] { "1005panda", "1005ninja", "1100star", "101panda", "102star" })
			phone.game().prefs.putBoolean(key, true);
		phone.game().prefs.flush();
		// Going to level select and back shows the menu again, so it rereads the prefs written
		// above.
		phone.tap(phone.buttons().get(1));
		phone.tap(phone.buttons().get(phone.buttons().size - 1)); // X: back to the menu, shown again
		assertTrue(phone.screen() instanceof MenuScreen);
		// 5 of 66 medals is 7.6 %, 2 of 22 pandas
		assertEquals("[7.6%, 2/22, 5/66]", labels(phone).toString());
	}

	@Test
	public void firstPlayShowsTheHelpScreensThenTheInstructions() {
		// firstgame is never set here, so Play opens the help screens.
		Phone phone = Play.toMenu();
		phone.tap(phone.buttons().get(0));
		assertTrue(phone.screen() instanceof HelpScreen1);
		phone.tap(phone.buttons().get(0));
		assertTrue(phone.screen() instanceof HelpScreen2);
		phone.tap(phone.buttons().get(0));
		assertTrue(phone.screen() instanceof HelpScreen3);
		phone.tap(phone.buttons().get(0));
		assertSame(phone.game().gameScreen, phone.screen());
		phone.frames(1);
		assertEquals(GAMESTATE.INSTRUCTIONS, Play.world(phone).gameState);
		// The screen centre misses the button that advances the instructions, while (150, 100)
		// near the top left hits it.
		phone.tap(400, 240); // outside the top button: stays
		assertEquals(GAMESTATE.INSTRUCTIONS, Play.world(phone).gameState);
		phone.tap(150, 100);
		assertEquals(GAMESTATE.INSTRUCTIONS2, Play.world(phone).gameState);
		phone.tap(150, 100);
		assertEquals(GAMESTATE.INSTRUCTIONS3, Play.world(phone).gameState);
		phone.tap(150, 100);
		assertEquals(GAMESTATE.RESUME, Play.world(phone).gameState);
		// A further second of frames leaves the state at RESUME.
		phone.seconds(1);
		assertEquals(GAMESTATE.RESUME, Play.world(phone).gameState);
	}

	/** Frames drawn until the screen is no longer of this class. */
	private static int framesWhile(Phone phone, Class<?> screen) {
		int frames = 0;
		// The 300-frame cap ends the loop if the screen never changes. The count then falls
		// outside the asserted ranges.
		while (screen.isInstance(phone.screen()) && frames < 300) {
			phone.frames(1);
			frames++;
		}
		return frames;
	}

	private static Stage stage(Phone phone) {
		try {
			// getDeclaredField looks only at the runtime class, so a stage field inherited from a
			// superclass throws here.
			Field field = phone.screen().getClass().getDeclaredField("stage");
			field.setAccessible(true);
			return (Stage) field.get(phone.screen());
		} catch (ReflectiveOperationException e) {
			throw new IllegalStateException(e);
		}
	}

	/** The texts of the screen's labels in layout order, trimmed. */
	private static List<String> labels(Phone phone) {
		List<String> found = new ArrayList<String>();
		labelsIn(stage(phone).getRoot(), found);
		return found;
	}

	private static void labelsIn(Group group, List<String> found) {
		for (Actor actor : group.getChildren()) {
			// A Label's text is kept trimmed, and other groups are searched recursively, giving
			// depth-first child order.
			if (actor instanceof Label) found.add(((Label) actor).getText().toString().trim());
			else if (actor instanceof Group) labelsIn((Group) actor, found);
		}
	}
}
