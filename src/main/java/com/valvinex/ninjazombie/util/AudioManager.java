package com.valvinex.ninjazombie.util;

import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.audio.Sound;

/**
 * Plays sounds and the one music track at the volumes stored in GamePreferences.
 */
public class AudioManager {

	public static final AudioManager instance = new AudioManager();

	/**
	 * True while a track is meant to play; stopMusic and pauseMusic clear it.
	 */
	public boolean isPlayingMusic;

	private Music playingMusic;

	// singleton: prevent instantiation from other classes
	private AudioManager() {
	}

	public void play(Sound sound) {
		sound.play(GamePreferences.instance.volSound);
	}

	/**
	 * Stops the track that played before, then loops this one.
	 */
	public void play(Music music) {
		stopMusic();
		playingMusic = music;
		music.setLooping(true);
		music.setVolume(GamePreferences.instance.volMusic);
		music.play();
		isPlayingMusic = true;
	}

	public void stopMusic() {
		if (playingMusic != null) playingMusic.stop();
		isPlayingMusic = false;
	}

	public void pauseMusic() {
		if (playingMusic != null) playingMusic.pause();
		isPlayingMusic = false;
	}
}
