/*
 * A 32 by 13.125 backdrop drawn from the sky3 region, the same size as Sky1 and Sky2, with no
 * bounds of its own beyond the empty default.
 */
package com.valvinex.ninjazombie.game.objects;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.valvinex.ninjazombie.game.Assets;

public class Sky3 extends AbstractGameObject {

	private TextureRegion regThis;
	
	public Sky3() {
		init();
	}
	
	private void init() {
		dimension.set(32, 13.125f);
		
		// origin (16, 6.5625) centres any scale or rotation.
		origin.set(dimension.x / 2, dimension.y / 2);
		
		regThis = Assets.instance.levelDecoration.sky3;
	}
	
	@Override
	public void render(SpriteBatch batch) {
		TextureRegion reg = regThis;
		batch.draw(reg.getTexture(), position.x, position.y, origin.x,
				origin.y, dimension.x, dimension.y, scale.x, scale.y, rotation,
				reg.getRegionX(), reg.getRegionY(), reg.getRegionWidth(),
				reg.getRegionHeight(), false, false);
	}

}
