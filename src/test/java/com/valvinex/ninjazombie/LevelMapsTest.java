/*
 * Loads every level code on the running game and checks each map image and how it plays. The first
 * test reads the map path from Level's log and counts NINJA and LEVELFINISH pixels in the image.
 * It also checks that each level starts in RESUME with the ninja grounded. The last test explores
 * each map breadth-first: from every place the ninja has stood, it replays a fixed set of moves
 * with his own update against the level's objects, queues each new landing place, and asserts he
 * never drops below y -1. A second pass with the door open reaches the places beyond it.
 */
package com.valvinex.ninjazombie;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.util.ArrayDeque;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import android.util.Log;
import android.view.KeyEvent;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Pixmap;
import com.valvinex.ninjazombie.device.Phone;
import com.valvinex.ninjazombie.game.Level;
import com.valvinex.ninjazombie.game.Level.BLOCK_TYPE;
import com.valvinex.ninjazombie.game.WorldController;
import com.valvinex.ninjazombie.game.WorldController.GAMESTATE;
import com.valvinex.ninjazombie.game.objects.Character.JUMP_STATE;
import com.valvinex.ninjazombie.game.objects.Lift;
import com.valvinex.ninjazombie.game.objects.Ninja;

/** The level maps as the running game loads and plays them. */
@RunWith(RobolectricTestRunner.class)
public class LevelMapsTest {

