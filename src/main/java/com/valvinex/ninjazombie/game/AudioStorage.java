/*
 * Plays the wooden button sound through the shared AudioManager for interface feedback.
 */
package com.valvinex.ninjazombie.game;

import com.valvinex.ninjazombie.util.AudioManager;

public class AudioStorage {
	
	public void AudioStorage()
	{
		
	}
	
	public void playButtonSound()
	{
		AudioManager.instance.play(Assets.instance.sounds.woodButton);
	}

}
