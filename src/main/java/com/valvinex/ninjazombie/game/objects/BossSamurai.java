/*
 * Drives a boss enemy one frame at a time. update applies the inherited motion, moves along x and
 * pushes out of walls and corners, then moves along y and lands on or bumps against floors,
 * platforms, lifts, spikes and bottom blocks. It then runs a chase-or-patrol AI and a recovery
 * timer. reduceHitpoint starts that timer, and update raises shootArrows on the frame it runs out.
 * render reads the same state (isAttacking, running, jumpState, recovering, isDead and the death
 * delays) to pick, tint and tilt a three-layer sprite of body, hands and legs.
 */
package com.valvinex.ninjazombie.game.objects;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.utils.Array;
import com.valvinex.ninjazombie.game.Assets;

public class BossSamurai extends Character{
	
	public final static String TAG = SwordSamurai.class.getName();
	
	/**
	 * Patrol states: STILL is followed by a walk opposite to the current view direction, and each
	 * walk is followed by STILL.
	 */
	private enum aiStates{WALKLEFT, WALKRIGHT , STILL};
	
	private TextureRegion regBody;
	private TextureRegion regHandsStill;
	private TextureRegion regHandsAttack;
	
	private TextureRegion regLegsJump;
	private TextureRegion regLegsRun10;
	private TextureRegion regLegsRun15;
	private TextureRegion regLegsRun20;
	private TextureRegion regLegsRun30;
	
	private TextureRegion regLegsStill;
	
	private TextureRegion regTemp;
	public boolean recovering;
	
	private boolean isBlackSamurai;
	
	/**
	 * Seconds of JUMP_RISING during which updateMotionY holds velocity.y at terminalVelocity.y;
	 * JUMP_TIME_MIN does the same for JUMP_FALLING.
	 */
	private final float JUMP_TIME_MAX = 0.3f;
	private final float JUMP_TIME_MIN = 0.1f;
	private final float JUMP_TIME_OFFSET_FLYING = 0.282f;
	/**
	 * Seconds added in every update; render uses it to step through the leg frames and resets it
	 * to 0 at the last frame.
	 */
	private float runningtime = 0f;
	/**
	 * Cleared and then set again in each update while the ninja is inside the chase zone; render
	 * switches to the attacking hands while it is true.
	 */
	private boolean isAttacking = false;
	public float timeJumping;
	
	/**
	 * Local-space box covering the top quarter and the middle half of the width; with the 8x8
	 * dimension it is (2, 6, 4, 2).
	 */
	public Rectangle head;
	
	public VIEW_DIRECTION viewDirection;
	
	/**
	 * currentMotionX is the patrol speed and currentMotionX2 the chase speed; both persist between
	 * frames.
	 */
	private float currentMotionX;
	private float currentMotionX2;
	
	private aiStates aiState;
	public boolean running;
	/**
	 * Counted down by 1 per update, so it counts frames; it is set as seconds divided by
	 * deltaTime, e.g. 2 / (1/60) = 120 frames.
	 */
	private float wait;
	
	/**
	 * Anchor for the patrol limits, taken from position when init runs.
	 */
	private float startX;
	private float startY;
	
	/**
	 * 5 by default, 8 after setBlackSamurai.
	 */
	private int hitpoints;
	private float deathCountDown;
	
	/**
	 * Seconds of recovery left after a hit; counted down in update.
	 */
	public float recoveringTime = 0; 
	/**
	 * This class only ever sets this to true, once per ended recovery; clearing it is left to the
	 * reader.
	 */
	public boolean shootArrows = false;
	
	//constructor
	public BossSamurai(){
		init();
	}
	
