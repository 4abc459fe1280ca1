/*
 * A spring pad that only changes its own sprite. update asks testCollisionNinja whether the
 * ninja's box overlaps the pad while the ninja is falling, and shows the pressed region if so and
 * the raised region otherwise. jumpVelocity is stored from the constructor for other code to read;
 * nothing here applies it.
 */
package com.valvinex.ninjazombie.game.objects;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Rectangle;
import com.valvinex.ninjazombie.game.Assets;
import com.valvinex.ninjazombie.game.objects.Character.JUMP_STATE;

public class Bouncer extends AbstractGameObject{
	
	public float jumpVelocity;
	
	private TextureRegion regThis;
	
	//constructor
	public Bouncer(float velo){
		init(velo);
	}
	
	//initializing method
	private void init(float velo){
		dimension.set(3, 3);
		
		// Placeholder region until the first update picks the up or down sprite.
		regThis = Assets.instance.ground.dirt;
		// Hit box is the lower 2.5 units of the 3-unit-high pad.
		bounds.set(0f, 0f, 3f, 2.5f);
		jumpVelocity = velo;
	}
	
	//ninja collision testing
	public boolean testCollisionNinja(Ninja obj){
		
		boolean hitTop = false;
		
		Rectangle r1 = new Rectangle();	//own box
		Rectangle r2 = new Rectangle();	//opposite box
		
		r1.set(position.x + bounds.x, position.y + bounds.y, bounds.width, bounds.height);	//^
		r2.set(obj.position.x + obj.bounds.x, obj.position.y + obj.bounds.y, obj.bounds.width, obj.bounds.height);	//^
		
		// Only checked when the ninja is within 5 units on both axes; r2 is then reset to the
		// ninja's position without its bounds offset.
		if(Math.abs(position.x - obj.position.x) < 5 && Math.abs(position.y - obj.position.y) < 5){
			r2.set(obj.position.x, obj.position.y, obj.bounds.width, obj.bounds.height);
			
			if(r1.overlaps(r2) && (obj.jumpState == JUMP_STATE.JUMP_FALLING || obj.jumpState == JUMP_STATE.FALLING)){
				hitTop = true;
			}
		}
		return hitTop;
	}
	
	//update method
	public void update(Ninja ninja){
		
		boolean isDown = testCollisionNinja(ninja);
		
		if(isDown) //bouncer is down
			regThis = Assets.instance.ground.bouncerDown;
		else
			regThis = Assets.instance.ground.bouncerUp;
		
	}
	
	//render method
	@Override
	public void render(SpriteBatch batch){
		
		TextureRegion reg = regThis;
		
		// Scale is raised by 0.05 on each axis, which draws the pad slightly larger than its 3x3
		// dimension.
		batch.draw(reg.getTexture(), position.x, position.y, origin.x, origin.y, dimension.x, dimension.y, 0.05f + scale.x, 0.05f + scale.y, 0, reg.getRegionX(), reg.getRegionY(), reg.getRegionWidth(), reg.getRegionHeight()
				, false, false);
	}
}
