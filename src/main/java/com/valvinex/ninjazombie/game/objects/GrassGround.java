/*
 * Builds a one-unit ground tile: type 0 draws the grass bottom image upright and type 1 draws the
 * dirt wall image turned 90 degrees about the tile centre. Bounds cover the whole tile, and
 * rendering enlarges the image by 0.05 on each axis so it overlaps neighbouring tiles.
 */
package com.valvinex.ninjazombie.game.objects;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.valvinex.ninjazombie.game.Assets;

public class GrassGround extends AbstractGameObject {

	private int Type;
	private TextureRegion regGrassGround;
	
	public GrassGround (int type) {
		init(type);
	}
	
	private void init(int type) {
		dimension.set(1, 1);
		
		origin.set(dimension.x / 2, dimension.y / 2);
		
		Type = type;
		
		// Only types 0 and 1 assign a region here; render draws whatever was stored.
		if (Type == 0) {
			regGrassGround = Assets.instance.ground.grassBottom;
		} else if (Type == 1) {
			regGrassGround = Assets.instance.ground.dirtWall;
		}
		bounds.set(0, 0, dimension.x, dimension.y);
	}
	
	@Override
	public void render(SpriteBatch batch) {
		float rota = 0.0f;
		if (Type == 0) rota = 0.0f;
		else if (Type == 1) rota = 90.0f;
		
		TextureRegion reg = null;

		reg = regGrassGround;
		batch.draw(reg.getTexture(), position.x, position.y, origin.x,
				origin.y, dimension.x, dimension.y, scale.x+0.05f, scale.y+0.05f, rota,
				reg.getRegionX(), reg.getRegionY(), reg.getRegionWidth(),
				reg.getRegionHeight(), false, false);
	}

}