	//initializing method
	public void init(){
		
		dimension.set(8, 8);
		
		regTemp = Assets.instance.ground.dirt;
		
		regBody = Assets.instance.samurai.samuBody;
		regHandsStill = Assets.instance.samurai.samuHandsStill;
		regHandsAttack = Assets.instance.samurai.samuHandsAttack;
		
		regLegsJump = Assets.instance.samurai.samuLegsJump;
		regLegsRun10 = Assets.instance.samurai.samuLegsRun10;
		regLegsRun15 = Assets.instance.samurai.samuLegsRun15;
		regLegsRun20 = Assets.instance.samurai.samuLegsRun20;
		regLegsRun30 = Assets.instance.samurai.samuLegsRun30;
		regLegsStill = Assets.instance.samurai.samuLegsStill;
		
		origin.set(dimension.x/2, dimension.y/2);
		// Hit box inset from the 8x8 sprite: x 1.44, y 0.75, width 8 - 2.88 = 5.12, height 8 - 0.4
		// - 0.75 = 6.85.
		bounds.set(1.44f, 0.75f, dimension.x - 1.44f - 1.44f, dimension.y -0.4f- 0.75f);
		
		head = new Rectangle();
		head.set(dimension.x*1/4, dimension.y*3/4, dimension.x*2/4, dimension.y*1/4);
		
		terminalVelocity.set(10f, 15f);
		friction.set(20.0f, 5.0f);
		acceleration.set(0.0f, -30.0f);
		
		viewDirection = VIEW_DIRECTION.RIGHT;
		// Starts falling so that gravity applies until a floor collision sets GROUNDED.
		jumpState = JUMP_STATE.FALLING;
		
		timeJumping = 0;
		wait = 0;
		
		startX = position.x;
		startY = position.y;
		
		currentMotionX = 0;
		aiState = aiStates.STILL;
		running = false;
		deathDelay = 0;

		hitpoints = 5;
		recovering = false;
		
		isBlackSamurai = false;
	}
	
	/**
	 * Must run after init, because init resets isBlackSamurai to false and hitpoints to 5.
	 */
	public void setBlackSamurai(){
		isBlackSamurai = true;
		hitpoints = 8;
	}
	
	/**
	 * Resolves horizontal overlap by direction of travel; only objects within 15 units on both
	 * axes are tested, and with velocity.x of 0 nothing is pushed.
	 */
	public void testCollisionX(AbstractGameObject obj){
		
		if(Math.abs(position.x - obj.position.x) < 15 && Math.abs(position.y - obj.position.y) < 15){
			Rectangle r1 = new Rectangle();	//own box
			Rectangle r2 = new Rectangle();	//opposite box
			
			r1.set(position.x + bounds.x, position.y + bounds.y, bounds.width, bounds.height);	//sets the rectangle "origins" and sizes
			r2.set(obj.position.x + obj.bounds.x, obj.position.y + obj.bounds.y, obj.bounds.width, obj.bounds.height);	//^
			// This replaces the previous value, so overlap is tested against obj's box placed at
			// obj.position itself.
			r2.set(obj.position.x, obj.position.y, obj.bounds.width, obj.bounds.height);

			if(r1.overlaps(r2) && velocity.x < 0){//if collision happened & x - velocity is negative then:
				position.x = obj.position.x + obj.bounds.x + obj.bounds.width - bounds.x; //set x - position rightside of opposite box
			}
			else if(r1.overlaps(r2) && velocity.x > 0){
				// Since dimension.x = 2 * bounds.x + bounds.width (8 = 2.88 + 5.12), this puts the
				// right edge of the own box exactly on obj's left edge.
				position.x = obj.position.x + obj.bounds.x - dimension.x + bounds.x; //set x - position leftside of opposite box;
			}
		}			
	}
	
	public void testCollisionY(AbstractGameObject obj){
		
		if(Math.abs(position.x - obj.position.x) < 15 && Math.abs(position.y - obj.position.y) < 15){
			Rectangle r1 = new Rectangle();	//own box
			Rectangle r2 = new Rectangle();	//opposite box
			
			r1.set(position.x + bounds.x, position.y + bounds.y, bounds.width, bounds.height);	//^
			r2.set(obj.position.x + obj.bounds.x, obj.position.y + obj.bounds.y, obj.bounds.width, obj.bounds.height);	//^
			r2.set(obj.position.x, obj.position.y, obj.bounds.width, obj.bounds.height);
			
			if(r1.overlaps(r2) && velocity.y < 0){
				// Landing: the bottom of the own box is placed on obj's top, and this is the only
				// place that sets GROUNDED.
				position.y = obj.position.y + obj.bounds.y + obj.bounds.height - bounds.y;
				jumpState = JUMP_STATE.GROUNDED;
			}
			else if(r1.overlaps(r2) && velocity.y > 0){
				// Moving up: the top of the own box (position.y + bounds.y + bounds.height) is
				// placed on obj's bottom edge.
				position.y = obj.position.y + obj.bounds.y - bounds.height - bounds.y;
			}
		}			
	}
	
