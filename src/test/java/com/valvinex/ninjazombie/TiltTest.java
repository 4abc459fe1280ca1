package com.valvinex.ninjazombie;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import com.valvinex.ninjazombie.device.Phone;
import com.valvinex.ninjazombie.game.WorldController;
import com.valvinex.ninjazombie.game.WorldController.MOVESPEED;
import com.valvinex.ninjazombie.game.objects.Ninja;

/** Tilting the phone runs the ninja: half speed for a tilt between 0.9 and 1.2, full speed beyond. */
@RunWith(RobolectricTestRunner.class)
public class TiltTest {

	@Test
	public void tiltRunsTheNinjaAtHalfAndFullSpeed() {
		Phone phone = Play.toMenu();
		WorldController world = Play.level(phone, 1005);
		Ninja ninja = world.level.ninja;

		phone.tilt(1);
		assertEquals(1, phone.activity.getInput().getAccelerometerY(), 0);
		assertEquals(MOVESPEED.RIGHT1, world.moveSpeed);
		assertEquals(ninja.terminalVelocity.x / 2, ninja.velocity.x, 0.5f); // less one frame's friction

		phone.tilt(5);
		phone.frames(10); // the tilt holds
		assertEquals(MOVESPEED.RIGHT2, world.moveSpeed);
		assertEquals(ninja.terminalVelocity.x, ninja.velocity.x, 0.5f);

		phone.tilt(0);
		assertEquals(MOVESPEED.STILL, world.moveSpeed);
	}
}
