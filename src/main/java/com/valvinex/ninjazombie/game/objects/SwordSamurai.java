/*
 * Drives an enemy samurai that patrols back and forth and runs at the ninja when close. Each
 * update calls updateMotionX and the overridden updateMotionY, moves along x and resolves wall
 * collisions, then moves along y and resolves floors, one-way platforms and lifts. It then runs
 * the AI that sets velocity.x for the following call. The facing direction, taken from the final
 * speed, both flips the sprites and picks the next patrol direction. Rendering switches between an
 * alive pose and two timed death phases driven by deathDelay and deathDelay2.
 */
package com.valvinex.ninjazombie.game.objects;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.utils.Array;
import com.valvinex.ninjazombie.game.Assets;

public class SwordSamurai extends Character
{
    public static final String TAG = SwordSamurai.class.getName();
    private enum aiStates {WALKLEFT, WALKRIGHT, STILL};
    private int hitpoints;
    private final float JUMP_TIME_MAX = 0.3f;
    private final float JUMP_TIME_MIN = 0.1f;
    private final float JUMP_TIME_OFFSET_FLYING = JUMP_TIME_MAX - 0.018f;
    /**
     * Counts frames, not seconds: update subtracts one per call, and the AI loads it with a
     * duration divided by the current frame time.
     */
    private float wait;
    private float startX;
    private float startY;
    /**
     * Seconds accumulated by update that select the running leg frame; render resets it to zero
     * when the last frame is shown.
     */
    private float runningtime = 0.f;
    private TextureRegion regBody;
    private TextureRegion regHandsStill;
    private TextureRegion regHandsAttack;
    private TextureRegion regLegsStill;
    private TextureRegion regLegsJump;
    private TextureRegion regLegsRun10;
    private TextureRegion regLegsRun15;
    private TextureRegion regLegsRun20;
    private TextureRegion regLegsRun30;
    private aiStates aiState;
    /**
     * Patrol speed, copied into velocity.x at the start of every AI step; currentMotionX2 holds
     * the chase speed and keeps its last value while the ninja is within one unit horizontally.
     */
    private float currentMotionX;
    private float currentMotionX2;
    public boolean running;
    /**
     * Set by update while the ninja is inside the chase zone, and read by render to show the
     * attacking hands.
     */
    private boolean isAttacking = false;

    public Character.VIEW_DIRECTION viewDirection;
    public float timeJumping;

    public SwordSamurai(){
        init();
    }

