/*
 * Builds a one-unit corner tile, the unmirrored counterpart of GrassCornerLeft: type 0 draws the
 * grass corner upright, type 1 draws the dirt bottom corner turned +90 degrees, and other values
 * keep the unrotated grass corner. The centred origin makes the rotation turn the tile in place
 * within its full-tile bounds.
 */
package com.valvinex.ninjazombie.game.objects;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.valvinex.ninjazombie.game.Assets;

public class GrassCornerRight extends AbstractGameObject {

	private int Type;
	private TextureRegion regThis;
	
	public GrassCornerRight (int type) {
		init(type);
	}
	
	private void init(int type) {
		dimension.set(1, 1);
		regThis = Assets.instance.ground.grassCorner;
		
		origin.set(dimension.x / 2, dimension.y / 2);
		
		Type = type;
		if (Type == 0) {
			regThis = Assets.instance.ground.grassCorner;
		} else if (Type == 1) {
			regThis = Assets.instance.ground.dirtBottomCorner;
 		}
		bounds.set(0, 0, dimension.x, dimension.y);
	}
	
	@Override
	public void render(SpriteBatch batch) {
		float rota = 0.0f;
		if (Type == 0) rota = 0.0f;
		else if (Type == 1) rota = 90.0f;
		
		TextureRegion reg = null;

		reg = regThis;
		// The extra 0.05 of scale makes the tile overlap adjacent tiles slightly.
		batch.draw(reg.getTexture(), position.x, position.y, origin.x,
				origin.y, dimension.x, dimension.y, scale.x+0.05f, scale.y+0.05f, rota,
				reg.getRegionX(), reg.getRegionY(), reg.getRegionWidth(),
				reg.getRegionHeight(), false, false);
	}

}
