/*
 * Size comes from the caller instead of a fixed value; init copies it into dimension, a centred
 * origin and matching bounds, and render draws nothing.
 */
package com.valvinex.ninjazombie.game.objects;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;

/**
 * Invisible one-way platform laid over buildings; it draws nothing.
 */
public class TransparentBlock extends AbstractGameObject {

	public TransparentBlock(float width, float height) {
		init(width, height);
	}
	
	private void init(float width, float height) {
		dimension.set(width, height);
		
		origin.set(dimension.x / 2, dimension.y / 2);
		
		bounds.set(0, 0, dimension.x, dimension.y);
	}
	
	@Override
	public void render(SpriteBatch batch) {
	}

}
