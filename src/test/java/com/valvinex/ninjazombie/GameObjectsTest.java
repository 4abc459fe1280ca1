package com.valvinex.ninjazombie;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import android.view.KeyEvent;

import com.valvinex.ninjazombie.device.Phone;
import com.valvinex.ninjazombie.game.Level;
import com.valvinex.ninjazombie.game.WorldController;
import com.valvinex.ninjazombie.game.WorldController.GAMESTATE;
import com.valvinex.ninjazombie.game.objects.BossSamurai;
import com.valvinex.ninjazombie.game.objects.Bouncer;
import com.valvinex.ninjazombie.game.objects.BowSamurai;
import com.valvinex.ninjazombie.game.objects.Character.JUMP_STATE;
import com.valvinex.ninjazombie.game.objects.DirtWallLeft;
import com.valvinex.ninjazombie.game.objects.Door;
import com.valvinex.ninjazombie.game.objects.Ninja;
import com.valvinex.ninjazombie.game.objects.SpikeTrap;
import com.valvinex.ninjazombie.game.objects.SwordSamurai;
import com.valvinex.ninjazombie.game.objects.TransparentBlock;

/**
 * The level objects at work in levels played from the menu: ground and walls, samurai, spike traps,
 * bouncers, one-way platforms, stars, the boss, its door and the panda at the end.
 */
@RunWith(RobolectricTestRunner.class)
public class GameObjectsTest {

	/** Runs frames until done holds and returns how many it took. */
	private static int until(Phone phone, int maxFrames, BooleanSupplier done) {
		for (int i = 1; i <= maxFrames; i++) {
			phone.frames(1);
			if (done.getAsBoolean()) return i;
		}
		throw new AssertionError("not reached in " + maxFrames + " frames");
	}

	private static float feet(Ninja ninja) {
		return ninja.position.y + ninja.bounds.y;
	}

	/**
	 * Drops the ninja onto the boss's head each time it has recovered from the last stomp; returns the
	 * stomps it took until it died. The hits the ninja takes meanwhile are healed: only the boss is tested.
	 */
	private static int stompsUntilDead(Phone phone, Level level) {
		BossSamurai boss = level.bossSamurai;
		Ninja ninja = level.ninja;
		int stomps = 0;
		while (!boss.isDead) {
			until(phone, 300, () -> !boss.recovering);
			ninja.hitpoints = 3;
			ninja.position.set(boss.position.x + 2.5f, boss.position.y + 8.5f);
			ninja.velocity.set(0, 0);
			until(phone, 60, () -> boss.recovering);
			assertEquals(20f, ninja.velocity.y, 1f); // bounced off its head
			stomps++;
		}
		return stomps;
	}

	@Test
	public void ninjaLandsOnTheGroundAndWallsStopHim() {
		Phone phone = Play.toMenu();
		Level level = Play.level(phone, 1025).level; // 3 Cliffs: the floor ends at a cliff 3 high
		Ninja ninja = level.ninja;
		until(phone, 60, () -> ninja.jumpState == JUMP_STATE.GROUNDED);
		float ground = feet(ninja);
		phone.seconds(0.5f);
		assertEquals(ground, feet(ninja), 0.001f);

		DirtWallLeft wall = null;
		for (DirtWallLeft w : level.dirtwalllefts) {
			if (w.position.x > ninja.position.x && Math.abs(w.position.y - ground) < 0.5f
					&& (wall == null || w.position.x < wall.position.x)) wall = w;
		}
		phone.hold(KeyEvent.KEYCODE_DPAD_RIGHT);
		phone.seconds(3);
		float right = ninja.position.x + ninja.bounds.x + ninja.bounds.width;
		assertTrue(right <= wall.position.x && right > wall.position.x - 0.2f);
		assertEquals(ground, feet(ninja), 0.001f);
		phone.release(KeyEvent.KEYCODE_DPAD_RIGHT);

		phone.hold(KeyEvent.KEYCODE_DPAD_LEFT); // the invisible wall at the map's left edge
		phone.seconds(3);
		float left = ninja.position.x + ninja.bounds.x;
		assertEquals(level.inviciblewalls.first().position.x + 1, left, 0.2f);
	}

