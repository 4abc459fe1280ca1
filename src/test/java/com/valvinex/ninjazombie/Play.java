package com.valvinex.ninjazombie;

import static org.junit.Assert.assertTrue;

import java.lang.reflect.Field;

import com.valvinex.ninjazombie.device.Phone;
import com.valvinex.ninjazombie.game.WorldController;
import com.valvinex.ninjazombie.screens.GameScreen;
import com.valvinex.ninjazombie.screens.MenuScreen;

/** Test helper: starts the app on the phone stand-in and looks into the level being played. */
public final class Play {

	private Play() {
	}

	/** Starts the app and waits through the splash and load screens to the menu. */
	public static Phone toMenu() {
		Phone phone = new Phone();
		phone.seconds(3);
		assertTrue(phone.screen() instanceof MenuScreen);
		return phone;
	}

	/** From the menu, plays the level with this code as a returning player (no help screens). */
	public static WorldController level(Phone phone, int levelCode) {
		phone.game().prefs.putBoolean("firstgame", false);
		phone.game().prefs.flush();
		phone.game().setCurrentLevel(levelCode);
		phone.tap(phone.buttons().get(0));
		assertTrue(phone.screen() instanceof GameScreen);
		return world(phone);
	}

	/** The world of the level on screen. */
	public static WorldController world(Phone phone) {
		try {
			Field field = GameScreen.class.getDeclaredField("worldController");
			field.setAccessible(true);
			return (WorldController) field.get(phone.screen());
		} catch (ReflectiveOperationException e) {
			throw new IllegalStateException(e);
		}
	}
}
