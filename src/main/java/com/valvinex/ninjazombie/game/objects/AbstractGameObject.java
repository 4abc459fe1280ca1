/*
 * Holds a level object's placement, size, draw transform and motion, and steps the motion once per
 * frame. update applies friction, then acceleration, then the terminalVelocity clamp to each axis,
 * and only then moves position by velocity times deltaTime. Subclasses set size, origin and
 * bounds, and supply render.
 */
package com.valvinex.ninjazombie.game.objects;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;

/**
 * Base of every level object: placement, drawing transform, simple physics and collision bounds.
 */
public abstract class AbstractGameObject {

	public Vector2 position;
	public Vector2 dimension;
	public Vector2 origin;
	public Vector2 scale;
	public float rotation;
	public Vector2 velocity;
	public Vector2 terminalVelocity;
	public Vector2 friction;
	public Vector2 acceleration;
	public Rectangle bounds;
	
	public AbstractGameObject() {
		position = new Vector2();
		dimension = new Vector2(1, 1);
		origin = new Vector2();
		scale = new Vector2(1, 1);
		rotation = 0;
		velocity = new Vector2();
		terminalVelocity = new Vector2(1, 1);
		friction = new Vector2();
		acceleration = new Vector2();
		bounds = new Rectangle();
	}
	
	public void update(float deltaTime) {
		updateMotionX(deltaTime);
		updateMotionY(deltaTime);
		position.x += velocity.x * deltaTime;
		position.y += velocity.y * deltaTime;
	}
	
	protected void updateMotionX(float deltaTime) {
		if (velocity.x != 0) {
			if (velocity.x > 0) {
				// Friction pulls speed toward zero without crossing it: velocity.x 0.5, friction.x
				// 10 and deltaTime 0.1 give 0.5 - 1 = -0.5, which Math.max turns into 0.
				velocity.x = Math.max(velocity.x - friction.x * deltaTime, 0);
			} else {
				velocity.x = Math.min(velocity.x + friction.x * deltaTime, 0);
			}
		}
		velocity.x += acceleration.x * deltaTime;
		// The clamp comes after acceleration, so speed never leaves
		// -terminalVelocity..terminalVelocity; with the default (1, 1) that is -1..1.
		velocity.x = MathUtils.clamp(velocity.x, -terminalVelocity.x, terminalVelocity.x);
	}
	
	protected void updateMotionY(float deltaTime) {
		if (velocity.y != 0) {
			if (velocity.y > 0) {
				velocity.y = Math.max(velocity.y - friction.y * deltaTime, 0);
			} else {
				velocity.y = Math.min(velocity.y + friction.y * deltaTime, 0);
			}
		}
		velocity.y += acceleration.y * deltaTime;
		velocity.y = MathUtils.clamp(velocity.y, -terminalVelocity.y, terminalVelocity.y);
	}
	
	public abstract void render(SpriteBatch batch);

}
