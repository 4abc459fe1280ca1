/*
 * Draws three stacked, horizontally tiled backdrops that scroll with parallax: a tall sky strip, a
 * mountain row, and a darker, slower hill row. updateScrollPosition stores the camera position,
 * and drawMountain places each layer at that position times the layer's parallax factors, so
 * factors below one make a layer lag behind the camera. Layers are drawn sky first and hills last,
 * so later layers cover earlier ones.
 */
package com.valvinex.ninjazombie.game.objects;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;
import com.valvinex.ninjazombie.game.Assets;

public class MountainFront extends AbstractGameObject {

	private int length;
	private TextureRegion regThis;
	private TextureRegion regThis2;
	private TextureRegion regThis3;
	
	public MountainFront(int len) {
		init(len);
	}
	
	private void init(int len) {
		dimension.set(32, 13.125f);

		origin.set(dimension.x / 2, dimension.y / 2);

		regThis = Assets.instance.levelDecoration.mountainFront;
		regThis2 = Assets.instance.levelDecoration.hills;
		regThis3 = Assets.instance.levelDecoration.sky3;

		length = len;
	}
	
	public void updateScrollPosition(Vector2 camPosition) {
		position.set(camPosition.x, camPosition.y);
	}

	private void drawMountain(SpriteBatch batch, TextureRegion currentReg,
			float offsetX, float offsetY, float tintColor,
			float parallaxSpeedX, float parallaxSpeedY,
			float dimY) {
		batch.setColor(tintColor, tintColor, tintColor, 1);
		float xRel = dimension.x * offsetX;
		float yRel = dimension.y * offsetY;
		// number of mountain pairs needed to cover the level at this parallax speed
		int mountainLength = 2;
		mountainLength += MathUtils.ceil(length
				/ (2 * dimension.x) * (1 - parallaxSpeedX) / 1);
		mountainLength += MathUtils.ceil(0.5f + offsetX);
		for (int i = 0; i < mountainLength; i++) {
			batch.draw(currentReg.getTexture(), origin.x + xRel
					+ position.x * parallaxSpeedX + 0, origin.y
					+ yRel + position.y * parallaxSpeedY, origin.x,
					origin.y, dimension.x, dimension.y * dimY,
					scale.x, scale.y, rotation,
					currentReg.getRegionX(), currentReg.getRegionY(),
					currentReg.getRegionWidth(), currentReg.getRegionHeight(),
					false, false);
			xRel += dimension.x;
			// The second tile of each pair is drawn 0.02 larger so the two tiles overlap slightly.
			batch.draw(currentReg.getTexture(), origin.x + xRel
					+ position.x * parallaxSpeedX + 0, origin.y
					+ yRel + position.y * parallaxSpeedY, origin.x,
					origin.y, dimension.x, dimension.y * dimY,
					0.02f+scale.x, 0.02f+scale.y, rotation,
					currentReg.getRegionX(), currentReg.getRegionY(),
					currentReg.getRegionWidth(), currentReg.getRegionHeight(),
					false, false);
			xRel += dimension.x;
		}
		batch.setColor(1, 1, 1, 1);
	}

	@Override
	public void render(SpriteBatch batch) {
		// dimY 6 stretches the sky layer to six times the tile height.
		drawMountain(batch, regThis3, -1f, -.5f, 1.0f, 0.6f, 0.7f, 6f);
		drawMountain(batch, regThis, -1f, -.5f, 1.0f, 0.6f, 0.7f, 0.8f);
		// The hills are tinted to 0.8, scroll more slowly (0.5, 0.58) and sit lower with offsetY
		// -0.6.
		drawMountain(batch, regThis2, -1f, -.6f, 0.8f, 0.5f, 0.58f, 20f/20f);
	}

}