    public void init(){
        // With this 4 by 4 size the collision box below starts 0.72 in and 0.375 up, and is 2.56
        // wide and 3.425 high.
        dimension.set(4, 4);
        regBody = Assets.instance.samurai.samuBody;
        regHandsStill = Assets.instance.samurai.samuHandsStill;
        regHandsAttack = Assets.instance.samurai.samuHandsAttack;
        regLegsJump = Assets.instance.samurai.samuLegsJump;
        regLegsRun10 = Assets.instance.samurai.samuLegsRun10;
        regLegsRun15 = Assets.instance.samurai.samuLegsRun15;
        regLegsRun20 = Assets.instance.samurai.samuLegsRun20;
        regLegsRun30 = Assets.instance.samurai.samuLegsRun30;
        regLegsStill = Assets.instance.samurai.samuLegsStill;

        // Center image on game object
        origin.set(dimension.x / 2, dimension.y / 2);
        // Bounding box for collision detection
        bounds.set(0.72f, 0.375f, dimension.x - 0.72f - 0.72f, dimension.y - 0.2f - 0.375f);
        // Set physics values
        terminalVelocity.set(10, 15);
        friction.set(20, 5);
        acceleration.set(0, -30);
        viewDirection = Character.VIEW_DIRECTION.RIGHT;
        jumpState = Character.JUMP_STATE.FALLING;
        timeJumping = 0;
        wait = 0;
        startX = position.x;
        startY = position.y;
        currentMotionX = 0;
        aiState = aiStates.STILL;
        running = false;
        deathDelay = 0;
        hitpoints = 1;
    }
    /**
     * Pushes the samurai out of an obstacle horizontally according to the sign of velocity.x.
     * Objects more than 15 units away on either axis are skipped before any rectangles are built,
     * and at zero horizontal speed an overlap is left as it is.
     */
    public void testCollisionX(AbstractGameObject g){
        if(Math.abs(position.x - g.position.x) < 15.f && Math.abs(position.y - g.position.y) < 15.f) {
            Rectangle r1 = new Rectangle();
            Rectangle r2 = new Rectangle();

            r1.set(position.x + bounds.x, position.y + bounds.y, bounds.width, bounds.height);
            r2.set(g.position.x + g.bounds.x, g.position.y + g.bounds.y,
                    g.bounds.width, g.bounds.height);
            // This second set replaces the first, so the obstacle box sits at the obstacle's
            // position with only its bounds size.
            r2.set(g.position.x, g.position.y, g.bounds.width, g.bounds.height);
            if (r1.overlaps(r2) && velocity.x < 0) {
                // Moving left: the box's left edge (position.x + bounds.x) is placed on the
                // obstacle box's right edge.
                position.x = g.position.x + g.bounds.x + g.bounds.width - bounds.x;
            } else if (r1.overlaps(r2) && velocity.x > 0) {
                // Moving right: bounds.x + bounds.width equals dimension.x - bounds.x, so this
                // puts the box's right edge on the obstacle's left edge; e.g. a left edge at 10
                // gives position.x 6.72 and a right edge of 6.72 + 0.72 + 2.56 = 10.
                position.x = g.position.x + g.bounds.x - dimension.x + bounds.x;
            }
        }
    }
    /**
     * Vertical counterpart of testCollisionX, with the same 15-unit range; landing on top is the
     * only place that sets GROUNDED, while hitting from below only moves the samurai and leaves
     * velocity.y unchanged.
     */
    public void testCollisionY(AbstractGameObject g)
    {
       if(Math.abs(position.x - g.position.x) < 15.f && Math.abs(position.y - g.position.y) < 15.f) {
           Rectangle r1 = new Rectangle();
           Rectangle r2 = new Rectangle();

           r1.set(position.x + bounds.x, position.y + bounds.y, bounds.width, bounds.height);
           r2.set(g.position.x + g.bounds.x, g.position.y + g.bounds.y,
                   g.bounds.width, g.bounds.height);
           r2.set(g.position.x, g.position.y, g.bounds.width, g.bounds.height);
           if (r1.overlaps(r2) && velocity.y < 0) {
               // Falling: the box bottom goes onto the obstacle top, e.g. an obstacle top at 5
               // gives position.y 5 - 0.375 = 4.625.
               position.y = g.position.y + g.bounds.y + g.bounds.height - bounds.y;
               jumpState = Character.JUMP_STATE.GROUNDED;
           } else if (r1.overlaps(r2) && velocity.y > 0) {
               position.y = g.position.y + g.bounds.y - bounds.height - bounds.y;
           }
       }
    }
    /**
     * Moving x and y separately lets each axis be corrected against its own obstacles: ground,
     * transparent blocks, lifts, spike traps and dirt bottoms take part only in the vertical pass,
     * and dirt walls only in the horizontal one.
     */
    @SuppressWarnings("Duplicates")
    public void update(float deltaTime, Ninja n, Array<GrassGround> g, Array<DirtWallLeft> dwl, Array<DirtWallRight> dwr,
                       Array<GrassCornerLeft> gcl, Array<GrassCornerRight> gcr, Array<TransparentBlock> tb,
                       Array<SpikeTrap> spt, Array<DirtBottom> db, Array<DirtBottomCornerLeft> dbcl,
                       Array<DirtBottomCornerRight> dbcr, Array<SwordSamurai> ss, Array<Lift> l) {
        updateMotionX(deltaTime);
        updateMotionY(deltaTime);

        // Bottom of the collision box before the vertical move, used to tell whether the samurai
        // came from above a one-way platform.
        float oldBoundY = position.y + bounds.y;
        position.x += velocity.x * deltaTime;
        for (DirtWallLeft dirtwallleft : dwl) {
            testCollisionX(dirtwallleft);
        }
        for (DirtWallRight dirtwallright : dwr) {
            testCollisionX(dirtwallright);
        }
        for (GrassCornerLeft grasscornerleft : gcl) {
            testCollisionX(grasscornerleft);
        }
        for (GrassCornerRight grasscornerright : gcr) {
            testCollisionX(grasscornerright);
        }
        for (DirtBottomCornerLeft dirtbottomcornerleft : dbcl) {
            testCollisionX(dirtbottomcornerleft);
        }
        for (DirtBottomCornerRight dirtbottomcornerright : dbcr) {
            testCollisionX(dirtbottomcornerright);
        }
        position.y += velocity.y * deltaTime;
        for (GrassGround grassground : g) {
            testCollisionY(grassground);
        }
        for (GrassCornerLeft grasscornerleft : gcl) {
            testCollisionY(grasscornerleft);
        }
        for (GrassCornerRight grasscornerright : gcr) {
            testCollisionY(grasscornerright);
        }
        for (TransparentBlock transparentblock : tb) {
            // One-way platform: it is tested only when the box bottom started at or above the
            // block's position.y plus bounds.height, so the samurai can pass up through it from
            // below.
            if (oldBoundY >= transparentblock.position.y + transparentblock.bounds.height)
                testCollisionY(transparentblock);
        }
        // Land on a lift when above it, or slightly below it while falling
        for (Lift lift : l) {
            // E.g. with a lift top at 10 and a previous box bottom at 9.2, a falling samurai still
            // lands, while a rising one passes through.
            if (oldBoundY >= lift.position.y + lift.bounds.height
                    || (velocity.y < 0 && oldBoundY + 1 >= lift.position.y + lift.bounds.height)) {
                testCollisionY(lift);
            }
        }
        for (SpikeTrap spiketrap : spt) {
            testCollisionY(spiketrap);
        }
        for (DirtBottomCornerLeft dirtbottomcornerleft : dbcl) {
            testCollisionY(dirtbottomcornerleft);
        }
        for (DirtBottomCornerRight dirtbottomcornerright : dbcr) {
            testCollisionY(dirtbottomcornerright);
        }
        for (DirtBottom dirtbottom : db) {
            testCollisionY(dirtbottom);
        }
        wait -= 1;
        runningtime += deltaTime;
        // Each frame starts from the patrol speed; the chase branch below overrides it, and the
        // death check later zeroes it.
        velocity.x = currentMotionX;
        isAttacking = false;
            // Chase zone: the ninja is less than 12 units away horizontally, and between 12 below
            // and 8 above. E.g. samurai at (20,5) and ninja at (25,8) gives dx 5 and dy 3, so the
            // samurai runs right at terminalVelocity.x, 10.
            if (n.position.y - position.y > -12 && n.position.y - position.y < 8 && Math.abs(n.position.x - position.x) < 12) {
                    isAttacking = true;
                    if (n.position.x - 1 > position.x)
                        currentMotionX2 = terminalVelocity.x;
                    else if(n.position.x + 1 < position.x)
                        currentMotionX2 =- terminalVelocity.x;
                    velocity.x = currentMotionX2;
            }
            else {
                // The patrol acts only once wait has gone negative, so each state lasts its full
                // wait before it is reconsidered.
                if (wait < 0) {
                    if (aiState == aiStates.STILL) {
                        // The walk goes opposite to the current facing, and facing is set from
                        // velocity at the end of update, so walks alternate right and left; a
                        // chase also turns the samurai and so changes the next walk.
                        if (viewDirection == Character.VIEW_DIRECTION.LEFT) {
                            aiState = aiStates.WALKRIGHT;
                            currentMotionX = (terminalVelocity.x / 2.5f);
                            velocity.x = currentMotionX;
                            // Two seconds in frames, at terminalVelocity.x / 2.5 = 4 units per
                            // second; at a delta of 1/60 this gives 120 calls.
                            wait = (2) / deltaTime;
                        } else if (viewDirection == Character.VIEW_DIRECTION.RIGHT) {
                            aiState = aiStates.WALKLEFT;
                            currentMotionX = (-terminalVelocity.x / 2.5f);
                            velocity.x = currentMotionX;
                            wait = (2) / deltaTime;
                        }
                    } else if (aiState == aiStates.WALKRIGHT) {
                        if (position.x > startX + 5 || wait < 0) {
                            aiState = aiStates.STILL;
                            currentMotionX = 0;
                            velocity.x = currentMotionX;
                            wait = (3) / deltaTime;
                        }
                    } else if (aiState == aiStates.WALKLEFT) {
                        if (position.x < startX - 5 || wait < 0) {
                            aiState = aiStates.STILL;
                            currentMotionX = 0;
                            velocity.x = currentMotionX;
                            wait = (3) / deltaTime;
                        }
                    }
                }
            }
        // The AI above still runs for a dead samurai, but its horizontal speed is forced to zero
        // here. Both death timers drop by 30 per second.
        if(isDead){
            velocity.x = 0;
            if(deathDelay > 0)
                deathDelay -= 30*deltaTime;
            if(deathDelay2 > 0)
                deathDelay2 -= 30*deltaTime;
       }
        if (velocity.x != 0)
            running = true;
        else
            running = false;

        if(velocity.x != 0)
            viewDirection = (velocity.x < 0 ?
                    Character.VIEW_DIRECTION.LEFT : Character.VIEW_DIRECTION.RIGHT);
    }
    /**
     * Because init sets hitpoints to 1, the first call already reaches kill2.
     */
    @Override
    public void reduceHitpoint(){
        // Reduce hitpoints and if none are left kill the samurai
        hitpoints--;
        if(hitpoints <= 0){
            kill2();
        }
    }
    @Override
    protected void updateMotionY(float deltaTime) {
        // GROUNDED becomes FALLING every frame, so the base vertical motion keeps running and the
        // floor test has to confirm ground contact again on each update; while rising, upward
        // speed is held at 15 for up to 0.3 seconds of jump time.
        switch (jumpState) {
            case GROUNDED:
                jumpState = Character.JUMP_STATE.FALLING;
                break;
            case JUMP_RISING:
                // Keep track of jump time
                timeJumping += deltaTime;
                // Jump time left?
                if (timeJumping <= JUMP_TIME_MAX) {
                    // Still jumping
                    velocity.y = terminalVelocity.y;
                }
                break;
            // Holds upward speed at terminalVelocity.y until 0.1 seconds of jump time have passed
            // in this state.
            case JUMP_FALLING:
                // Add delta times to track jump time
                timeJumping += deltaTime;
                // Jump to minimal height
                if(timeJumping > 0 && timeJumping <= JUMP_TIME_MIN){
                    // Still jumping
                    velocity.y = terminalVelocity.y;
                }
        }
        if (jumpState != Character.JUMP_STATE.GROUNDED)
            super.updateMotionY(deltaTime);
    }
    @Override
    @SuppressWarnings("Duplicates")
    public void render(SpriteBatch batch){
        TextureRegion regBodyLocal;
        TextureRegion regHandsLocal;
        TextureRegion regLegsLocal;
        if(!isDead) {
           regBodyLocal = regBody;
           if (isAttacking == false)
             regHandsLocal = regHandsStill;
           else
             regHandsLocal = regHandsAttack;
           // The leg frame follows runningtime in multiples of the current frame delta: under 3
           // gives run10, under 6 run15, under 9 run20, and otherwise run30 with a reset. GROUNDED
           // lasts from a floor contact in update until the next updateMotionY, so a render after
           // update sees it while the samurai stands.
           if (jumpState == Character.JUMP_STATE.GROUNDED && running) {
             if(runningtime < 3*Gdx.app.getGraphics().getDeltaTime())
                 regLegsLocal = regLegsRun10;
             else if(runningtime >= 3*Gdx.app.getGraphics().getDeltaTime() && runningtime < 6*Gdx.app.getGraphics().getDeltaTime())
                 regLegsLocal = regLegsRun15;
             else if(runningtime >= 6*Gdx.app.getGraphics().getDeltaTime() && runningtime < 9*Gdx.app.getGraphics().getDeltaTime())
                 regLegsLocal = regLegsRun20;
             else if(runningtime >= 3*Gdx.app.getGraphics().getDeltaTime() && runningtime < 6*Gdx.app.getGraphics().getDeltaTime())
                 regLegsLocal = regLegsRun15;
             else {
                 regLegsLocal = regLegsRun30;
                 // runningtime keeps growing while the samurai is not running, so the first
                 // running frame after a pause shows run30 and restarts the cycle.
                 runningtime = 0;
             }
           }
           else if(jumpState == Character.JUMP_STATE.JUMP_FALLING || jumpState == Character.JUMP_STATE.JUMP_RISING || jumpState == Character.JUMP_STATE.FALLING)
                regLegsLocal = regLegsJump;
           else
                regLegsLocal = regLegsStill;

            batch.draw(regBodyLocal.getTexture(), position.x, position.y, origin.x, origin.y,
                    dimension.x, dimension.y, scale.x, scale.y, rotation, regBodyLocal.getRegionX(),
                    regBodyLocal.getRegionY(), regBodyLocal.getRegionWidth(), regBodyLocal.getRegionHeight(),
                    viewDirection == Character.VIEW_DIRECTION.LEFT, false);
            batch.draw(regHandsLocal.getTexture(), position.x, position.y, origin.x, origin.y,
                    dimension.x, dimension.y, scale.x, scale.y, rotation, regHandsLocal.getRegionX(),
                    regHandsLocal.getRegionY(), regHandsLocal.getRegionWidth(), regHandsLocal.getRegionHeight(),
                    viewDirection == Character.VIEW_DIRECTION.LEFT, false);
            batch.draw(regLegsLocal.getTexture(), position.x, position.y, origin.x, origin.y,
                    dimension.x, dimension.y, scale.x, scale.y, rotation, regLegsLocal.getRegionX(),
                    regLegsLocal.getRegionY(), regLegsLocal.getRegionWidth(), regLegsLocal.getRegionHeight(),
                    viewDirection == Character.VIEW_DIRECTION.LEFT, false);
        }
        else if(deathDelay > 0){
            regBodyLocal = regBody;
            regHandsLocal = regHandsStill;
            regLegsLocal = regLegsStill;
            // Squashed pose: the height and pivot drop to two thirds and the width scale is 1.5
            // times, so at scale 1 a 4 by 4 sprite draws 6 wide and about 2.67 high.
            batch.draw(regBodyLocal.getTexture(), position.x, position.y, origin.x, origin.y/1.5f,
                    dimension.x, dimension.y/1.5f, 1.5f*scale.x, scale.y, rotation, regBodyLocal.getRegionX(),
                    regBodyLocal.getRegionY(), regBodyLocal.getRegionWidth(), regBodyLocal.getRegionHeight(),
                    viewDirection == Character.VIEW_DIRECTION.LEFT, false);
            batch.draw(regHandsLocal.getTexture(), position.x, position.y, origin.x, origin.y/1.5f,
                    dimension.x, dimension.y/1.5f, 1.5f*scale.x, scale.y, rotation, regHandsLocal.getRegionX(),
                    regHandsLocal.getRegionY(), regHandsLocal.getRegionWidth(), regHandsLocal.getRegionHeight(),
                    viewDirection == Character.VIEW_DIRECTION.LEFT, false);
            batch.draw(regLegsLocal.getTexture(), position.x, position.y, origin.x, origin.y/1.5f,
                    dimension.x, dimension.y/1.5f, 1.5f*scale.x, scale.y, rotation, regLegsLocal.getRegionX(),
                    regLegsLocal.getRegionY(), regLegsLocal.getRegionWidth(), regLegsLocal.getRegionHeight(),
                    viewDirection == Character.VIEW_DIRECTION.LEFT, false);
        }
        else if(deathDelay2 > 0){
            float rot = 0;
            float scale_ = 0;
            int factor = 1;
            // Above 90 the tilt eases in: deathDelay2 at 95 gives rot 80 - 80 * 0.5 = 40 and
            // scale_ 1.25; at 90 or below it stays at 80 degrees with scale_ 1.5. Rotation is
            // negated when facing left.
            if (deathDelay2 > 90){
               rot = 80 - 80 * (((deathDelay2-90)/10));
               scale_ = 1.5f - 0.5f * ((deathDelay2-90)/10);
            }
            else{
               rot = 80;
               scale_ = 1.5f;
            }
            regBodyLocal = regBody;
            regHandsLocal = regHandsStill;
            regLegsLocal = regLegsStill;
            if(viewDirection == Character.VIEW_DIRECTION.LEFT)
                factor = -1;
            // scale_ only lowers the pivot (origin.y / scale_); with origin.y 2 and scale_ 1.5 the
            // sprite turns about a point 1.33 units up.
            batch.draw(regBodyLocal.getTexture(), position.x, position.y, origin.x, origin.y/scale_ ,
                    dimension.x, dimension.y, scale.x, scale.y, factor*rot, regBodyLocal.getRegionX(),
                    regBodyLocal.getRegionY(), regBodyLocal.getRegionWidth(), regBodyLocal.getRegionHeight(),
                    viewDirection == Character.VIEW_DIRECTION.LEFT, false);
            batch.draw(regHandsLocal.getTexture(), position.x, position.y, origin.x, origin.y/scale_,
                    dimension.x, dimension.y, scale.x, scale.y, factor*rot, regHandsLocal.getRegionX(),
                    regHandsLocal.getRegionY(), regHandsLocal.getRegionWidth(), regHandsLocal.getRegionHeight(),
                    viewDirection == Character.VIEW_DIRECTION.LEFT, false);
            batch.draw(regLegsLocal.getTexture(), position.x, position.y, origin.x, origin.y/scale_,
                    dimension.x, dimension.y, scale.x, scale.y, factor*rot, regLegsLocal.getRegionX(),
                    regLegsLocal.getRegionY(), regLegsLocal.getRegionWidth(), regLegsLocal.getRegionHeight(),
                    viewDirection == Character.VIEW_DIRECTION.LEFT, false);
        }
    }
}
