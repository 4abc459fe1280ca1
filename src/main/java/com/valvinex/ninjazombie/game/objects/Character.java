/*
 * Abstract base for characters holding death and jump state: kill marks death, plays the crush
 * sound and sets deathDelay to 100; kill2 sets deathDelay2 to 100 silently, for subclasses to
 * count down.
 */
package com.valvinex.ninjazombie.game.objects;

import com.valvinex.ninjazombie.game.Assets;
import com.valvinex.ninjazombie.util.AudioManager;

public abstract class Character extends AbstractGameObject {

	/*Enum for the different jump states*/
	public enum JUMP_STATE {
		GROUNDED, FALLING, JUMP_RISING, JUMP_FALLING
	};
	

	/*Enum for the different view directions*/
	public enum VIEW_DIRECTION {
		LEFT, RIGHT
	};
	
	public boolean isDead;
	public float deathDelay;
	public float deathDelay2;
	
	public JUMP_STATE jumpState;
	
	public void kill(){
		isDead = true;
		AudioManager.instance.play(Assets.instance.sounds.crush);
		deathDelay = 100f;
	}
	
	public void kill2(){
		isDead = true;
		deathDelay2 = 100f;
	}
	/**
	 * Empty default, so a hit does nothing unless a subclass overrides it.
	 */
	public void reduceHitpoint()
	{}
}
