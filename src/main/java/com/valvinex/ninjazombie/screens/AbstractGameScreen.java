package com.valvinex.ninjazombie.screens;

import com.badlogic.gdx.Screen;
import com.valvinex.ninjazombie.NinjaZombieMain;

/**
 * Base of every screen: holds the game so that a screen can switch to the others.
 */
public abstract class AbstractGameScreen implements Screen {

	protected NinjaZombieMain game;

	public AbstractGameScreen(NinjaZombieMain game) {
		this.game = game;
	}

	@Override
	public void resume() {
	}

	@Override
	public void dispose() {
	}
}
