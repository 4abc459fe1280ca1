package com.valvinex.ninjazombie.game.objects;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.utils.Array;
import com.valvinex.ninjazombie.game.Assets;

public class BowSamurai extends Character {

	public static final String TAG = SwordSamurai.class.getName();
	
	//ENUMS//////////////////////////////
	public enum AISTATE{
		STILL,
		SURRENDER,
		SHOOT
	}
	public enum SHOOTSTATE{
		WAIT,
		LOAD,
		HOLD
	}
	public enum NINJALOCATION{
		UP,
		DOWN
	}
	//ENDENUMS//////////////////////////////
	
	//JUMP_UNITY VALUES/////////////////////////////////////////////////////////

	private final float JUMP_TIME_MAX = 0.3f;
	private final float JUMP_TIME_MIN = 0.1f;
	private final float JUMP_TIME_OFFSET_FLYING = 0.282f;
	private float currentMotionX;

	//////////////////////////////////////
	
	/*Enum for the different view directions of the character*/
	public VIEW_DIRECTION viewDirection;
	public AISTATE aiState;
	public SHOOTSTATE shootState;
	public NINJALOCATION ninjaLocation;
	public boolean running;
	
	public float timeJumping;
	
	private TextureRegion regBodyStill;
	private TextureRegion regBodyKneel;
	private TextureRegion regBodySurrender;
	
	private TextureRegion regHandsStill;
	private TextureRegion regHandsShootUp1;
	private TextureRegion regHandsShootUp2;
	private TextureRegion regHandsShootDown1;
	private TextureRegion regHandsShootDown2;
	private TextureRegion regHandsSurrender;
	
	private TextureRegion regLegsJump;
	private TextureRegion regLegsRun10;
	private TextureRegion regLegsRun15;
	private TextureRegion regLegsRun20;
	private TextureRegion regLegsRun30;
	private TextureRegion regLegsStill;
	private TextureRegion regLegsKneel;
	
	private float startX;
	private float startY;
	
	private int hitpoints;
	private float wait;
	private float wait2;
	private float wait3;
	private boolean shootArrow;
	private boolean hasShot;
	
	private float deathCountDown;
	
	private float runningtime = 0;
	private float currentMotionX2;
	
	/**
	 * The flag stays raised until dismissArrow is called, so the caller decides when the arrow is
	 * spawned.
	 */
	public boolean checkArrow(){
		return shootArrow;
	}
	
	public void dismissArrow(){
		shootArrow = false;
	}
	
	public BowSamurai()
	{
		init();
	}

	public void init() {
		
		/*Assign all the dimensions*/
		dimension.set(4, 4);
		
		/*Assign all the different textures for the samurai*/
		regBodyStill = Assets.instance.samurai.bowBodyStill;
		regBodyKneel = Assets.instance.samurai.bowBodyKneel;
		regBodySurrender = Assets.instance.samurai.bowBodySurrender;
		
		regHandsStill = Assets.instance.samurai.bowHandsStill;
		regHandsShootUp1 = Assets.instance.samurai.bowHandsShootUp1;
		regHandsShootUp2 = Assets.instance.samurai.bowHandsShootUp2;
		regHandsShootDown1 = Assets.instance.samurai.bowHandsShootDown1;
		regHandsShootDown2 = Assets.instance.samurai.bowHandsShootDown2;
		regHandsSurrender = Assets.instance.samurai.bowHandsSurrender;
		
		regLegsJump = Assets.instance.samurai.samuLegsJump;
		regLegsRun10 = Assets.instance.samurai.samuLegsRun10;
		regLegsRun15 = Assets.instance.samurai.samuLegsRun15;
		regLegsRun20 = Assets.instance.samurai.samuLegsRun20;
		regLegsRun30 = Assets.instance.samurai.samuLegsRun30;
		regLegsStill = Assets.instance.samurai.samuLegsStill;
		regLegsKneel = Assets.instance.samurai.bowLegsKneel;
		
		/*Center of rotation is the middle of the player*/
		origin.set(dimension.x / 2, dimension.y / 2);
		
		/*Set the bounding box*/
		bounds.set(0.72f, 0.375f, dimension.x - 0.72f - 0.72f, dimension.y - 0.2f - 0.375f); /*usually slightly smaller then the size*/
		
		/*Set the terminal velocity*/
		terminalVelocity.set(15.0f, 15.0f);
		friction.set(20.0f, 5.0f);
		acceleration.set(0.0f, -30.0f);
		/*Set the default direction to look right*/
		viewDirection = VIEW_DIRECTION.RIGHT;
		
		// Starting in FALLING lets gravity apply until the first landing.
		jumpState = JUMP_STATE.FALLING;
		timeJumping = 0;
		
		wait = 0;
		
		// Stores position at the time init runs; from the constructor this is the default
		// position.
		startX = position.x;
		startY = position.y;
		currentMotionX = 0f;
		aiState = AISTATE.STILL;
		shootState = SHOOTSTATE.WAIT;
		ninjaLocation = NINJALOCATION.UP;
		running = false;
		
		deathDelay = 0.0f;
		
		// With one hitpoint the first reduceHitpoint call kills him.
		hitpoints = 1;
		hasShot = false;
	}
	
