package com.valvinex.ninjazombie;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import android.view.KeyEvent;

import com.valvinex.ninjazombie.device.Phone;
import com.valvinex.ninjazombie.game.WorldController;
import com.valvinex.ninjazombie.game.objects.*;

@RunWith(RobolectricTestRunner.class)
public class GameObjectsTest {
	@Test
	public void explore() {
		Phone phone = Play.toMenu();
		WorldController w = Play.level(phone, 1050);
		Ninja n = w.level.ninja;
		for (TransparentBlock t : w.level.transparentblocks) System.out.println("tb " + t.position + " " + t.bounds);
		for (StonePlatform t : w.level.stoneplatforms) System.out.println("sp " + t.position);
		for (WoodenTower t : w.level.woodentowers) System.out.println("wt " + t.position);
		n.position.set(72, 11);
		for (int i = 0; i < 10; i++) { phone.frames(6); System.out.println("pos " + n.position + " " + n.jumpState); }
		phone.press(KeyEvent.KEYCODE_SPACE);
		for (int i = 0; i < 40; i++) { phone.frames(2); System.out.println("j pos " + n.position + " " + n.jumpState+ " " + n.velocity); }
		w = Play.level(phone, 101);
	}
}
