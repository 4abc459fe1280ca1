package com.valvinex.ninjazombie;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import android.content.Context;

import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.utils.Array;
import com.valvinex.ninjazombie.device.Phone;
import com.valvinex.ninjazombie.game.Assets;

/** After a restart of the program: the options stored by an earlier run are in force from the start. */
@RunWith(RobolectricTestRunner.class)
public class StoredOptionsTest {

	@Test
	public void storedSoundAndMusicOffSilenceTheMenuFromTheStart() {
		// as OptionsScreen stores them on a run before this one
		RuntimeEnvironment.getApplication()
				.getSharedPreferences("com.valvinex.ninjazombie.ninjaZombiePrefs", Context.MODE_PRIVATE)
				.edit().putFloat("sound", 0).putFloat("music", 0).commit();

		Phone phone = Play.toMenu();
		assertTrue(Assets.instance.music.songMenu.isPlaying());
		assertEquals(0f, Assets.instance.music.songMenu.getVolume(), 0f);

		phone.newSoundVolumes();
		phone.tap(phone.buttons().get(2)); // Options
		assertEquals(Arrays.asList(0f), phone.newSoundVolumes());
		Array<Button> buttons = phone.buttons(); // Play, Sound, Music
		assertEquals("OFF", ((TextButton) buttons.get(1)).getText().toString());
		assertEquals("OFF", ((TextButton) buttons.get(2)).getText().toString());
	}
}