	public void testCollisionX(AbstractGameObject obj){
		// Only objects within 15 units of the samurai on both axes are tested, so anything farther
		// away is never pushed against.
		if((Math.abs(position.x - obj.position.x)) < 15 && (Math.abs(position.y - obj.position.y)) < 15){
			Rectangle r1 = new Rectangle();
			Rectangle r2 = new Rectangle();
			/*bounds of the samurai*/
			r1.set(position.x + bounds.x,position.y + bounds.y, bounds.width, bounds.height);
			/*bounds of the block*/
			r2.set(obj.position.x + obj.bounds.x, obj.position.y + obj.bounds.y, obj.bounds.width, obj.bounds.height);
			
			r2.set(obj.position.x, obj.position.y, obj.bounds.width, obj.bounds.height);
			
			// The push-out leaves a 0.02 gap so the boxes no longer overlap next frame. Example:
			// block at x 10 with bounds x 0 and width 1 gives position.x 11 - 0.72 + 0.02 = 10.3,
			// putting the samurai's box edge at 11.02.
			if(r1.overlaps(r2) && velocity.x < 0){
				/*means that samurai is walking from right to left*/
				position.x = obj.position.x + obj.bounds.x + obj.bounds.width - bounds.x + 0.02f;
			}
			else if(r1.overlaps(r2) && velocity.x > 0){
				/*means that samurai is walking from left to right*/
				position.x = obj.position.x + obj.bounds.x - dimension.x + bounds.x - 0.02f;
				
			}
		}
	}
	
	public void testCollisionY(AbstractGameObject obj){
		if((Math.abs(position.x - obj.position.x)) < 15 && (Math.abs(position.y - obj.position.y)) < 15){
			Rectangle r1 = new Rectangle();
			Rectangle r2 = new Rectangle();
			/*bounds of the samurai*/
			r1.set(position.x + bounds.x,position.y + bounds.y, bounds.width, bounds.height);
			/*bounds of the block*/
			r2.set(obj.position.x + obj.bounds.x, obj.position.y + obj.bounds.y, obj.bounds.width, obj.bounds.height);
			r2.set(obj.position.x, obj.position.y, obj.bounds.width, obj.bounds.height);
			
			// Landing sets GROUNDED, but updateMotionY turns it back into FALLING next frame, so
			// gravity keeps pressing him down and this check re-grounds him every frame.
			if(r1.overlaps(r2) && velocity.y < 0){
				/*means that samurai is falling from above to the ground*/
				position.y = obj.position.y + obj.bounds.y + obj.bounds.height - bounds.y;
				jumpState = JUMP_STATE.GROUNDED;
			}
			else if(r1.overlaps(r2) && velocity.y > 0){
				/*means that samurai is hitting the block from below*/
				position.y = obj.position.y + obj.bounds.y - dimension.y + bounds.y;
			}
		}
	}
	
