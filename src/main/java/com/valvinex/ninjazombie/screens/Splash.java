/*
 * Draws the logo region centred in screen pixels each frame and adds up frame time; show creates
 * the batch and hide disposes it, and after more than two seconds it switches to a new LoadScreen.
 */
package com.valvinex.ninjazombie.screens;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.valvinex.ninjazombie.NinjaZombieMain;
import com.valvinex.ninjazombie.game.Assets;

/**
 * Shows the logo for a moment, then the load screen.
 */
public class Splash extends AbstractGameScreen {

	private static final float SPLASH_TIME = 2.0f;

	private SpriteBatch batch;
	private float timeShown;

	public Splash(NinjaZombieMain game) {
		super(game);
	}

	@Override
	public void render(float deltaTime) {
		Gdx.gl.glClearColor(0, 0, 0, 1);
		Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);

		TextureRegion reg = Assets.instance.splash.valvinexLogo;
		batch.begin();
		// Centring uses the screen's pixel size, not a camera: an 800-pixel-wide screen and a
		// 200-pixel-wide region give x = 300.
		batch.draw(reg, (Gdx.graphics.getWidth() - reg.getRegionWidth()) / 2f,
				(Gdx.graphics.getHeight() - reg.getRegionHeight()) / 2f);
		batch.end();

		timeShown += deltaTime;
		if (timeShown > SPLASH_TIME) {
			game.setScreen(new LoadScreen(game));
		}
	}

	@Override
	public void resize(int width, int height) {
	}

	@Override
	public void show() {
		// timeShown is reset here, so showing the splash again waits the full time again.
		batch = new SpriteBatch();
		timeShown = 0;
	}

	@Override
	public void hide() {
		batch.dispose();
	}

	@Override
	public void pause() {
	}
}
