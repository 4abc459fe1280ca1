package com.valvinex.ninjazombie.screens;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.GL20;
import com.valvinex.ninjazombie.NinjaZombieMain;
import com.valvinex.ninjazombie.game.WorldController;
import com.valvinex.ninjazombie.game.WorldRenderer;

/**
 * Plays the level game.getCurrentLevel() names; the world is built anew each time it is shown.
 */
public class GameScreen extends AbstractGameScreen {

	private WorldController worldController;
	private WorldRenderer worldRenderer;

	public GameScreen(NinjaZombieMain game) {
		super(game);
	}

	@Override
	public void render(float deltaTime) {
		worldController.update(deltaTime);
		// Quit and the rate screen leave this screen during the update, which disposes the renderer.
		if (game.getScreen() != this) return;

		Gdx.gl.glClearColor(0, 0, 0, 1);
		Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);

		worldRenderer.render();
	}

	@Override
	public void resize(int width, int height) {
		worldRenderer.resize(width, height);
	}

	@Override
	public void show() {
		worldController = new WorldController(game);
		worldRenderer = new WorldRenderer(worldController);
		// BACK pauses the level instead of closing the app.
		Gdx.input.setCatchBackKey(true);
	}

	@Override
	public void hide() {
		worldRenderer.dispose();
		worldController.dispose();
	}

	@Override
	public void pause() {
		// Like BACK, an app pause stops only a running level; after an ad was asked for, the game
		// waits on PAUSE2 until continue is touched.
		if (worldController.gameState != WorldController.GAMESTATE.RESUME) return;
		if (worldController.showingAd) {
			worldController.setPause2();
		} else {
			worldController.setPause();
		}
	}
}