	public void update(float deltaTime , Ninja ninja, Array<GrassGround> grassgrounds, Array<DirtWallLeft> dirtwalllefts, Array<DirtWallRight> dirtwallrights, Array<GrassCornerLeft> grasscornerlefts, Array<GrassCornerRight> grasscornerrights, Array<TransparentBlock> transparentblocks, Array<SpikeTrap> spiketraps, Array<DirtBottom> dirtbottoms, Array<DirtBottomCornerLeft> dirtbottomcornerlefts, Array<DirtBottomCornerRight> dirtbottomcornerrights, Array<Lift> lifts){
		
		/*apply movement*/
		this.updateMotionX(deltaTime);
		this.updateMotionY(deltaTime);
		
		// Taken before any movement so the one-way platforms below can tell whether his feet
		// started above them.
		float oldBoundY = position.y + bounds.y;
		
		/*move samurai horizontally*/
		position.x += velocity.x * deltaTime;
		
		/*now test if he collided with any wall*/
		for(DirtWallLeft dirtwallleft  : dirtwalllefts){
			testCollisionX(dirtwallleft);
		}
		
		/*now test if he collided with any wall*/
		for(DirtWallRight dirtwallright  : dirtwallrights){
			testCollisionX(dirtwallright);
		}
		
		/*now test if he collided with any ground*/
		for(GrassCornerLeft grasscornerleft  : grasscornerlefts){
			testCollisionX(grasscornerleft);
		}
		
		/*now test if he collided with any ground*/
		for(GrassCornerRight grasscornerright  : grasscornerrights){
			testCollisionX(grasscornerright);
		}
		
		/*now test if he collided with any ground*/
		for(DirtBottomCornerLeft dirtbottomcornerleft  : dirtbottomcornerlefts){
			testCollisionX(dirtbottomcornerleft);
		}
		
		/*now test if he collided with any ground*/
		for(DirtBottomCornerRight dirtbottomcornerright  : dirtbottomcornerrights){
			testCollisionX(dirtbottomcornerright);
		}

		/*move samurai vertically*/
		position.y += velocity.y * deltaTime;
		
		/*now test if he collided with any ground*/
		for(GrassGround grassground  : grassgrounds){
			testCollisionY(grassground);
		}
		
		/*now test if he collided with any ground*/
		for(GrassCornerLeft grasscornerleft  : grasscornerlefts){
			testCollisionY(grasscornerleft);
		}
		
		/*now test if he collided with any ground*/
		for(GrassCornerRight grasscornerright  : grasscornerrights){
			testCollisionY(grasscornerright);
		}
		
		/*now test if he collided with any transparentblock*/
		for(TransparentBlock transparentblock  : transparentblocks){
			// Transparent blocks only stop him if his bounds bottom was at or above their top
			// before moving, so he passes through them from below.
			if(oldBoundY >= transparentblock.position.y + transparentblock.bounds.height){
				testCollisionY(transparentblock);
			}
		}
		
		/*now test if he collided with any lift*/
		for(Lift lift  : lifts){
			// Lifts accept the same rule, plus up to 1 unit of tolerance while he is falling, so
			// feet slightly below the lift top still land on it.
			if ((oldBoundY >= lift.position.y + lift.bounds.height) || ((velocity.y < 0) && (oldBoundY + 1 >= lift.position.y + lift.bounds.height))){
				testCollisionY(lift);
			}
		}
		
		/*now test if he collided with any ground*/
		for(SpikeTrap spiketrap  : spiketraps){
			testCollisionY(spiketrap);
		}
		
		/*now test if he collided with any ground DIRTBOTTOMCORNERLEFT*/
		for(DirtBottomCornerLeft dirtbottomcornerleft  : dirtbottomcornerlefts){
			testCollisionY(dirtbottomcornerleft);
		}
		
		/*now test if he collided with any ground DIRTBOTTOMCORNERRIGHT*/
		for(DirtBottomCornerRight dirtbottomcornerright  : dirtbottomcornerrights){
			testCollisionY(dirtbottomcornerright);
		}
		
		/*now test if he collided with any ground DIRTBOTTOM*/
		for(DirtBottom dirtbottom  : dirtbottoms){
			testCollisionY(dirtbottom);
		}
		
		// Facing the ninja applies only while alive; the velocity check at the end of update
		// overrides it whenever he moves.
		if(!isDead){
			if((ninja.position.x + ninja.origin.x) > (position.x + origin.x)){
			/*ninja is to the right*/
				viewDirection = VIEW_DIRECTION.RIGHT;
			}
			else{
				/*ninja is to the left*/
				viewDirection = VIEW_DIRECTION.LEFT;
			}
		}
		
		// DOWN needs the ninja both lower and within 10 units horizontally; a lower ninja farther
		// away still counts as UP.
		float ninjaDistY = (ninja.position.y + ninja.origin.y) - (position.y + origin.y);
		if(ninjaDistY < 0 && (Math.abs((ninja.position.x + ninja.origin.x) - (position.x + origin.x))) < 10)
		{
			ninjaLocation = NINJALOCATION.DOWN;
		}
		else{
			ninjaLocation = NINJALOCATION.UP;
		}
		
		// Ranges are checked nearest first: under 10 units on both axes he surrenders, under 60 he
		// shoots, otherwise he stands still. This also runs while dead, but render ignores aiState
		// then.
		if((Math.abs((ninja.position.x + ninja.origin.x) - (position.x + origin.x))) < 10 &&
	    (Math.abs((ninja.position.y + ninja.origin.y) - (position.y + origin.y))) < 10){
			aiState = AISTATE.SURRENDER;
		}
		else if((Math.abs((ninja.position.x + ninja.origin.x) - (position.x + origin.x))) < 60 &&
			    (Math.abs((ninja.position.y + ninja.origin.y) - (position.y + origin.y))) < 60)		{
						//SHOOT!
			if(aiState != AISTATE.SHOOT)
			{
				// Timers reset only when entering SHOOT from another state. wait lies in 70 to
				// 130, so the delay before loading varies per cycle.
				wait = 70 + (60 * (float) Math.random());
				wait2 = 50;
				wait3 = 50;
			}
			if(wait > 0){
				// Each frame subtracts 50 * deltaTime, so 50 units last one second at any frame
				// rate; at deltaTime 0.02 that is 1 a frame.
				wait -= 50f * deltaTime;
				shootState = SHOOTSTATE.WAIT;
				hasShot = false;
			}
			else{
				if(wait2 > 0){
					wait2 -= 50f * deltaTime;
					shootState = SHOOTSTATE.LOAD;
				}
				else{
					// hasShot keeps shootArrow to one raise per cycle; it is cleared only during
					// WAIT.
					if(!hasShot)
					{
						shootArrow = true;
						hasShot = true;
					}
					if(wait3 > 0)
					{
						wait3 -= 50f * deltaTime;
						shootState = SHOOTSTATE.HOLD;
					}
					else
					{
						// Restarting the cycle leaves shootState at HOLD for this frame; the WAIT
						// branch switches it next frame.
						wait = 70 + (60 * (float) Math.random());
						wait2 = 50;
						wait3 = 50;
					}
				}
			}
			aiState = AISTATE.SHOOT;
		}
		else{
			aiState = AISTATE.STILL;
		}
		

		// Both death timers start at 100 and drop 30 per second, so each runs about 3.3 seconds.
		if(isDead){
			velocity.x = 0.0f;
			
			if(deathDelay > 0.0f){
				deathDelay -= (deltaTime * 30.0f);
			}
			if(deathDelay2 > 0.0f){
				deathDelay2 -= (deltaTime * 30.0f);
			}
		}
		if(velocity.x != 0){
			running = true;
		}
		else{
			running = false;
		}
		/*update the direction of the character according to the velocity*/
		if(velocity.x != 0)
		{
			// Movement direction wins over the ninja-facing choice made earlier in this frame.
			viewDirection = (velocity.x < 0)?VIEW_DIRECTION.LEFT : VIEW_DIRECTION.RIGHT;
		}
		

	}
	
