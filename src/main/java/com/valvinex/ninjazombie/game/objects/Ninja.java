/*
 * Runs the player character's movement, collisions, jumping, throwing timers and layered drawing.
 * Each update first sets velocities, then moves along x and pushes out of walls, then moves along
 * y and snaps onto or under ground, one-way platforms, lifts, a closed door, traps and bouncers.
 * Jump handling is one state machine shared by setJumping (key input), updateMotionY (vertical
 * speed) and testCollisionY (which sets GROUNDED). Throw and run animations are counters measured
 * against the current frame delta, and render decrements throwingtime, so render is expected once
 * per frame after update.
 */
package com.valvinex.ninjazombie.game.objects;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.ParticleEffect;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.utils.Array;
import com.valvinex.ninjazombie.game.Assets;
import com.valvinex.ninjazombie.util.AudioManager;

public class Ninja extends Character{

	public static final String TAG = Ninja.class.getName();
	
	/**
	 * While in JUMP_RISING, vertical speed is held at terminalVelocity.y for up to this many
	 * seconds of jumping.
	 */
	private final float JUMP_TIME_MAX = 0.35f;
	/**
	 * Minimum jump: even if the key is released at once, full upward speed is held until
	 * timeJumping passes this value.
	 */
	private final float JUMP_TIME_MIN = 0.1f;
	private final float JUMP_TIME_OFFSET_FLYING = 0.332f;
	
	/**
	 * Set by both hit methods and cleared in update once recoveringTime reaches zero; render tints
	 * the sprite while it is true.
	 */
	public boolean recovering;
		
	public int hitpoints;
	
	private TextureRegion regNinjaBody;
	private TextureRegion regHandsThrow20;
	private TextureRegion regHandsThrow15;
	private TextureRegion regHandsThrow10;
	private TextureRegion regHandsStill;
	
	private TextureRegion regLegsRun30;
	private TextureRegion regLegsRun20;
	private TextureRegion regLegsRun15;
	private TextureRegion regLegsRun10;
	private TextureRegion regLegsStill;
	private TextureRegion regLegsJump;
	
	public boolean running;
	private float runningtime;	//used to time the running animation
	/**
	 * Counts remaining throw-animation frames, not seconds; throwStar sets it and each render call
	 * subtracts 1.
	 */
	private float throwingtime;
	/**
	 * Set by throwStar and cleared only through setWaitThrowingFalse.
	 */
	private boolean waitThrowing;
	
	public float timeJumping;
	
	public Character.VIEW_DIRECTION viewDirection;
	
	public float recoveringTime;
	
	public float throwRecoverySpeed;
	/**
	 * Refills at throwRecoverySpeed per second in update and is capped at 100, so from 0 it takes
	 * about 100/17 ≈ 5.9 s to become full.
	 */
	public float throwPower;
	
	public ParticleEffect dustParticles;
	
	public boolean throwButtonPressed;
	
	/**
	 * dustParticles must exist before init runs, because init loads the effect into it.
	 */
	public Ninja(){
		runningtime = 0;
		throwingtime = 0;
		waitThrowing = false;
		recoveringTime = 0;
		throwRecoverySpeed = 17.0f;
		throwPower = 100.0f;
		dustParticles = new ParticleEffect();
		throwButtonPressed = false;
		init();
	}
	
