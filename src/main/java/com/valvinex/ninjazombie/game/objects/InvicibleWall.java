package com.valvinex.ninjazombie.game.objects;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;

/**
 * Invisible wall that keeps the ninja inside the level; it draws nothing.
 */
public class InvicibleWall extends AbstractGameObject {

	public InvicibleWall() {
		init();
	}
	
	private void init() {
		dimension.set(1, 12);
		
		origin.set(dimension.x / 2, dimension.y / 2);
		
		bounds.set(0, 0, dimension.x, dimension.y);
	}
	
	@Override
	public void render(SpriteBatch batch) {
	}

}