	@Override
	public void reduceHitpoint()
	{
		hitpoints --;
		// Further hits after death call kill2 again, restarting deathDelay2 at 100.
		if(hitpoints <= 0)
		{
			kill2();
		}
	}
	
	@Override
	protected void updateMotionY(float deltaTime){
		switch (jumpState) {
			
		case FALLING:
			break;
			
		case JUMP_FALLING:
			timeJumping += deltaTime;
			// A JUMP_FALLING jump forces upward speed only for its first 0.1 seconds.
			if(timeJumping > 0 && timeJumping <= JUMP_TIME_MIN){
				velocity.y = terminalVelocity.y;
			}
			break;
			
		case GROUNDED:
			/*If he gets to grounded somehow he needs to start to fall again*/
			jumpState = JUMP_STATE.FALLING;
			break;
			
		case JUMP_RISING:
			/*Keep track of the jump time*/
			timeJumping += deltaTime;
			// A rising jump holds upward speed 15 for up to 0.3 seconds.
			if(timeJumping <= JUMP_TIME_MAX){
				velocity.y = terminalVelocity.y;
			}
			
			break;
			
		}
		// After the switch GROUNDED has always become FALLING, so gravity from the base class
		// applies every frame.
		if(jumpState != JUMP_STATE.GROUNDED){
			super.updateMotionY(deltaTime);
		}
	}