	/**
	 * Also resets hitpoints, jump state and facing, so calling it again restores a fresh ninja.
	 */
	public void init(){
		dimension.set(3.0f, 4.0f);
		
		regNinjaBody = Assets.instance.ninja.body;
		regHandsStill = Assets.instance.ninja.handsStill;
		regHandsThrow10 = Assets.instance.ninja.handsThrow10;
		regHandsThrow15 = Assets.instance.ninja.handsThrow15;
		regHandsThrow20 = Assets.instance.ninja.handsThrow20;
		regLegsJump = Assets.instance.ninja.legsJump;
		regLegsRun10 = Assets.instance.ninja.legsRun10;
		regLegsRun15 = Assets.instance.ninja.legsRun15;
		regLegsRun20 = Assets.instance.ninja.legsRun20;
		regLegsRun30 = Assets.instance.ninja.legsRun30;
		regLegsStill = Assets.instance.ninja.legsStill;
		
		// The first file is the effect definition; the second is the directory its images are
		// loaded from.
		dustParticles.load(Gdx.files.internal("particles/dust"), Gdx.files.internal("particles"));
		
		origin.set(dimension.x/2, dimension.y/2);
		// Hitbox is narrower and shorter than the 3x4 sprite: x 0.94, y 0.375, width 3-1-0.94 =
		// 1.06, height 4-0.56-0.375 = 3.065.
		bounds.set(0.94f, 0.375f, dimension.x -1 - 0.94f, dimension.y-0.56f - 0.375f);
		
		//set physics values
		terminalVelocity.set(12.5f, 14.0f);
		friction.set(20.0f, 5.0f);
		// Constant downward acceleration; updateMotionY adds it every frame.
		acceleration.set(0f, -30.0f);
		
		//View direction
		viewDirection = VIEW_DIRECTION.RIGHT;
		
		// Starting as FALLING lets gravity act until a y collision sets GROUNDED.
		jumpState = JUMP_STATE.FALLING;
		timeJumping = 0;
		
		hitpoints = 3;
		recovering = false;
	}
	
	/**
	 * The upward kick of 5 is half the one in ninjaHitTrap; both start the same 2.3 s recovery.
	 */
	public void ninjaHit(){
		AudioManager.instance.play(Assets.instance.sounds.ninjaHit);
		hitpoints--;
		recovering = true;
		recoveringTime = 2.3f;
		velocity.y = 5.0f;
	}
	public void ninjaHitTrap(){
		AudioManager.instance.play(Assets.instance.sounds.ninjaHit);
		hitpoints--;
		recovering = true;
		recoveringTime = 2.3f;
		velocity.y = 10.0f;
	}
	
	/**
	 * Called with the key state: a press starts a jump only from GROUNDED, and a release while
	 * rising switches to JUMP_FALLING. Every other state ignores the key, so a jump cannot start
	 * in the air.
	 */
	public void setJumping(boolean jumpKeyPressed){
		switch(jumpState){
		case GROUNDED:
			if(jumpKeyPressed){
				AudioManager.instance.play(Assets.instance.sounds.jump);
				timeJumping = 0;
				jumpState = Character.JUMP_STATE.JUMP_RISING;
			}
			break;
		case JUMP_RISING:
			if(!jumpKeyPressed){
				jumpState = JUMP_STATE.JUMP_FALLING;
			}
			break;
		default:
			break;
		}
	}
	
	public void throwStar(){
		// Converts 0.15 s into a frame count at the current delta, e.g. 0.15 / (1/60) = 9 frames
		// at 60 fps.
		this.throwingtime = 0.15f/Gdx.app.getGraphics().getDeltaTime();
		waitThrowing = true;
	}
	public float getThrowingTime(){
		return this.throwingtime;
	}
	public boolean getWaitThrowing(){
		return this.waitThrowing;
	}
	public void setWaitThrowingFalse(){
		this.waitThrowing = false;
	}
	
	/**
	 * Tests for colision using overlaps method
	 * @param obj
	 */
	public void testCollisionX(AbstractGameObject obj){
		// The 15-unit check on both axes skips the rectangle test for distant objects.
		if((Math.abs(position.x - obj.position.x) < 15) && (Math.abs(position.y - obj.position.y) < 15)){
			Rectangle r1 = new Rectangle();
			Rectangle r2 = new Rectangle();
			
			r1.set(position.x + bounds.x, position.y+bounds.y, bounds.width, bounds.height);
			r2.set(obj.position.x + obj.bounds.x, obj.position.y + obj.bounds.y, obj.bounds.width, obj.bounds.height);
			
			r2.set(obj.position.x , obj.position.y, obj.bounds.width, obj.bounds.height);
			
			// Moving left puts the hitbox's left edge at the object's right edge. Moving right
			// puts position.x at the object's left minus 2.06, which with the default bounds
			// leaves the hitbox's right edge 0.06 left of the object. With zero x velocity there
			// is no push.
			if(r1.overlaps(r2) && velocity.x < 0){
				position.x = obj.position.x + obj.bounds.x + obj.bounds.width - bounds.x;
			}else if(r1.overlaps(r2) && velocity.x > 0){
				position.x = obj.position.x + obj.bounds.x - dimension.x + bounds.x;
			}
		}
	}
	
