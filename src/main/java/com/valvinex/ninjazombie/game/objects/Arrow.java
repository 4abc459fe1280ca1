/*
 * Models a fired arrow. The constructor aims it at a target point, lifted by a random amount, and
 * splits a fixed speed of 20 into x and y parts along that line. Each update moves it along x,
 * then along y, and tests it against the terrain lists after each move. Touching terrain freezes
 * it in place but it is still drawn. Touching the ninja deactivates it and calls ninjaHit unless
 * the ninja is recovering. Render turns the sprite to face the current velocity.
 */
package com.valvinex.ninjazombie.game.objects;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.utils.Array;
import com.valvinex.ninjazombie.game.Assets;
import com.valvinex.ninjazombie.util.AudioManager;

public class Arrow extends AbstractGameObject {

	public float lifetime;
	/**
	 * Cleared only when the arrow hits the ninja; after that, update and render do nothing.
	 */
	public boolean active;
	float angle;
	private TextureRegion regThis;
	private float a;
	private float b;
	private float x1;
	private float y1;
	private float x2;
	private float y2;
	private float x3;
	private float y3;
	private float x4;
	private float y4;
	private double length;
	private float c;
	/**
	 * Set by a terrain hit. While true, motion and position updates are skipped, so the arrow
	 * stays where it struck but is still drawn.
	 */
	private boolean collided;

	public Arrow(float init_x1, float init_y1, float init_x2, float init_y2) {
		init(init_x1, init_y1, init_x2, init_y2);
	}

	private void playCollisionSound() {
		AudioManager.instance.play(Assets.instance.sounds.arrowHit);
	}

	private void init(float init_x1, float init_y1, float init_x2, float init_y2) {
		dimension.set(1.21875f, 1.21875f);
		origin.set(dimension.x / 2, dimension.y / 2);
		regThis = Assets.instance.samurai.arrow;
		// The hitbox is inset 0.2 on each side, so it is a 0.81875 square inside the 1.21875
		// sprite.
		bounds.set(0.2f, 0.2f, dimension.x - 0.4f, dimension.y - 0.4f);
		active = true;
		collided = false;
		float shootOver, targetY;
		// The aim is raised by up to a third of the horizontal distance, capped at 10. For
		// example, dx = 12 gives a target between y2 and y2 + 4, since Math.random() returns
		// values in [0, 1).
		shootOver = Math.min(10, Math.abs(init_x1 - init_x2) / 3);
		targetY = init_y2 + (float) Math.random() * shootOver;
		x1 = init_x1;
		y1 = init_y1;
		x2 = init_x2;
		y2 = targetY;
		position.x = x1;
		position.y = y1;
		terminalVelocity.set(25.0f, 25.0f);
		friction.set(24.0f / 10.0f, 24.0f / 10.0f);
		acceleration.set(0.0f, -60.0f / 10.0f);
		float deltaX = Math.abs(x1 - x2);
		float deltaY = Math.abs(y1 - y2);
		// If deltaY is 0, xPerY is infinite and the formulas below give velocityX = 20 and
		// velocityY = 0. If deltaX is 0, they give velocityX = 0 and velocityY = 20.
		float xPerY = deltaX / deltaY;
		float velocityTotal = 20.0f;
		// Splits speed 20 along the aim line. For deltaX = 3 and deltaY = 4, xPerY = 0.75, so
		// velocityX = sqrt(400 / (1 + 1/0.5625)) = 12 and velocityY = sqrt(400 / 1.5625) = 16.
		float velocityX = (float) Math.sqrt((Math.pow(velocityTotal, 2)) / (1 + (Math.pow(xPerY, -2))));
		float velocityY = (float) Math.sqrt((Math.pow(velocityTotal, 2)) / (1 + (Math.pow(xPerY, 2))));
		// The square roots are never negative, so the sign comes from which side the target lies
		// on.
		if (x1 > x2) {
			velocity.x = -velocityX;
		} else velocity.x = velocityX;
		if (y1 > y2) {
			velocity.y = -velocityY;
		} else velocity.y = velocityY;
		AudioManager.instance.play(Assets.instance.sounds.bowRelease);
	}

	public void testCollisionX(
			AbstractGameObject obj) {
		// Objects more than 15 units away on either axis are skipped before any rectangles are
		// built.
		if (Math.abs(position.x - obj.position.x) < 15 && Math.abs(position.y - obj.position.y) < 15) {
			// r1 is you
			Rectangle r1 = new Rectangle();
			Rectangle r2 = new Rectangle();
			r1.set(position.x + bounds.x, position.y
					+ bounds.y, bounds.width, bounds.height);
			r2.set(obj.position.x + obj.bounds.x, obj.position.y + obj.bounds.y, obj.bounds.width, obj.bounds.height);
			r2.set(obj.position.x, obj.position.y, obj.bounds.width, obj.bounds.height);
			// Overlap counts as a hit only while moving horizontally. With velocity.x exactly 0,
			// neither branch fires.
			if (r1.overlaps(r2) && velocity.x < 0) { //collision right
				collided = true;
				playCollisionSound();
			} else if (r1.overlaps(r2) && velocity.x > 0) { //collision left
				collided = true;
				playCollisionSound();
			}
		}
	}