	@Test
	public void stompKillsASwordSamuraiAndContactHurtsTheNinja() {
		Phone phone = Play.toMenu();
		Level level = Play.level(phone, 1010).level; // Vampire Samurais
		Ninja ninja = level.ninja;
		SwordSamurai first = level.swordsamurais.get(0); // on the high plateau
		ninja.position.set(first.position.x, first.position.y + 5);
		until(phone, 60, () -> first.isDead);
		assertEquals(12f, ninja.velocity.y, 1f); // bounced off its head
		assertEquals(3, ninja.hitpoints);

		SwordSamurai next = level.swordsamurais.get(2); // the first on the ground
		ninja.position.set(next.position.x - 6, next.position.y);
		until(phone, 120, () -> ninja.hitpoints < 3);
		assertEquals(2, ninja.hitpoints);
		assertTrue(ninja.recovering);
		assertFalse(next.isDead);
		phone.seconds(1); // still touching, but recovering
		assertEquals(2, ninja.hitpoints);
	}

	@Test
	public void spikeTrapHurtsAndBouncerLaunches() {
		Phone phone = Play.toMenu();
		Level level = Play.level(phone, 101).level; // Bonus-1 Sick of Bouncing?
		Ninja ninja = level.ninja;
		SpikeTrap spikes = level.spiketraps.first();
		ninja.position.set(spikes.position.x + 0.5f, spikes.position.y + 5);
		until(phone, 60, () -> ninja.hitpoints < 3);
		assertEquals(2, ninja.hitpoints);
		assertTrue(ninja.recovering);

		Bouncer bouncer = level.bouncers.first();
		ninja.position.set(bouncer.position.x + 0.5f, bouncer.position.y + 5);
		until(phone, 60, () -> ninja.velocity.y > ninja.terminalVelocity.y);
		assertEquals(bouncer.jumpVelocity, ninja.velocity.y, 0.001f);
		float top = feet(ninja);
		for (int i = 0; i < 90; i++) {
			phone.frames(1);
			top = Math.max(top, feet(ninja));
		}
		assertTrue(top > bouncer.position.y + bouncer.bounds.height + 12);

		ninja.position.set(bouncer.position.x + 0.5f, bouncer.position.y - ninja.bounds.y); // feet at its foot
		ninja.velocity.set(0, 0);
		until(phone, 60, () -> ninja.velocity.y > ninja.terminalVelocity.y);
		phone.frames(1); // rising, still inside it: no second launch
		assertTrue(feet(ninja) < bouncer.position.y + bouncer.bounds.height);
		assertTrue(ninja.velocity.y < bouncer.jumpVelocity);
	}

	@Test
	public void oneWayPlatformCarriesTheNinjaOnlyFromAbove() {
		Phone phone = Play.toMenu();
		Level level = Play.level(phone, 1050).level; // Two Towers: the lower floor of a tower, 2.6 over the ground
		Ninja ninja = level.ninja;
		TransparentBlock floor = null;
		for (TransparentBlock block : level.transparentblocks) {
			if (block.position.x > 60 && (floor == null || block.position.y < floor.position.y)) floor = block;
		}
		float top = floor.position.y + floor.bounds.height;
		ninja.position.set(floor.position.x + 8, floor.position.y - 2);
		phone.seconds(1); // standing under it, his head reaches into it
		assertTrue(feet(ninja) < top - 2);
		assertTrue(feet(ninja) + ninja.bounds.height > top);

		phone.press(KeyEvent.KEYCODE_SPACE);
		until(phone, 60, () -> feet(ninja) > top);
		until(phone, 120, () -> ninja.jumpState == JUMP_STATE.GROUNDED);
		assertEquals(top, feet(ninja), 0.001f);
		phone.seconds(1);
		assertEquals(top, feet(ninja), 0.001f);
	}