	@Override
	public void render(SpriteBatch batch) {
		
		// Every branch below assigns all three regions before drawing; body, hands and legs are
		// drawn in that order, flipped horizontally when facing left.
		TextureRegion bodyreg = null;
		TextureRegion handsreg = null;
		TextureRegion legsreg = null;
		
		/*Set the Sprite to the idle position*/
		if(!isDead){
			if(aiState == AISTATE.STILL)
			{
				bodyreg = regBodyStill;
				handsreg = regHandsStill;
				legsreg = regLegsStill;
			}
			else if(aiState == AISTATE.SURRENDER)
			{
				bodyreg = regBodySurrender;
				handsreg = regHandsSurrender;
				legsreg = regLegsStill;
			}
			else{
				
				// The shooting pose kneels when aiming up and stands when aiming down at a ninja
				// below.
				switch(shootState){
					case WAIT:
						bodyreg = regBodyStill;
						handsreg = regHandsStill;
						legsreg = regLegsStill;
						break;
						
					case LOAD:
						if(ninjaLocation == NINJALOCATION.UP)
						{
							bodyreg = regBodyKneel;
							handsreg = regHandsShootUp1;
							legsreg = regLegsKneel;
						}
						else
						{
							bodyreg = regBodyStill;
							handsreg = regHandsShootDown1;
							legsreg = regLegsStill;
						}
						break;
					case HOLD:
						if(ninjaLocation == NINJALOCATION.UP)
						{
							bodyreg = regBodyKneel;
							handsreg = regHandsShootUp2;
							legsreg = regLegsKneel;
						}
						else
						{
							bodyreg = regBodyStill;
							handsreg = regHandsShootDown2;
							legsreg = regLegsStill;
						}
						break;
				}
			}
				
			/*Actual drawing of the sprite*/
			batch.draw(bodyreg.getTexture(), position.x, position.y,
					origin.x, origin.y, dimension.x, dimension.y, scale.x,
					scale.y, rotation, bodyreg.getRegionX(), bodyreg.getRegionY(),
					bodyreg.getRegionWidth(), bodyreg.getRegionHeight(),
					viewDirection == VIEW_DIRECTION.LEFT, false);
			/*Actual drawing of the sprite*/
			batch.draw(handsreg.getTexture(), position.x, position.y,
					origin.x, origin.y, dimension.x, dimension.y, scale.x,
					scale.y, rotation, handsreg.getRegionX(), handsreg.getRegionY(),
					handsreg.getRegionWidth(), handsreg.getRegionHeight(),
					viewDirection == VIEW_DIRECTION.LEFT, false);
			/*Actual drawing of the sprite*/
			batch.draw(legsreg.getTexture(), position.x, position.y,
					origin.x, origin.y, dimension.x, dimension.y, scale.x,
					scale.y, rotation, legsreg.getRegionX(), legsreg.getRegionY(),
					legsreg.getRegionWidth(), legsreg.getRegionHeight(),
					viewDirection == VIEW_DIRECTION.LEFT, false);
		}
		else{
			
			/*CRUSHED: DRAW SQUASHED*/
			if(deathDelay > 0.0f){
				// Crushed pose is two thirds the height and 1.5 times the width, with the origin
				// lowered by the same factor.
				bodyreg = regBodySurrender;
				handsreg = regHandsSurrender;
				legsreg = regLegsStill;
				/*Actual drawing of the sprite*/
				batch.draw(bodyreg.getTexture(), position.x, position.y,
						origin.x, origin.y/1.5f, dimension.x, dimension.y/1.5f, 1.5f*scale.x,
						scale.y, rotation, bodyreg.getRegionX(), bodyreg.getRegionY(),
						bodyreg.getRegionWidth(), bodyreg.getRegionHeight(),
						viewDirection == VIEW_DIRECTION.LEFT, false);
				/*Actual drawing of the sprite*/
				batch.draw(handsreg.getTexture(), position.x, position.y,
						origin.x, origin.y/1.5f, dimension.x, dimension.y/1.5f, 1.5f*scale.x,
						scale.y, rotation, handsreg.getRegionX(), handsreg.getRegionY(),
						handsreg.getRegionWidth(), handsreg.getRegionHeight(),
						viewDirection == VIEW_DIRECTION.LEFT, false);
				/*Actual drawing of the sprite*/
				batch.draw(legsreg.getTexture(), position.x, position.y,
						origin.x, origin.y/1.5f, dimension.x, dimension.y/1.5f, 1.5f * scale.x, 
						scale.y, rotation, legsreg.getRegionX(), legsreg.getRegionY(),
						legsreg.getRegionWidth(), legsreg.getRegionHeight(),
						viewDirection == VIEW_DIRECTION.LEFT, false);
				}
			
			/*FALL DOWN SLIGHTLY*/
			else if(deathDelay2 > 0.0f){
				float rotationangle = 80.0f;
				float originFactor = 1.5f;
				// Over deathDelay2 100 to 90 the tilt grows from 0 to 80 degrees and originFactor
				// from 1.0 to 1.5; at 95 the tilt is 40 and the factor 1.25. Below 90 both hold,
				// and once both delays reach 0 nothing is drawn.
				if(deathDelay2 > 90){
					rotationangle = 80.0f - ((80.0f) * ((deathDelay2 - 90.0f)/10.0f)); /*maximum 80 degrees rotation*/
					originFactor = 1.5f - ((0.5f) * ((deathDelay2 - 90.0f)/10.0f)); /*range from 1.0f to 1.5f*/
				}

				bodyreg = regBodySurrender;
				handsreg = regHandsSurrender;
				legsreg = regLegsStill;
				float sign = 1;
				// Negating the angle mirrors the fall for a left-facing samurai.
				if(viewDirection == VIEW_DIRECTION.LEFT){
					sign = -sign;
				}
				   
				/*Actual drawing of the sprite*/
				batch.draw(bodyreg.getTexture(), position.x, position.y,
						origin.x, origin.y / originFactor, dimension.x, dimension.y, scale.x,
						scale.y, sign * rotationangle, bodyreg.getRegionX(), bodyreg.getRegionY(),
						bodyreg.getRegionWidth(), bodyreg.getRegionHeight(),
						viewDirection == VIEW_DIRECTION.LEFT, false);
				/*Actual drawing of the sprite*/
				batch.draw(handsreg.getTexture(), position.x, position.y,
						origin.x, origin.y / originFactor, dimension.x, dimension.y, scale.x,
						scale.y, sign * rotationangle, handsreg.getRegionX(), handsreg.getRegionY(),
						handsreg.getRegionWidth(), handsreg.getRegionHeight(),
						viewDirection == VIEW_DIRECTION.LEFT, false);
				/*Actual drawing of the sprite*/
				batch.draw(legsreg.getTexture(), position.x, position.y,
						origin.x, origin.y / originFactor, dimension.x, dimension.y, scale.x,
						scale.y, sign * rotationangle, legsreg.getRegionX(), legsreg.getRegionY(),
						legsreg.getRegionWidth(), legsreg.getRegionHeight(),
						viewDirection == VIEW_DIRECTION.LEFT, false);
			}

		}
	}


	
}
