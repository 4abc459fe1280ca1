package com.valvinex.ninjazombie.util;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;

/**
 * The sound and music volumes, read from the stored "sound" and "music" floats (1 on, 0 off) when
 * it is made; OptionsScreen stores and sets them again after each toggle.
 */
public class GamePreferences {

	public static final GamePreferences instance = new GamePreferences();

	public Preferences prefs;
	public float volSound;
	public float volMusic;

	// singleton: prevent instantiation from other classes
	private GamePreferences() {
		prefs = Gdx.app.getPreferences("com.valvinex.ninjazombie.ninjaZombiePrefs");
		volSound = prefs.getFloat("sound", 1);
		volMusic = prefs.getFloat("music", 1);
	}
}