	/**
	 * The twenty codes from 1005 to 1100 in steps of five, then the bonus levels 101 and 102.
	 */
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
				// Any ERROR logged by Level while loading fails that code.
				assertTrue(code + ": " + log.msg, log.type != Log.ERROR);
				// The map path is the text between the first pair of single quotes in Level's
				// "level '...'" line.
				if (log.msg.startsWith("level '")) map = log.msg.split("'")[1];
			}
			assertNotNull(code + " logged no map", map);
			Pixmap pixmap = new Pixmap(Gdx.files.internal(map));
			int ninjas = 0, finishes = 0;
			for (int y = 0; y < pixmap.getHeight(); y++) {
				for (int x = 0; x < pixmap.getWidth(); x++) {
					// Every pixel is counted, so a map with two ninja or two finish pixels fails
					// even though the Level holds one ninja.
					if (BLOCK_TYPE.NINJA.sameColor(pixmap.getPixel(x, y))) ninjas++;
					if (BLOCK_TYPE.LEVELFINISH.sameColor(pixmap.getPixel(x, y))) finishes++;
				}
			}
			pixmap.dispose();
			assertEquals(code + " ninjas", 1, ninjas);
			assertEquals(code + " finishes", 1, finishes);
			assertEquals(code + "", GAMESTATE.RESUME, world.gameState);
			assertEquals(code + " ninja on the ground", JUMP_STATE.GROUNDED, level.ninja.jumpState);
			// A map with a boss must also have a door.
			assertTrue(code + " door", level.bossSamurai == null || level.door != null);
		}
	}

	@Test
	public void practiceIsFinishedByHoldingRight() {
		Phone phone = Play.toMenu();
		WorldController world = Play.level(phone, 1005);
		phone.hold(KeyEvent.KEYCODE_DPAD_RIGHT);
		// Up to 40 half-second steps, 20 s in all. When the ninja gains less than 1 unit in a step
		// before the finish, a SPACE press jumps him past the obstacle.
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

	/** Moves: direction, frames the jump is held, frame the direction turns, frames of input, upward speed. */
	private static final int[][] MOVES = { { 1, 0, -1, 5, 0 }, { -1, 0, -1, 5, 0 }, { 1, 0, -1, 60, 0 }, { -1, 0, -1, 60, 0 },
			{ 1, 21, -1, 60, 0 }, { -1, 21, -1, 60, 0 }, { 1, 21, 14, 60, 0 }, { -1, 21, 14, 60, 0 }, { 1, 0, 10, 60, 10 },
			{ -1, 0, 10, 60, 10 } };

	/**
	 * Walks, runs, jumps and turns the ninja, with the level's own physics, from every place he can stand
	 * on from the start, also knocked up as by spikes, bounced off the boss, lifted, and through the
	 * opened door: he never falls below the map.
	 */
	@Test
	public void noMapLetsTheNinjaFallBelowIt() {
		Phone phone = Play.toMenu();
		phone.game().prefs.putBoolean("firstgame", false);
		for (int code : CODES) {
			phone.game().setCurrentLevel(code);
			phone.game().setScreen(phone.game().gameScreen);
			Level level = Play.world(phone).level;
			// seen keys each landing place by rounded x and by y in quarter units. places is the
			// queue of found places not yet explored.
			Map<Long, float[]> seen = new HashMap<Long, float[]>();
			ArrayDeque<float[]> places = new ArrayDeque<float[]>();
			// The start is run with the first move only, which lands him on real ground.
			move(code, level, new float[] { level.ninja.position.x, level.ninja.position.y }, MOVES[0], seen, places);
			// The first pass runs with the door closed. If there is a door, a second pass opens it
			// and explores again from every place seen, so places past the door are reached.
			for (boolean open : new boolean[] { false, level.door != null }) {
				if (open) {
					level.door.isOpen = true;
					places.addAll(seen.values());
				}
				while (!places.isEmpty()) {
					float[] at = places.poll();
					for (int[] m : MOVES) move(code, level, at, m, seen, places);
					// On the boss's floor, a launch from 7.8 higher at upward speed 20, once to
					// each side, stands in for the bounce off its head.
					if (level.bossSamurai != null && Math.abs(at[1] - level.bossSamurai.position.y) < 1) { // on its floor
						for (int side = -1; side <= 1; side += 2) {
							move(code, level, new float[] { at[0], at[1] + 7.8f }, new int[] { side, 0, -1, 60, 20 }, seen, places);
						}
					}
					for (Lift lift : level.lifts) {
						// A place on a lift's top, within 5 of its centre, also gets a jump from
						// 15 higher, as if the lift carried him up.
						if (Math.abs(at[1] + level.ninja.bounds.y - lift.position.y - lift.bounds.height) < 0.01f
								&& Math.abs(at[0] + level.ninja.origin.x - lift.position.x - lift.bounds.width / 2) < 5) {
							move(code, level, new float[] { at[0], at[1] + 15 }, MOVES[4], seen, places);
						}
					}
				}
			}
		}
	}

	/** Makes the move from where the ninja stands and keeps the place he lands on if it is new. */
	private static void move(int code, Level level, float[] at, int[] move, Map<Long, float[]> seen, ArrayDeque<float[]> places) {
		Ninja ninja = level.ninja;
		ninja.position.set(at[0], at[1]);
		// When move[4] is above 0 he starts rising in FALLING, as if knocked up. Otherwise he
		// starts GROUNDED at rest.
		ninja.velocity.set(0, move[4]);
		ninja.jumpState = move[4] > 0 ? JUMP_STATE.FALLING : JUMP_STATE.GROUNDED;
		int direction = move[0];
		for (int frame = 0; frame < 400; frame++) {
			// move[2] is the frame the direction flips, or -1 for never. For the first move[3]
			// frames his horizontal speed is forced to full run; after that his own physics carry
			// on.
			if (frame == move[2]) direction = -direction;
			if (frame < move[3]) ninja.velocity.x = direction * ninja.terminalVelocity.x;
			// The jump is held for the first move[1] frames: 0 means no jump and 21 means a long
			// hold.
			ninja.setJumping(frame < move[1]);
			ninja.update(1 / 60f, level.grassgrounds, level.dirtwalllefts, level.dirtwallrights, level.grasscornerlefts,
					level.grasscornerrights, level.transparentblocks, level.spiketraps, level.dirtbottoms,
					level.dirtbottomcornerlefts, level.dirtbottomcornerrights, level.bouncers, level.inviciblewalls,
					level.lifts, level.door);
			// Dropping below y -1 means no ground caught him.
			assertTrue(code + ": from " + at[0] + ", " + at[1] + " " + Arrays.toString(move) + " falls out at x "
					+ ninja.position.x, ninja.position.y > -1);
			// Once input is over and he is grounded, the place is kept. For example, x 12.4 and y
			// 3.1 give the key 12 * 100000 + 12 = 1200012. A move that never lands within 400
			// frames records nothing.
			if (frame >= move[3] && ninja.jumpState == JUMP_STATE.GROUNDED) {
				float[] place = { ninja.position.x, ninja.position.y };
				// put returns null only for a new key, so a place in an already-seen rounding cell
				// is not explored twice.
				if (seen.put(Math.round(place[0]) * 100000L + Math.round(place[1] * 4), place) == null) places.add(place);
				return;
			}
		}
	}
}
