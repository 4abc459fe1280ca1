/*
 * Drives a thrown star that flies horizontally at a constant 25 units/s for at most one second.
 * Each update while active moves it along x and tests overlap against living sword and bow
 * samurai, the boss and terrain. The first hit or the end of its lifetime clears active, after
 * which update and render do nothing. Only samurai hits cost hitpoints.
 */
package com.valvinex.ninjazombie.game.objects;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.utils.Array;
import com.valvinex.ninjazombie.game.Assets;
import com.valvinex.ninjazombie.util.AudioManager;

public class NinjaStar extends AbstractGameObject{

	/**
	 * A strip of three frames side by side; render draws one third of it.
	 */
	private TextureRegion regThis;
	
	private float lifetime;
	private boolean active;
	
	public NinjaStar(boolean right, float ninjaVelocity){
		init(right, ninjaVelocity);
	}

	private void init(boolean right, float ninjaVelocity) {
		dimension.set(1, 1);
		this.regThis = Assets.instance.ninja.ninjaStar;
		bounds.set(0, 0, 1, 1);
		// With zero friction and acceleration the speed never changes, so range is about 25 units
		// over the 1 s lifetime.
		terminalVelocity.set(25.0f, 0);
		if(right){
			velocity.x = 25.0f;
		}else{
			velocity.x = -25.0f;
		}
		friction.set(0.0f, 0.0f);
		acceleration.set(0.0f, 0.0f);
		this.active = true;
		lifetime = 1.0f;
		AudioManager.instance.play(Assets.instance.sounds.throwShuriken);
	}
	
	/**
	 * Tests for a hit on a character, reducing its hitpoints and deactivating the star
	 * @param obj
	 */
	public void testCollisionXsamu(Character obj){
		Rectangle r1 = new Rectangle();
		Rectangle r2 = new Rectangle();
		
		r1.set(position.x + bounds.x, position.y+bounds.y, bounds.width, bounds.height);
		r2.set(obj.position.x + obj.bounds.x, obj.position.y + obj.bounds.y, obj.bounds.width, obj.bounds.height);
		
		if((Math.abs(position.x - obj.position.x) < 5) && (Math.abs(position.y - obj.position.y) < 5)){
			r2.set(obj.position.x , obj.position.y, obj.bounds.width, obj.bounds.height);
			if(active && r1.overlaps(r2)){
				obj.reduceHitpoint();
				AudioManager.instance.play(Assets.instance.sounds.hitShuriken);
				active = false;
			}
		}
	}
	
	/**
	 * Same test as testCollisionXsamu but without damage, used for the boss and terrain.
	 */
	public void testCollisionX2(AbstractGameObject obj){
		Rectangle r1 = new Rectangle();
		Rectangle r2 = new Rectangle();
		
		r1.set(position.x + bounds.x, position.y+bounds.y, bounds.width, bounds.height);
		r2.set(obj.position.x + obj.bounds.x, obj.position.y + obj.bounds.y, obj.bounds.width, obj.bounds.height);
		
		if((Math.abs(position.x - obj.position.x) < 5) && (Math.abs(position.y - obj.position.y) < 5)){
			r2.set(obj.position.x , obj.position.y, obj.bounds.width, obj.bounds.height);
			if(active && r1.overlaps(r2)){
				AudioManager.instance.play(Assets.instance.sounds.hitShuriken);
				active = false;
			}
		}
	}

	public void update(float deltaTime, 
			Array<SwordSamurai> swordsamurais, 
			Array<BowSamurai> bowsamurais,
			Array<GrassGround> grassgrounds,
			Array<DirtWallLeft> dirtwalllefts, 
			Array<DirtWallRight> dirtwallrights,				
			BossSamurai bossSamurai) {
		if(active){
			
			updateMotionX(deltaTime);
			updateMotionY(deltaTime);

			position.x += velocity.x*deltaTime;

			// Dead samurai are skipped, so a corpse neither blocks nor absorbs a star.
			for(SwordSamurai ss : swordsamurais)
				if(!ss.isDead){
					testCollisionXsamu(ss);
				}
			
			for(BowSamurai bs : bowsamurais)
				if(!bs.isDead){
					testCollisionXsamu(bs);
				}
			if(bossSamurai != null)
				if(!bossSamurai.isDead)
					testCollisionX2(bossSamurai);
			for(DirtWallRight dwr : dirtwallrights)
				testCollisionX2(dwr);
			for(GrassGround g : grassgrounds)
				testCollisionX2(g);
			for(DirtWallLeft dwl : dirtwalllefts)
				testCollisionX2(dwl);
			
			position.y += velocity.y*deltaTime;
			lifetime -= deltaTime;
			// Expiry deactivates the star exactly as a hit does.
			if(lifetime <= 0.0f){
				active = false;
			}
		}
	}
	
	@Override
	public void render(SpriteBatch batch){
		if(active){
			//Rotation affects this image.
			double update = lifetime*200.0;
			double k = Math.abs(Math.sin(update));
			
			TextureRegion reg = regThis;
			// |sin| in 0..1 is split into thirds, each picking one third of the strip by integer
			// division of the region width. The image is always mirrored on x.
			if(k >= 0 && k < 1.0f/3.0f){
				batch.draw(reg.getTexture(),
				        position.x,
				        position.y,
				        origin.x, origin.y,
				        dimension.x, dimension.y,
				        scale.x, scale.y,
				        rotation,
				        reg.getRegionX(),
				        reg.getRegionY(),
				        reg.getRegionWidth()/3,
				        reg.getRegionHeight(),
				        true,
				        false
				        ); 
			}else if(k >= 1.0f/3.0f && k < 2.0f/3.0f){
				batch.draw(reg.getTexture(),
				        position.x,
				        position.y,
				        origin.x, origin.y,
				        dimension.x, dimension.y,
				        scale.x, scale.y,
				        rotation,
				        reg.getRegionX() + (reg.getRegionWidth())*1/3,
				        reg.getRegionY(),
				        reg.getRegionWidth()/3,
				        reg.getRegionHeight(),
				        true,
				        false
				        );
			}else if(k >= 2.0f/3.0f){
				batch.draw(reg.getTexture(),
				        position.x,
				        position.y,
				        origin.x, origin.y,
				        dimension.x, dimension.y,
				        scale.x, scale.y,
				        rotation,
				        reg.getRegionX() + (reg.getRegionWidth())*2/3,
				        reg.getRegionY(),
				        reg.getRegionWidth()/3,
				        reg.getRegionHeight(),
				        true,
				        false
				        );
			}
		}
	}
}