	public void testCollisionY(AbstractGameObject obj){
		if((Math.abs(position.x - obj.position.x) < 15) && (Math.abs(position.y - obj.position.y) < 15)){
			
			Rectangle r1 = new Rectangle();
			Rectangle r2 = new Rectangle();
			
			r1.set(position.x + bounds.x, position.y + bounds.y, bounds.width, bounds.height);
			r2.set(obj.position.x + obj.bounds.x, obj.position.y + obj.bounds.y, obj.bounds.width, obj.bounds.height);
			
			r2.set(obj.position.x , obj.position.y, obj.bounds.width, obj.bounds.height);
			
			// Falling onto an object sets the hitbox bottom on its top and grounds the ninja.
			// Rising into one places the hitbox top at its bottom. Velocity is left unchanged
			// either way, so friction and gravity slow it.
			if(r1.overlaps(r2) && velocity.y < 0){
				position.y = obj.position.y + obj.bounds.y + obj.bounds.height - bounds.y;
				jumpState = JUMP_STATE.GROUNDED;
			}else if(r1.overlaps(r2) && velocity.y > 0){
				position.y = obj.position.y + obj.bounds.y - bounds.height - bounds.y;
			}
		}
	}
	
	/**
	 * Fires only while descending in a falling state. It sets the bouncer's jumpVelocity and the
	 * FALLING state, which setJumping ignores, so the jump key cannot cut the bounce short.
	 */
	private void testBouncerCollision(Bouncer obj) {
		if((Math.abs(position.x - obj.position.x) < 15) && (Math.abs(position.y - obj.position.y) < 15)){
			if((jumpState == JUMP_STATE.JUMP_FALLING || jumpState == JUMP_STATE.FALLING) && velocity.y < 0){
				
				Rectangle r1 = new Rectangle();
				Rectangle r2 = new Rectangle();
			
				r1.set(position.x + bounds.x, position.y + bounds.y, bounds.width, bounds.height);
				r2.set(obj.position.x + obj.bounds.x, obj.position.y + obj.bounds.y, obj.bounds.width, obj.bounds.height);
				
				r2.set(obj.position.x , obj.position.y, obj.bounds.width, obj.bounds.height);
			
				if(r1.overlaps(r2)){
					velocity.y = obj.jumpVelocity;
					jumpState = JUMP_STATE.FALLING;
					AudioManager.instance.play(Assets.instance.sounds.boing);
				}
			}
		}
	}


