package com.valvinex.ninjazombie;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.graphics.Texture;
import com.valvinex.ninjazombie.device.Phone;
import com.valvinex.ninjazombie.game.Assets;
import com.valvinex.ninjazombie.screens.MenuScreen;

/** The Sound and Music toggles of the options screen set what the menu and a level play. */
@RunWith(RobolectricTestRunner.class)
public class AudioOptionsTest {

	/** From the menu: Options, toggle Sound, toggle Music, then Play back to the menu. */
	private static void toggleSoundAndMusic(Phone phone) {
		phone.tap(phone.buttons().get(2)); // Options
		int textures = Texture.getNumManagedTextures();
		phone.tap(phone.buttons().get(1)); // Sound (the stage is rebuilt after each toggle)
		phone.tap(phone.buttons().get(2)); // Music
		assertEquals(textures, Texture.getNumManagedTextures()); // each rebuild releases the skin it replaces
		phone.tap(phone.buttons().get(0)); // Play
		assertTrue(phone.screen() instanceof MenuScreen);
	}

	private static void assertTrack(Music track, float volume) {
		assertTrue(track.isPlaying());
		assertEquals(volume, track.getVolume(), 0f);
	}

	/** In the menu and then in a level: the track's volume and every sound's (button, jump, throw). */
	private static void assertVolumes(Phone phone, float volume) {
		assertTrack(Assets.instance.music.songMenu, volume);
		Play.level(phone, 1005);
		phone.seconds(1); // the ninja lands
		phone.tap(200, 300); // jump
		phone.seconds(1);
		phone.tap(600, 300); // throw: the star leaves a few frames later
		phone.seconds(0.5f);
		assertTrack(Assets.instance.music.song01, volume);
		List<Float> sounds = phone.newSoundVolumes();
		assertTrue(sounds.toString(), sounds.size() >= 3);
		for (float played : sounds) assertEquals(sounds.toString(), volume, played, 0f);
	}

	@Test
	public void soundAndMusicOffSilenceTheMenuAndALevelAndOnRestoresThem() {
		Phone phone = Play.toMenu();
		toggleSoundAndMusic(phone); // both OFF
		phone.newSoundVolumes();
		assertVolumes(phone, 0f);

		phone.tap(760, 40); // pause
		phone.tap(150, 376); // quit to the menu
		toggleSoundAndMusic(phone); // both ON
		phone.newSoundVolumes();
		assertVolumes(phone, 1f);
	}
}