	/**
	 * The order matters: x is moved and resolved before y, so a wall push-out is not confused with
	 * a landing, and the AI and timers run only after the position is final.
	 */
	public void update(float deltaTime, Ninja ninja, Array<GrassGround> grassgrounds, Array<DirtWallLeft> dirtwalllefts, 
			Array<DirtWallRight> dirtwallrights, Array<GrassCornerLeft> grasscornerlefts, Array<GrassCornerRight> grasscornerrights,
			Array<TransparentBlock> transparentblocks, Array<SpikeTrap> spiketraps, Array<DirtBottom> dirtbottoms, 
			Array<DirtBottomCornerLeft> dirtbottomcornerlefts, Array<DirtBottomCornerRight> dirtbottomcornerrights, Array<SwordSamurai> swordsamurais, Array<Lift> lifts){
		
		updateMotionX(deltaTime);
		updateMotionY(deltaTime);
		
		// Bottom of the hit box before the vertical move, used to make platforms solid only from
		// above.
		float oldBoundY = position.y + bounds.y;
		
		//Move X
		position.x += velocity.x * deltaTime;
		
		// Only walls and corners block horizontal movement; floors are tested only in the y pass.
		for(DirtWallLeft dirtwallleft : dirtwalllefts){
			testCollisionX(dirtwallleft);
		}
		for(DirtWallRight dirtwallright : dirtwallrights){
			testCollisionX(dirtwallright);
		}
		for(GrassCornerLeft grasscornerleft : grasscornerlefts){
			testCollisionX(grasscornerleft);
		}
		for(GrassCornerRight grasscornerright : grasscornerrights){
			testCollisionX(grasscornerright);	
		}
		for(DirtBottomCornerLeft dirtbottomcornerleft : dirtbottomcornerlefts){
			testCollisionX(dirtbottomcornerleft);
		}
		for(DirtBottomCornerRight dirtbottomcornerright : dirtbottomcornerrights){
			testCollisionX(dirtbottomcornerright);
		}
		
		//Move Y
		position.y += velocity.y * deltaTime;
		
		for(GrassGround grassground : grassgrounds){
			
			testCollisionY(grassground);
		}
		for(GrassCornerLeft grasscornerleft : grasscornerlefts){
			testCollisionY(grasscornerleft);
		}
		for(GrassCornerRight grasscornerright : grasscornerrights){
			testCollisionY(grasscornerright);
		}
		for(TransparentBlock transparentblock : transparentblocks){
			// A transparent block is solid only when the feet were at or above its top before this
			// move.
			if(oldBoundY >= transparentblock.position.y + transparentblock.bounds.height)
				testCollisionY(transparentblock);
		}
		for(Lift lift : lifts){
			// Lifts also allow 1 unit of tolerance while falling: feet at 9.5 with a lift top at
			// 10 still land.
			if((oldBoundY >= lift.position.y + lift.bounds.height) || (velocity.y < 0 && oldBoundY + 1 >= lift.position.y + lift.bounds.height)){
				testCollisionY(lift);
			}
		}
		for(SpikeTrap spiketrap : spiketraps){
			testCollisionY(spiketrap);
		}
		for(DirtBottomCornerLeft dirtbottomcornerleft : dirtbottomcornerlefts){
			testCollisionY(dirtbottomcornerleft);
		}
		for(DirtBottomCornerRight dirtbottomcornerright : dirtbottomcornerrights){
			testCollisionY(dirtbottomcornerright);
		}
		for(DirtBottom dirtbottom : dirtbottoms){
			testCollisionY(dirtbottom);
		}
		
		wait -= 1;
		runningtime += deltaTime;
		
		// Resets the horizontal speed to the patrol speed each frame, replacing whatever the
		// inherited motion left; the chase branch overrides it.
		velocity.x = currentMotionX;
		
			
			isAttacking = false;
			
			// Chase zone: the ninja's centre is within 12 units vertically and 24 horizontally of
			// the boss's centre.
			if(ninja.position.y + ninja.origin.y - (position.y + origin.y) > - 12 && ninja.position.y + ninja.origin.y - (position.y + origin.y) < 12
					&& Math.abs(ninja.position.x + ninja.origin.x - (position.x + origin.x)) < 24){
				isAttacking = true;
				// A 1-unit dead zone: inside it currentMotionX2 keeps its previous value, which
				// starts at 0.
				if(ninja.position.x + ninja.origin.x - 1 > position.x + origin.x){
					currentMotionX2 = terminalVelocity.x;
				}
				else if(ninja.position.x + ninja.origin.x + 1 < position.x + origin.x){
					currentMotionX2 = -terminalVelocity.x;
				}
				velocity.x = currentMotionX2;
			}
			
			else if(wait < 0){
				
				// A STILL boss starts walking at terminalVelocity.x / 2.5 (10 / 2.5 = 4, or 6
				// while recovering) for 2 seconds' worth of frames.
				if(aiState == aiStates.STILL){

					if(viewDirection == VIEW_DIRECTION.LEFT){
						aiState = aiStates.WALKRIGHT;
						currentMotionX = terminalVelocity.x/2.5f;

						velocity.x = currentMotionX;

						wait = 2/deltaTime;
					}
					else if(viewDirection == VIEW_DIRECTION.RIGHT){
						aiState = aiStates.WALKLEFT;
						currentMotionX = -terminalVelocity.x/2.5f;

						velocity.x = currentMotionX;

						wait = 2/deltaTime;
					}
				}
				else if(aiState == aiStates.WALKRIGHT){
					if(position.x > startX + 5 || wait < 0){
						aiState = aiStates.STILL;
						currentMotionX = 0;

						velocity.x = currentMotionX;

						// A finished walk rests for 3 seconds' worth of frames.
						wait = 3/deltaTime;
					}
				}
				else if(aiState == aiStates.WALKLEFT){
					if(position.x < startX - 5 || wait < 0){
						aiState = aiStates.STILL;
						currentMotionX = 0;

						velocity.x = currentMotionX;

						wait = 3/deltaTime;
					}
				}
			}
		
		if(recoveringTime > 0)
			recoveringTime -= deltaTime;
		
		// Captured before the clear below, so a falling edge of recovering is seen only on the
		// frame the timer runs out.
		boolean wasRecovering = recovering;
		
		if(recoveringTime <= 0)
			recovering = false;
		

		boolean notRecoveringAnymore;
		
		if(recovering)
			notRecoveringAnymore = false;
		else
			notRecoveringAnymore = true;
		
		// Recovery raises the top speed, which chase and new patrol walks read on later frames.
		if(recovering)
			terminalVelocity.x = 15f;
		else
			terminalVelocity.x = 10f;
		
		// Raised only on the frame recovery ends.
		if(wasRecovering && notRecoveringAnymore)
			shootArrows = true;
		
		
		// While dead the boss stops moving, and both death delays fall by 30 units per second.
		if(isDead){
			velocity.x = 0;
			if(deathDelay > 0)
				deathDelay -= 30 * deltaTime; //frequenz
			if(deathDelay2 > 0)
				deathDelay2 -= 30 * deltaTime; //frequenz
		}	
		
		
		// running and the facing come from the final velocity.x; when the boss stops, the last
		// facing is kept.
		if(velocity.x != 0)
			running = true;
		else
			running = false;
		
		if(velocity.x != 0){
			viewDirection = velocity.x < 0 ? VIEW_DIRECTION.LEFT : VIEW_DIRECTION.RIGHT;
		}
		
		
	}
	
