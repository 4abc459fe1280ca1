/*
 * A 6 by 1 slab drawn from the plain dirt region, with bounds the full slab; the public isOpen
 * flag decides whether it is drawn, and nothing in this class sets it to true.
 */
package com.valvinex.ninjazombie.game.objects;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.valvinex.ninjazombie.game.Assets;

/**
 * Floor hatch over the boss room's exit; solid and drawn only until it is opened.
 */
public class Door extends AbstractGameObject {

	public boolean isOpen;
	
	private TextureRegion regThis;
	
	public Door() {
		init();
	}
	
	private void init() {
		dimension.set(6, 1);
		
		origin.set(dimension.x / 2, dimension.y / 2);
		
		regThis = Assets.instance.ground.dirt;
		bounds.set(0, 0, dimension.x, dimension.y);
		isOpen = false;
	}
	
	@Override
	public void render(SpriteBatch batch) {
		// Opening only hides the drawing here; bounds, position and the other fields are left
		// unchanged.
		if (isOpen) return;
		TextureRegion reg = regThis;
		batch.draw(reg.getTexture(), position.x, position.y, origin.x,
				origin.y, dimension.x, dimension.y, scale.x, scale.y, rotation,
				reg.getRegionX(), reg.getRegionY(), reg.getRegionWidth(),
				reg.getRegionHeight(), false, false);
	}

}
