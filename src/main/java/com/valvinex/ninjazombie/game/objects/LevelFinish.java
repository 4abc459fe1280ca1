/*
 * Draws the 4 by 8 goal in one of two ways, picked by a countdown that starts at 2 seconds and
 * falls only through updateCountDown. While the countdown is untouched it shows the panda with the
 * cage drawn over it; otherwise it shows the happy panda alone.
 */
package com.valvinex.ninjazombie.game.objects;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.valvinex.ninjazombie.game.Assets;

/**
 * Caged panda at the level's end; once the countdown starts the panda is freed and happy.
 */
public class LevelFinish extends AbstractGameObject {

	private static final float COUNT_DOWN_TIME = 2.0f;
	
	/**
	 * No lower limit: it goes negative if updateCountDown keeps being called.
	 */
	public float countDown;
	
	private TextureRegion regPanda;
	private TextureRegion regPandaHappy;
	private TextureRegion regCage;
	
	public LevelFinish() {
		init();
	}
	
	private void init() {
		dimension.set(4, 8);
		
		origin.set(dimension.x / 2, dimension.y / 2);
		
		regPanda = Assets.instance.levelDecoration.panda;
		regPandaHappy = Assets.instance.levelDecoration.pandaHappy;
		regCage = Assets.instance.levelDecoration.cage;
		bounds.set(0, 0, dimension.x, dimension.y);
		countDown = COUNT_DOWN_TIME;
	}
	
	public void updateCountDown(float deltaTime) {
		countDown -= deltaTime;
	}
	
	@Override
	public void render(SpriteBatch batch) {
		// Any decrease counts: one call with deltaTime 0.016 leaves 1.984, below 2.0, so the next
		// render shows only the happy panda.
		if (countDown < COUNT_DOWN_TIME) {
			draw(batch, regPandaHappy);
		} else {
			draw(batch, regPanda);
			draw(batch, regCage);
		}
	}
	
	private void draw(SpriteBatch batch, TextureRegion reg) {
		batch.draw(reg.getTexture(), position.x, position.y, origin.x,
				origin.y, dimension.x, dimension.y, scale.x, scale.y, rotation,
				reg.getRegionX(), reg.getRegionY(), reg.getRegionWidth(),
				reg.getRegionHeight(), false, false);
	}

}