	@Test
	public void starsKillABowSamurai() {
		Phone phone = Play.toMenu();
		Level level = Play.level(phone, 1015).level; // Arrows!!
		Ninja ninja = level.ninja;
		BowSamurai bow = level.bowsamurais.first(); // the lowest, then leftmost: the first on the ground
		for (BowSamurai b : level.bowsamurais) {
			if (b.position.y < bow.position.y - 1 || (b.position.y < bow.position.y + 1 && b.position.x < bow.position.x)) bow = b;
		}
		BowSamurai target = bow;
		ninja.position.set(target.position.x - 10, target.position.y);
		phone.seconds(0.5f);
		phone.tap(600, 300); // the right half throws
		until(phone, 60, () -> target.isDead);
		assertEquals(1, level.ninjastars.size);
	}

	@Test
	public void bowSamuraiShootsAfterTheSameSecondsAtAnyFrameRate() {
		Phone phone = Play.toMenu();
		Level level = Play.level(phone, 1015).level; // Arrows!!
		BowSamurai bow = level.bowsamurais.first();
		level.ninja.position.set(bow.position.x - 20, bow.position.y);
		for (float fps : new float[] { 30, 60 }) {
			// waiting (70 to 130) and loading (50) count down 50 a second: 2.4 to 3.6 s
			float seconds = secondsUntilArrow(level, bow, 1 / fps);
			assertTrue(fps + " fps: " + seconds, seconds > 2.35f && seconds < 3.65f);
		}
	}

	/** Updates the bow samurai, from the start of its shooting cycle, until it looses an arrow. */
	private static float secondsUntilArrow(Level level, BowSamurai bow, float deltaTime) {
		bow.aiState = BowSamurai.AISTATE.STILL;
		float seconds = 0;
		while (!bow.checkArrow() && seconds < 20) {
			bow.update(deltaTime, level.ninja, level.grassgrounds, level.dirtwalllefts, level.dirtwallrights,
					level.grasscornerlefts, level.grasscornerrights, level.transparentblocks, level.spiketraps,
					level.dirtbottoms, level.dirtbottomcornerlefts, level.dirtbottomcornerrights, level.lifts);
			seconds += deltaTime;
		}
		bow.dismissArrow();
		return seconds;
	}

	@Test
	public void bossTakesFiveStompsAndItsDeathOpensTheDoorToThePanda() {
		Phone phone = Play.toMenu();
		WorldController world = Play.level(phone, 1095); // Giant Under Mountain 1/2
		Level level = world.level;
		Ninja ninja = level.ninja;
		BossSamurai boss = level.bossSamurai;
		Door door = level.door;
		ninja.position.set(door.position.x + 1.5f, door.position.y + 3);
		phone.seconds(1.5f);
		assertEquals(door.position.y + door.bounds.height, feet(ninja), 0.001f);

		ninja.position.set(boss.position.x - 8, boss.position.y + 1); // a star stops at the boss, harmless
		phone.frames(1);
		phone.press(KeyEvent.KEYCODE_V);
		until(phone, 60, () -> level.ninjastars.size == 1);
		phone.frames(20);
		float star = level.ninjastars.first().position.x;
		phone.frames(5); // long before its one second ends
		assertEquals(star, level.ninjastars.first().position.x, 0);
		assertFalse(boss.recovering); // no hit: five stomps are still needed below
		assertFalse(door.isOpen);

		assertEquals(5, stompsUntilDead(phone, level));
		phone.frames(1);
		assertTrue(door.isOpen);
		ninja.position.set(door.position.x + 1.5f, door.position.y + 3);
		until(phone, 120, () -> level.isFinshed); // falls through onto the panda
		assertTrue(feet(ninja) < door.position.y);
		assertEquals(GAMESTATE.RESUME, world.gameState);
		int frames = until(phone, 180, () -> {
			assertEquals(level.levelfinish.countDown < 0, world.gameState == GAMESTATE.FINISHED);
			return world.gameState == GAMESTATE.FINISHED;
		});
		assertTrue(frames > 100);
	}

	@Test
	public void blackSamuraiTakesEightStomps() {
		Phone phone = Play.toMenu();
		Level level = Play.level(phone, 102).level; // Bonus-2 Black Samurai's Lair
		assertEquals(8, stompsUntilDead(phone, level));
	}
}