	public void testCollisionY(
			AbstractGameObject obj) {
		if (Math.abs(position.x - obj.position.x) < 15 && Math.abs(position.y - obj.position.y) < 15) {
			// r1 is you
			Rectangle r1 = new Rectangle();
			Rectangle r2 = new Rectangle();
			r1.set(position.x + bounds.x, position.y
					+ bounds.y, bounds.width, bounds.height);
			r2.set(obj.position.x + obj.bounds.x, obj.position.y + obj.bounds.y, obj.bounds.width, obj.bounds.height);
			r2.set(obj.position.x, obj.position.y, obj.bounds.width, obj.bounds.height);
			if (r1.overlaps(r2) && velocity.y < 0) { //collision top
				collided = true;
				playCollisionSound();
			} else if (r1.overlaps(r2) && velocity.y > 0) { //collision down
				collided = true;
				playCollisionSound();
			}
		}
	}

	public void testCollisionNinja(Ninja obj) {
		Rectangle r1 = new Rectangle();
		Rectangle r2 = new Rectangle();
		r1.set(position.x + bounds.x, position.y
				+ bounds.y, bounds.width, bounds.height);
		r2.set(obj.position.x + obj.bounds.x, obj.position.y + obj.bounds.y, obj.bounds.width, obj.bounds.height);
		// The ninja test uses a tighter 5-unit prefilter than the 15 used for terrain.
		if (Math.abs(position.x - obj.position.x) < 5 && Math.abs(position.y - obj.position.y) < 5) {
			r2.set(obj.position.x, obj.position.y, obj.bounds.width, obj.bounds.height);
			if (r1.overlaps(r2)) {
				// A ninja hit deactivates the arrow entirely, while terrain hits only set
				// collided.
				active = false;
				playCollisionSound();
				if (!obj.recovering) {
					obj.ninjaHit();
				}
			}
		}
	}

	public void update(float deltaTime,
					   Array<GrassGround> grassgrounds,
					   Array<DirtWallLeft> dirtwalllefts,
					   Array<DirtWallRight> dirtwallrights,
					   Array<SpikeTrap> spiketraps,
					   Ninja ninja,
					   Array<GrassCornerLeft> grasscornerlefts,
					   Array<GrassCornerRight> grasscornerrights,
					   Array<DirtBottom> dirtbottoms,
					   Array<DirtBottomCornerLeft> dirtbottomcornerlefts,
					   Array<DirtBottomCornerRight> dirtbottomcornerrights) {
		if (active) {
			// updateMotionX and updateMotionY are inherited and not shown here. They are skipped
			// once the arrow has stuck.
			if (!collided) {
				updateMotionX(deltaTime);
				updateMotionY(deltaTime);
			}
			length = (10 * 2) * deltaTime;
			if (!collided) {
				// The arrow moves and is tested on x before y, so an x contact stops the y move in
				// the same frame.
				position.x += velocity.x * deltaTime;
				for (DirtWallRight dirtwallright : dirtwallrights) {
					testCollisionX(dirtwallright);
				}
				for (GrassGround grassground : grassgrounds) {
					testCollisionX(grassground);
				}
				for (DirtWallLeft dirtwallleft : dirtwalllefts) {
					testCollisionX(dirtwallleft);
				}
				for (SpikeTrap spiketrap : spiketraps) {
					testCollisionX(spiketrap);
				}
				for (GrassCornerLeft grasscornerleft : grasscornerlefts) {
					testCollisionX(grasscornerleft);
				}
				for (GrassCornerRight grasscornerright : grasscornerrights) {
					testCollisionX(grasscornerright);
				}
				for (DirtBottomCornerLeft dirtbottomcornerleft : dirtbottomcornerlefts) {
					testCollisionX(dirtbottomcornerleft);
				}
				for (DirtBottomCornerRight dirtbottomcornerright : dirtbottomcornerrights) {
					testCollisionX(dirtbottomcornerright);
				}
			}
			if (!collided) {
				position.y += velocity.y * deltaTime;
				for (DirtWallRight dirtwallright : dirtwallrights) {
					testCollisionY(dirtwallright);
				}
				for (GrassGround grassground : grassgrounds) {
					testCollisionY(grassground);
				}
				for (DirtWallLeft dirtwallleft : dirtwalllefts) {
					testCollisionY(dirtwallleft);
				}
				for (SpikeTrap spiketrap : spiketraps) {
					testCollisionY(spiketrap);
				}
				for (DirtBottomCornerLeft dirtbottomcornerleft : dirtbottomcornerlefts) {
					testCollisionY(dirtbottomcornerleft);
				}
				for (DirtBottomCornerRight dirtbottomcornerright : dirtbottomcornerrights) {
					testCollisionY(dirtbottomcornerright);
				}
				for (DirtBottom dirtbottom : dirtbottoms) {
					testCollisionY(dirtbottom);
				}
				// The ninja is tested only here, after the y move, and only if no terrain contact
				// happened this frame.
				testCollisionNinja(ninja);
			}
		}
	}

	@Override
	public void render(SpriteBatch batch) {
		if (active) {
			// Converts the velocity direction to degrees, adding 180 for leftward motion because
			// atan only covers -90 to 90. For vx = -12 and vy = 16, this gives -53.13 + 180 =
			// 126.87. The sprite is then drawn with a fixed 42-degree offset subtracted.
			angle = (float) (180 * (Math.atan(velocity.y / velocity.x) / Math.PI));
			if (velocity.x < 0) {
				angle += 180;
			}
			TextureRegion reg = regThis;
			batch.draw(reg.getTexture(), position.x, position.y, origin.x,
					origin.y,
					dimension.x, dimension.y, scale.x, scale.y, angle + -42,
					reg.getRegionX(), reg.getRegionY(),
					reg.getRegionWidth(),
					reg.getRegionHeight(), false, false);
		}
	}
}