	/**
	 * Moves the ninja and resolves collisions with the level objects.
	 * 
	 * @param deltaTime
	 */
	public void update(float deltaTime, 
			Array<GrassGround> grassgrounds, 
			Array<DirtWallLeft> dirtwalllefts, 
			Array<DirtWallRight> dirtwallrights,
			Array<GrassCornerLeft> grasscornerlefts,
			Array<GrassCornerRight> grasscornerrights,
			Array<TransparentBlock> transparentblocks,
			Array<SpikeTrap> spiketraps,
			Array<DirtBottom> dirtbottoms,
			Array<DirtBottomCornerLeft> dirtbottomcornerlefts,
			Array<DirtBottomCornerRight> dirtbottomcornerrights,
			Array<Bouncer> bouncers,
			Array<InvicibleWall> inviciblewalls,
			Array<Lift> lifts,
			Door door
			){
		
		// Velocities are computed before either position changes, so both axis passes use this
		// frame's speeds.
		updateMotionX(deltaTime);
		updateMotionY(deltaTime);
		
		// The hitbox bottom before the vertical move; one-way platforms below use it to collide
		// only when the ninja started above their top.
		float oldBoundY = position.y + bounds.y;
		
		//Collision detection in X and Y axis
		position.x += velocity.x * deltaTime;
		
		// Horizontal pass: only wall- and corner-type objects stop x motion.
		for(DirtWallLeft dwl : dirtwalllefts)
			testCollisionX(dwl);
		for(DirtWallRight dwr : dirtwallrights)
			testCollisionX(dwr);
		for(GrassCornerLeft gcl : grasscornerlefts)
			testCollisionX(gcl);
		for(GrassCornerRight gcr : grasscornerrights)
			testCollisionX(gcr);
		for(DirtBottomCornerLeft dbcl : dirtbottomcornerlefts)
			testCollisionX(dbcl);
		for(DirtBottomCornerRight dbcr : dirtbottomcornerrights)
			testCollisionX(dbcr);
		for(InvicibleWall iw : inviciblewalls)
			testCollisionX(iw);
		
		// Y moves only after x is resolved, so walls and floors are handled one axis at a time.
		position.y += velocity.y*deltaTime;	
		
		for(GrassGround gg : grassgrounds)
			testCollisionY(gg);
		for(GrassCornerLeft gcl : grasscornerlefts)
			testCollisionY(gcl);
		for(GrassCornerRight gcr : grasscornerrights)
			testCollisionY(gcr);
		for(TransparentBlock tb : transparentblocks){
			// One-way platform: e.g. a block at y 5 with height 1 is solid only if the old hitbox
			// bottom was at 6 or higher.
			if(oldBoundY >= tb.position.y + tb.bounds.height)
				testCollisionY(tb);
			else
				continue;
		}
		for(Lift l : lifts){
			// Lifts also allow one unit of tolerance while falling, e.g. a lift top at 6 still
			// catches an old bottom of 5.2 when velocity.y < 0.
			if(oldBoundY >= l.position.y + l.bounds.height)
				testCollisionY(l);
			else if(velocity.y < 0 && ( (oldBoundY + 1) >= l.position.y + l.bounds.height) )
				testCollisionY(l);
				continue;
		}
		// The door may be null, and it is solid only while closed.
		if(door != null){
			if(door.isOpen != true){
				testCollisionY(door);
			}
		}
		for(SpikeTrap st : spiketraps)
			testCollisionY(st);
		
		for(DirtBottomCornerLeft dbcl : dirtbottomcornerlefts)
			testCollisionY(dbcl);
		
		for(DirtBottomCornerRight dbcr : dirtbottomcornerrights)
			testCollisionY(dbcr);
		for(DirtBottom db : dirtbottoms)
			testCollisionY(db);
		for(Bouncer b : bouncers)
			testBouncerCollision(b);
		// Throw power refills every frame whether or not a throw happened.
		throwPower += throwRecoverySpeed*deltaTime;
		if(throwPower > 100.0f)
			throwPower = 100.0f;
		// Grows in seconds here; render resets it when the run cycle ends.
		runningtime += deltaTime;
		if(recoveringTime > 0)
			recoveringTime -= deltaTime;
		if(recoveringTime <= 0){
			recovering = false;
		}
		// Facing only changes while moving, so a stopped ninja keeps its last direction.
		if(velocity.x != 0){
			viewDirection = velocity.x < 0 ? VIEW_DIRECTION.LEFT : VIEW_DIRECTION.RIGHT;
		}
		// Dust starts when grounded and faster than half of terminal x speed, 12.5/2 = 6.25.
		// Otherwise allowCompletion lets particles already emitted finish.
		if((jumpState == JUMP_STATE.GROUNDED) && Math.abs(velocity.x) > (terminalVelocity.x / 2)){
			dustParticles.setPosition(position.x + dimension.x / 2, position.y + bounds.y + 0.15f);
			dustParticles.start();
		}else{
			dustParticles.allowCompletion();
		}
		dustParticles.update(deltaTime);
	}
	
