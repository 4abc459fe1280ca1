package com.valvinex.ninjazombie;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import android.view.KeyEvent;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Pixmap;
import com.valvinex.ninjazombie.device.Phone;
import com.valvinex.ninjazombie.game.Level;
import com.valvinex.ninjazombie.game.Level.BLOCK_TYPE;
import com.valvinex.ninjazombie.game.WorldController;
import com.valvinex.ninjazombie.game.WorldController.GAMESTATE;
import com.valvinex.ninjazombie.game.objects.Character.JUMP_STATE;

/** The level maps as the running game loads and plays them. */
@RunWith(RobolectricTestRunner.class)
public class LevelMapsTest {

	private static final int[] CODES = { 1005, 1010, 1015, 1020, 1025, 1030, 1035, 1040, 1045, 1050, 1055,
			1060, 1065, 1070, 1075, 1080, 1085, 1090, 1095, 1100, 101, 102 };

	@Test
	public void everyMapLoadsWithOneNinjaAFinishAndADoorWhereThereIsABoss() {
		Phone phone = Play.toMenu();
		phone.game().prefs.putBoolean("firstgame", false);
		phone.game().prefs.flush();
		for (int code : CODES) {
			phone.newLogs();
			phone.game().setCurrentLevel(code);
			phone.game().setScreen(phone.game().gameScreen);
			phone.seconds(1);
			WorldController world = Play.world(phone);
			Level level = world.level;
			String map = null;
			for (ShadowLog.LogItem log : phone.newLogs()) {
				if (!Level.TAG.equals(log.tag)) continue;
				assertTrue(code + ": " + log.msg, log.type != 6);
				if (log.msg.startsWith("level '")) map = log.msg.split("'")[1];
			}
			assertNotNull(code + " logged no map", map);
			Pixmap pixmap = new Pixmap(Gdx.files.internal(map));
			int ninjas = 0, finishes = 0;
			for (int y = 0; y < pixmap.getHeight(); y++) {
				for (int x = 0; x < pixmap.getWidth(); x++) {
					if (BLOCK_TYPE.NINJA.sameColor(pixmap.getPixel(x, y))) ninjas++;
					if (BLOCK_TYPE.LEVELFINISH.sameColor(pixmap.getPixel(x, y))) finishes++;
				}
			}
			pixmap.dispose();
			assertEquals(code + " ninjas", 1, ninjas);
			assertEquals(code + " finishes", 1, finishes);
			assertEquals(code + "", GAMESTATE.RESUME, world.gameState);
			assertEquals(code + " ninja on the ground", JUMP_STATE.GROUNDED, level.ninja.jumpState);
			assertTrue(code + " door", level.bossSamurai == null || level.door != null);
		}
	}

	@Test
	public void practiceIsFinishedByHoldingRight() {
		Phone phone = Play.toMenu();
		WorldController world = Play.level(phone, 1005);
		phone.hold(KeyEvent.KEYCODE_DPAD_RIGHT);
		for (int i = 0; i < 40 && world.gameState != GAMESTATE.FINISHED; i++) {
			float x = world.level.ninja.position.x;
			phone.seconds(0.5f);
			if (!world.level.isFinshed && world.level.ninja.position.x < x + 1) {
				phone.press(KeyEvent.KEYCODE_SPACE); // where he is stuck
			}
		}
		assertEquals(GAMESTATE.FINISHED, world.gameState);
		assertTrue(phone.game().prefs.getBoolean("1005panda", false));
	}
}
