/*
 * Starts level 1005 from the menu, waits for the ninja to land, and holds right for one second.
 * The camera must then sit on the ninja's position plus origin on both axes, and its x must have
 * moved more than 5 units.
 */
package com.valvinex.ninjazombie;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import android.view.KeyEvent;

import com.badlogic.gdx.math.Vector2;
import com.valvinex.ninjazombie.device.Phone;
import com.valvinex.ninjazombie.game.WorldController;
import com.valvinex.ninjazombie.game.objects.Ninja;

/** While a level runs the camera keeps the ninja's centre in the middle. */
@RunWith(RobolectricTestRunner.class)
public class CameraTest {

	@Test
	public void theCameraFollowsTheNinjaAsItRuns() {
		Phone phone = Play.toMenu();
		WorldController world = Play.level(phone, 1005);
		phone.seconds(1); // the ninja lands
		Ninja ninja = world.level.ninja;
		float startX = world.cameraHelper.getPosition().x;

		phone.hold(KeyEvent.KEYCODE_DPAD_RIGHT);
		phone.seconds(1);
		Vector2 camera = world.cameraHelper.getPosition();
		// A tolerance of 1e-4 allows no lag: after the last frame the camera must be on the
		// ninja's centre.
		assertEquals(ninja.position.x + ninja.origin.x, camera.x, 1e-4f);
		assertEquals(ninja.position.y + ninja.origin.y, camera.y, 1e-4f);
		assertTrue(camera.x - startX > 5);
		phone.release(KeyEvent.KEYCODE_DPAD_RIGHT);
	}
}
