/*
 * Moves a flat platform between two heights in a four-state cycle: waiting at the bottom, rising,
 * waiting at the top, then falling. initPosition sets the bottom at the current y and the top 15
 * units higher, so it must run after the lift is placed and before update. Each update first
 * applies the previous frame's velocity. The current state then either snaps y to its rest height
 * and counts wait time, or sets the speed and checks whether the target was reached.
 */
package com.valvinex.ninjazombie.game.objects;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.valvinex.ninjazombie.game.Assets;

public class Lift extends AbstractGameObject {

	
	private float upY;
	private float downY;
	private TextureRegion regThis;
	
	private enum LIFTSTATE {
		UP, DOWN, UPSTILL, DOWNSTILL
	}
	
	private float waited;
	private float waitTime;
	private LIFTSTATE liftState;
	
	public Lift() {
		init();
	}
	
	private void init() {
		dimension.set(8, 0.5f);
		waitTime = 2.0f;
		// The first wait starts between -4 and 1, so lifts placed together first leave the bottom
		// after 1 to 6 seconds rather than all at once.
		waited = 0.0f - (float)Math.random()*5+1;
		regThis = Assets.instance.ground.dirt;
		bounds.set(0, 0, dimension.x, dimension.y);
		liftState = LIFTSTATE.DOWNSTILL;
		// Only the y component is used: at 7 units per second a 15-unit climb takes about 2.1
		// seconds.
		terminalVelocity.set(12.5f, 7.0f);
	}
	
	public void initPosition() {
		downY = position.y;
		upY = position.y+15;
	}
	
	@Override
	public void update(float deltaTime) {
		position.y += velocity.y * deltaTime;
		if (liftState == LIFTSTATE.DOWNSTILL) {
			velocity.y = 0;
			position.y = downY;
			waited += deltaTime;
			if (waited >= waitTime) liftState = LIFTSTATE.UP;
		} else if (liftState == LIFTSTATE.UP) {
			velocity.y = terminalVelocity.y;
			waited = 0;
			if (position.y >= upY) {
				liftState = LIFTSTATE.UPSTILL;
				// This adds up to half a second either way to the next 2-second wait; any
				// overshoot past upY is removed when UPSTILL snaps the position.
				waited += (float)Math.random()-0.5f;
			}
		} else if (liftState == LIFTSTATE.UPSTILL) {
			velocity.y = 0;
			position.y = upY;
			waited += deltaTime;
			if (waited >= waitTime) liftState = LIFTSTATE.DOWN;
		} else if (liftState == LIFTSTATE.DOWN) {
			velocity.y = -terminalVelocity.y;
			waited = 0;
			if (position.y <= downY) {
				liftState = LIFTSTATE.DOWNSTILL;
				waited += (float)Math.random()-0.5f;
			}
		}
	}

	@Override
	public void render(SpriteBatch batch) {
		TextureRegion reg = null;

		reg = regThis;
		batch.draw(reg.getTexture(), position.x, position.y, origin.x,
				origin.y, dimension.x, dimension.y, scale.x, scale.y, rotation,
				reg.getRegionX(), reg.getRegionY(), reg.getRegionWidth(),
				reg.getRegionHeight(), true, false);
	}

}