	@Override
	protected void updateMotionY(float deltaTime){
		switch(jumpState){
		case GROUNDED:
			jumpState = JUMP_STATE.FALLING;
			break;
		case JUMP_RISING:
			timeJumping += deltaTime;
			if(timeJumping <= JUMP_TIME_MAX){
				velocity.y = terminalVelocity.y;
			}
			break;
		case JUMP_FALLING:
			timeJumping += deltaTime;
			//gives falling after rising effect avoiding instant fall after jumping
			if(timeJumping > 0 && timeJumping <= JUMP_TIME_MIN){
				velocity.y = terminalVelocity.y;
			}
			break;
		default:
			break;
		
		}
		// Vertical friction pulls speed toward zero without crossing it. Then gravity is added,
		// and the result is clamped to -14..50, so bouncers can launch above terminal speed. E.g.
		// rising at 60 fps: 14 - 5/60 - 30/60 ≈ 13.42, reset to 14 next frame while under 0.35 s.
		if(jumpState != JUMP_STATE.GROUNDED && velocity.y != 0){
			if(velocity.y > 0){
				velocity.y = Math.max(velocity.y - friction.y * deltaTime, 0);
			}else{
				velocity.y = Math.min(velocity.y + friction.y*deltaTime, 0);
			}
		}
		velocity.y += acceleration.y * deltaTime;
		velocity.y = MathUtils.clamp(velocity.y, -terminalVelocity.y, 50.0f);
	}
	@Override
	public void render(SpriteBatch batch) {

		dustParticles.draw(batch);
		
		// Tints the three layers for the recovery time; the color is reset at the end so later
		// draws are unaffected.
		if(recovering){
			batch.setColor(1.0f, 0.2f, 0.0f, 1.0f);
		}
		
		//could just avoid this setting if else if else
		TextureRegion reg;
		TextureRegion regHands = regHandsStill;
		reg = regNinjaBody;
		// With 9 frames at 60 fps: counts above 6 (0.1/delta) show Throw10, above 3 (0.05/delta)
		// show Throw15, the rest show Throw20.
		if(throwingtime > 0){
			if(throwingtime > 0.1f/Gdx.app.getGraphics().getDeltaTime()){
				regHands = regHandsThrow10;
			}else if(throwingtime > 0.05f/Gdx.app.getGraphics().getDeltaTime()){
				regHands = regHandsThrow15;
			}else{
				regHands = regHandsThrow20;
			}
			throwingtime -= 1.0f;
		}
		else{
			regHands = regHandsStill;
		}
		TextureRegion regLegs = regLegsStill;
		
		// At a steady delta the run cycle is frames 0-2 Run10, 3-5 Run15, 6-8 Run20, 9-11 Run15,
		// then Run30 for one frame while runningtime resets.
		if(jumpState == JUMP_STATE.GROUNDED && running){
			if(runningtime < 3*Gdx.app.getGraphics().getDeltaTime()){
				regLegs = regLegsRun10;
			}else if(runningtime >= 3*Gdx.app.getGraphics().getDeltaTime() && runningtime < 6*Gdx.app.getGraphics().getDeltaTime() ){
				regLegs = regLegsRun15;
			}else if(runningtime >= 6*Gdx.app.getGraphics().getDeltaTime() && runningtime < 9*Gdx.app.getGraphics().getDeltaTime()){
				regLegs = regLegsRun20;
			}else if(runningtime >= 9*Gdx.app.getGraphics().getDeltaTime() && runningtime < 12*Gdx.app.getGraphics().getDeltaTime() ){
				regLegs = regLegsRun15;
			}else{
				regLegs = regLegsRun30;
				runningtime = 0;
			}
		}else{
			regLegs = regLegsStill;
		}
		// Any airborne state overrides the running legs with the jump pose.
		if(jumpState == JUMP_STATE.JUMP_FALLING || jumpState == JUMP_STATE.JUMP_RISING || jumpState == JUMP_STATE.FALLING){
			regLegs = regLegsJump;
		}
		// Body, hands and legs are three full-size layers drawn at the same spot in that order;
		// each is mirrored when facing left.
		batch.draw(reg.getTexture(), 
				position.x, 
				position.y, 
				origin.x,
				origin.y,
				dimension.x,
				dimension.y,
				scale.x,
				scale.y,
				rotation,
				reg.getRegionX(),
				reg.getRegionY(),
				reg.getRegionWidth(),
				reg.getRegionHeight(),
				(viewDirection == VIEW_DIRECTION.LEFT),
				false);
		batch.draw(regHands.getTexture(), 
				position.x, 
				position.y, 
				origin.x,
				origin.y,
				dimension.x,
				dimension.y,
				scale.x,
				scale.y,
				rotation,
				regHands.getRegionX(),
				regHands.getRegionY(),
				regHands.getRegionWidth(),
				regHands.getRegionHeight(),
				(viewDirection == VIEW_DIRECTION.LEFT),
				false);
		
		batch.draw(regLegs.getTexture(), 
				position.x, 
				position.y, 
				origin.x,
				origin.y,
				dimension.x,
				dimension.y,
				scale.x,
				scale.y,
				rotation,
				regLegs.getRegionX(),
				regLegs.getRegionY(),
				regLegs.getRegionWidth(),
				regLegs.getRegionHeight(),
				(viewDirection == VIEW_DIRECTION.LEFT),
				false);
		batch.setColor(1.0f, 1.0f, 1.0f, 1.0f);
	}

}
