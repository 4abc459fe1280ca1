/*
 * Scatters drifting cloud sprites across a level of the given length and draws them with parallax
 * against the camera. The constructor fills the list once. Each update moves every cloud left in
 * its own originalPositionX and wraps it back past the right end. updateScrollPosition copies the
 * camera position into every cloud, and each cloud's render adds that offset to its drifting
 * coordinates, so updateScrollPosition should run before render each frame.
 */
package com.valvinex.ninjazombie.game.objects;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.utils.Array;
import com.valvinex.ninjazombie.game.Assets;

public class Clouds extends AbstractGameObject {

	private Ninja ninja;
	private Array<Cloud> clouds;
	private float length;
	private Array<TextureRegion> regClouds;
	
	/**
	 * A single cloud whose drifting coordinates live in originalPositionX/Y; position is rebuilt
	 * from them plus the camera offset on every render, so direct writes to position do not last
	 * past the next render.
	 */
	private class Cloud extends AbstractGameObject {
		
		private TextureRegion regCloud;
		
		public float camPosX;
		public float camPosY;
		
		public float originalPositionX;
		public float originalPositionY;
		
		public Cloud() {
			
		}
		
		public void setRegion (TextureRegion region) {
			regCloud = region;
		}
		
		@Override
		public void update(float deltaTime) {
			// velocity.x is negative (see spawnCloud), so the cloud drifts left; the outer update
			// handles wrapping.
			originalPositionX += velocity.x * deltaTime;
		}

		private void drawCloud(SpriteBatch batch,
				TextureRegion currentReg, float offsetX,
				float offsetY, float tintColor,
				float parallaxSpeedX, float parallaxSpeedY,
				float dimY) {
			// Alpha 0.8 makes clouds slightly see-through; the colour is reset to opaque white
			// afterwards so later batch draws are not tinted.
			batch.setColor(tintColor, tintColor, tintColor, 0.8f);
			float xRel = 32.0f * offsetX;
			float yRel = 13.125f * offsetY;
			// only draw clouds near the ninja
			if (Math.abs(ninja.position.x + ninja.origin.x - (origin.x + xRel + position.x * parallaxSpeedX)) < 40 && Math.abs(ninja.position.y + ninja.origin.y - (origin.y + yRel + position.y * parallaxSpeedY)) < 40) 
				batch.draw(currentReg.getTexture(), origin.x + xRel
						+ position.x * parallaxSpeedX, origin.y
						+ yRel + position.y * parallaxSpeedY, origin.x,
						origin.y, dimension.x, dimension.y * dimY,
						scale.x, scale.y, rotation,
						currentReg.getRegionX(), currentReg.getRegionY(),
						currentReg.getRegionWidth(), currentReg.getRegionHeight(),
						false, false);
			batch.setColor(1, 1, 1, 1);
		}
		
		@Override
		public void render(SpriteBatch batch) {
			TextureRegion reg;
			reg = regCloud;
			position.x = originalPositionX + camPosX;
			position.y = originalPositionY + camPosY;
			drawCloud(batch, reg, -1, -.5f, 1.0f, 0.6f, 0.7f, 0.8f);
		}
		
	}
	
	public Clouds (float length, Ninja ninja) {
		this.length = length;
		init(ninja);
	}
	
	public void updateScrollPosition (Vector2 camPosition) {
		position.set(camPosition.x, camPosition.y);
		for (Cloud cloud : clouds) {
			cloud.camPosX = camPosition.x;
			cloud.camPosY = camPosition.y;
		}
	}
		
	private void init (Ninja ninja) {
		dimension.set(16, 3);
		
		regClouds = new Array<TextureRegion>();
		regClouds.add(Assets.instance.levelDecoration.cloud1);
		regClouds.add(Assets.instance.levelDecoration.cloud2);
		regClouds.add(Assets.instance.levelDecoration.cloud3);
		this.ninja = ninja;
		
		// The cloud count is just under length/5, truncated toward zero; the array reserves twice
		// that.
		int distFactor = (int)(9.599999f * length / 48.0f);
		clouds = new Array<Cloud>(2 * (distFactor));
		
		for (int i = 0; i < distFactor; i++) {
			Cloud cloud = spawnCloud();
			// Replaces the spawn position from spawnCloud with a random integer x inside the level
			// and a y from 23 to 142.
			cloud.position.x = (int)(Math.random()*length);
			cloud.position.y = 23 + (int)(Math.random()*120);
			cloud.originalPositionX = cloud.position.x;
			cloud.originalPositionY = cloud.position.y;
			clouds.add(cloud);
		}
		
	}
	
	private Cloud spawnCloud() {
		Cloud cloud = new Cloud();
		cloud.dimension.set(dimension);
		cloud.setRegion(regClouds.random());
		// position
		Vector2 pos = new Vector2();
		pos.x = length + 10;
		pos.y += 1.75;
		pos.y += MathUtils.random(0.0f, 0.2f)
				* (MathUtils.randomBoolean() ? 1 : -1);
		cloud.position.set(pos);
		// velocity
		Vector2 speed = new Vector2();
		// The speed ends up between 0.5 and 2.0; terminalVelocity keeps the positive value and
		// velocity the negated one, so clouds move left.
		speed.x += 0.5f;
		speed.x += MathUtils.random(0.0f, 1.5f);
		cloud.terminalVelocity.set(speed);
		speed.x *= -1;
		cloud.velocity.set(speed);
		return cloud;
	}
	
	@Override
	public void update(float deltaTime) {
		// Once a cloud passes x = -5 it jumps to length + 12, so the number of clouds never
		// changes.
		for (int i = clouds.size - 1; i>= 0; i--) {
			Cloud cloud = clouds.get(i);
			cloud.update(deltaTime);
			if (cloud.originalPositionX < -5) {
				cloud.originalPositionX = length + 12;
			}
		}
	}
	
	@Override
	public void render(SpriteBatch batch) {
		for (Cloud cloud : clouds)
			cloud.render(batch);
	}
	
}