	/**
	 * Each hit costs one point and restarts 2.3 s of recovery; hits taken while recovering are not
	 * blocked here, so a default boss needs 5 hits.
	 */
	@Override
	public void reduceHitpoint(){
		hitpoints--;
		recoveringTime = 2.3f;
		recovering = true;
		if(hitpoints <= 0)
			kill2();
	}
	
	/**
	 * GROUNDED is turned back into FALLING on every frame, so the check below always passes, the
	 * inherited vertical motion runs every frame, and testCollisionY has to re-ground the boss
	 * each frame.
	 */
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
			if(timeJumping > 0 && timeJumping <= JUMP_TIME_MIN){
				velocity.y = terminalVelocity.y;
			}
			
			break;
		default:
			break;
		}
		if(jumpState != JUMP_STATE.GROUNDED){
			super.updateMotionY(deltaTime);
		}
	}
	
	/**
	 * Tints override one another in order: dark grey for the black variant, red while recovering,
	 * and a darker red when both apply. The colour is reset to white at the end.
	 */
	@Override
	public void render(SpriteBatch batch){

		if(isBlackSamurai){
			float tintColor = 0.3f;
			batch.setColor(tintColor, tintColor, tintColor, 1f);
		}
		
		if(recovering)
			batch.setColor(1f, 0.2f, 0f, 1f);
		
		if(recovering && isBlackSamurai)
			batch.setColor(0.7f, 0.15f, 0f, 1f);
		
		TextureRegion reg1;
		TextureRegion reg2;
		TextureRegion reg3;
		
		if(!isDead){
			reg1 = regBody;
			if(!isAttacking)
				reg2 = regHandsStill;
			else
				reg2 = regHandsAttack;
			// Leg frames are chosen by runningtime measured in multiples of the current frame
			// delta: at 60 fps, under 0.05 s gives Run10, 0.05–0.1 s Run15, 0.1–0.15 s Run20, and
			// anything later Run30, which also restarts the cycle.
			if(jumpState == JUMP_STATE.GROUNDED && running){
				if(runningtime < 3 * Gdx.app.getGraphics().getDeltaTime()){
					reg3 = regLegsRun10;
				}
				else if(runningtime >= 3 * Gdx.app.getGraphics().getDeltaTime() && runningtime < 6 * Gdx.app.getGraphics().getDeltaTime()){
					reg3 = regLegsRun15;
				}
				else if(runningtime >= 6 * Gdx.app.getGraphics().getDeltaTime() && runningtime < 9 * Gdx.app.getGraphics().getDeltaTime()){
					reg3 = regLegsRun20;
				}
				else if(runningtime >= 3 * Gdx.app.getGraphics().getDeltaTime() && runningtime < 6 * Gdx.app.getGraphics().getDeltaTime()){
					reg3 = regLegsRun15;
				}
				else{
					reg3 = regLegsRun30;
					runningtime = 0;
				}
			}
			
			else if(jumpState == JUMP_STATE.JUMP_FALLING || jumpState == JUMP_STATE.JUMP_RISING || jumpState == JUMP_STATE.FALLING){
				reg3 = regLegsJump;
			}
			
			else{
				reg3 = regLegsStill;
			}
			// All three layers share one position and origin and are flipped horizontally when the
			// boss faces left.
			batch.draw(reg1.getTexture(), position.x, position.y, origin.x, origin.y, dimension.x, dimension.y, scale.x, scale.y, rotation,  
					reg1.getRegionX(), reg1.getRegionY(), reg1.getRegionWidth(), reg1.getRegionHeight(), viewDirection == VIEW_DIRECTION.LEFT, false);
			
			batch.draw(reg2.getTexture(), position.x, position.y, origin.x, origin.y, dimension.x, dimension.y, scale.x, scale.y, rotation,  
					reg2.getRegionX(), reg2.getRegionY(), reg2.getRegionWidth(), reg2.getRegionHeight(), viewDirection == VIEW_DIRECTION.LEFT, false);
			
			batch.draw(reg3.getTexture(), position.x, position.y, origin.x, origin.y, dimension.x, dimension.y, scale.x, scale.y, rotation,  
					reg3.getRegionX(), reg3.getRegionY(), reg3.getRegionWidth(), reg3.getRegionHeight(), viewDirection == VIEW_DIRECTION.LEFT, false);
		}
		
		else if(deathDelay > 0){
			
			// First death phase: the sprite is squashed to 1/1.5 of its height and stretched 1.5
			// times in x.
			reg1 = regBody;
			reg2 = regHandsStill;
			reg3 = regLegsStill;
			
			batch.draw(reg1.getTexture(), position.x, position.y, origin.x, origin.y/1.5f, dimension.x, dimension.y/1.5f, 1.5f * scale.x, scale.y, rotation,  
					reg1.getRegionX(), reg1.getRegionY(), reg1.getRegionWidth(), reg1.getRegionHeight(), viewDirection == VIEW_DIRECTION.LEFT, false);
			
			batch.draw(reg2.getTexture(), position.x, position.y, origin.x, origin.y/1.5f, dimension.x, dimension.y/1.5f, 1.5f * scale.x, scale.y, rotation,  
					reg2.getRegionX(), reg2.getRegionY(), reg2.getRegionWidth(), reg2.getRegionHeight(), viewDirection == VIEW_DIRECTION.LEFT, false);
			
			batch.draw(reg3.getTexture(), position.x, position.y, origin.x, origin.y/1.5f, dimension.x, dimension.y/1.5f, 1.5f * scale.x, scale.y, rotation,  
					reg3.getRegionX(), reg3.getRegionY(), reg3.getRegionWidth(), reg3.getRegionHeight(), viewDirection == VIEW_DIRECTION.LEFT, false);
		}
		
		else if(deathDelay2 > 0){
			
			// Second death phase: for example, deathDelay2 = 95 gives degRota 80 - 80 * 0.5 = 40
			// and originModif 1.25; below 90 the values hold at 80 and 1.5.
			float degRota;
			float originModif;
			
			//tilts from 0 to 80 degrees while deathDelay2 drops from 100 to 90
			if(deathDelay2 > 90)
			{	
				degRota = 80 - 80 * ((deathDelay2 - 90)/10);
				originModif = 1.5f - 0.5f * ((deathDelay2 - 90)/10);
			}
			else
			{
				degRota = 80;
				originModif = 1.5f;
			}
			
			reg1 = regBody;
			reg2 = regHandsStill;
			reg3 = regLegsStill;
			
			// The tilt direction follows the facing, so a boss facing left falls the other way.
			float sign = 1;
			
			if(viewDirection == VIEW_DIRECTION.LEFT)
				sign = -sign;
			
			batch.draw(reg1.getTexture(), position.x, position.y, origin.x, origin.y/originModif, dimension.x, dimension.y, scale.x, scale.y, sign*degRota,  
					reg1.getRegionX(), reg1.getRegionY(), reg1.getRegionWidth(), reg1.getRegionHeight(), viewDirection == VIEW_DIRECTION.LEFT, false);
			
			batch.draw(reg2.getTexture(), position.x, position.y, origin.x, origin.y/originModif, dimension.x, dimension.y, scale.x, scale.y, sign*degRota,  
					reg2.getRegionX(), reg2.getRegionY(), reg2.getRegionWidth(), reg2.getRegionHeight(), viewDirection == VIEW_DIRECTION.LEFT, false);
			
			batch.draw(reg3.getTexture(), position.x, position.y, origin.x, origin.y/originModif, dimension.x, dimension.y, scale.x, scale.y, sign*degRota,  
					reg3.getRegionX(), reg3.getRegionY(), reg3.getRegionWidth(), reg3.getRegionHeight(), viewDirection == VIEW_DIRECTION.LEFT, false);
		}
		
		//finally all colors to normal
		batch.setColor(1f, 1f, 1f, 1f);
				
	}

}
