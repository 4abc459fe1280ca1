/*
 * Draws each frame of the game from the state held by a WorldController. The level is drawn first
 * through a world camera measured in world units, then the HUD through a separate y-down GUI
 * camera. Last comes at most one overlay chosen by the controller's game state: pause, second
 * pause, game over, level finished or one of three instruction screens. One SpriteBatch serves
 * every pass, and each pass sets its own projection matrix and opens and closes the batch itself,
 * so passes must never be nested. Layout positions are fractions of the GUI viewport, and resize
 * recomputes both viewports from the window's aspect ratio.
 */
package com.valvinex.ninjazombie.game;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.utils.Disposable;

public class WorldRenderer implements Disposable {

	/**
	 * World camera. Its height stays 20 world units, and resize derives its width from the
	 * window's aspect ratio.
	 */
	private OrthographicCamera camera; 
	/**
	 * HUD and menu camera with y growing downward, which is why every GUI draw below passes flipY
	 * true. Resize fixes its height at 480, so all fractional layout positions scale with the
	 * window.
	 */
	private OrthographicCamera cameraGUI; 
	/**
	 * Single batch reused by the world, HUD and overlay passes. This class creates it in init and
	 * releases it in dispose.
	 */
	private SpriteBatch batch;
	/**
	 * Source of every value drawn: level, ninja, game state, timers, button-press flags and medal
	 * spark objects.
	 */
	private WorldController worldController;
	
	public WorldRenderer(WorldController worldController) {
		this.worldController = worldController;
		// init must run before render or resize, because both use the cameras and the batch it
		// creates.
		init();
	}
	
	private void init() {
		
	    batch = new SpriteBatch();   
		
		// The camera dimensions are 20x20 world units
		
	    camera = new OrthographicCamera(20f, 20f);          
	    camera.position.set(0,0,0); // center the camera
		// update recomputes the combined matrix, which renderWorld reads again after the camera
		// helper has adjusted the camera.
		camera.update();
		
		cameraGUI = new OrthographicCamera(800f, 480f);          
	    cameraGUI.position.set(0,0,0); // center the camera
	    // With y pointing down, GUI y values measure from the top edge, so a value such as
	    // viewportHeight/4 below means a quarter of the way down the screen.
	    cameraGUI.setToOrtho(true); // flip y-axis
		cameraGUI.update();
			
	}
	
	/**
	 * The actual rendering takes place, giving a batch to
	 * the level to make it draw itself.
	 * 
	 * @param batch
	 */
	private void renderWorld(SpriteBatch batch) {
		// The controller's camera helper is applied every frame before combined is read, so the
		// projection follows the helper's current state.
		worldController.cameraHelper.applyTo(camera);
		batch.setProjectionMatrix(camera.combined);
		batch.begin();
		// end flushes the level sprites to the screen. The PAUSE2 overlay relies on this, because
		// its clear then wipes what was already drawn.
		worldController.level.render(batch);
		batch.end();
	}
	
	/**
	 * Renders the GUI above the game, i.e. life counts etc
	 * @param batch
	 */
	private void renderGui(SpriteBatch batch) {
		// The GUI pass uses the y-down camera, so everything between begin and end is laid out in
		// GUI units from the top-left.
		batch.setProjectionMatrix(cameraGUI.combined);
		batch.begin();

		// Call order is draw order: later HUD elements overlap earlier ones, and all of them share
		// this single begin/end.
		renderLevelName(batch);	
		
		renderPauseBtn(batch);
		renderThrowMeter(batch);
		renderGuiHP(batch);
		
		renderDirectionArrows(batch);
		renderGuideArrow(batch);
		renderJumpButton(batch);
		renderThrowButton(batch);

		batch.end();
	}
	
	  private void renderLevelName(SpriteBatch batch) {
	        String levelName = worldController.levelNumber;     // The string that should be drawn on the screen
	        float x = 55f;                                           // 55 units from left of the gui
	        float y = cameraGUI.viewportHeight/4;            // A quarter of the gui height from top

	        BitmapFont levelNameFont = Assets.instance.fonts.sansLarge;
	        
	        // Fade the name out during the last two seconds of the timer
	        float alfa;
	        // Worked example: timer 3 gives alpha 1, timer 1 gives 0.5, and timer 0 or below gives
	        // 0. The name is still drawn in that last case but is invisible.
	        if (worldController.levelNameTimer > 2.f){
	            alfa = 1.f;
	        } else if (worldController.levelNameTimer > 0.f){
	            alfa = worldController.levelNameTimer / 2.f;
	        } else{
	            alfa = 0.f;
	        }   
		    
	        // The shared sansLarge font keeps this alpha afterwards. renderLevelNumber and the
	        // count renderers set it back to opaque white before their own draws.
	        levelNameFont.setColor(1,1,1,alfa);     // White, with fading opacity
		    levelNameFont.draw(batch, levelName, x, y);
		
	    }
		
	private void renderPauseBtn(SpriteBatch batch) {	
		
		float tintColor = 0.8f;
		
		boolean anyTouch = false;
        // The hit test works in screen pixels with y from the top: the pointer must be in the
        // right tenth and the top fifth. On a 1280x720 screen that means x > 1152 and y < 144.
        // Only pointers 0 and 1 are checked.
        if (Gdx.input.isTouched(0) && Gdx.input.getX(0) > 9.0f*Gdx.graphics.getWidth()/10.0f && Gdx.input.getY(0) < 1.0f*Gdx.graphics.getHeight()/5.0f)
            anyTouch = true;
        if (Gdx.input.isTouched(1) && Gdx.input.getX(1) > 9.0f*Gdx.graphics.getWidth()/10.0f && Gdx.input.getY(1) < 1.0f*Gdx.graphics.getHeight()/5.0f)
            anyTouch = true;
		
		// A press darkens the tint from 0.8 to 0.6, while alpha stays 0.6 either way.
		if (anyTouch)
			tintColor = 0.6f;
		
		batch.setColor(tintColor,tintColor,tintColor, 0.6f);	
		
		// The centre sits one twentieth of the width in from the right and one twelfth of the
		// height down, which is y = 40 on a 480-high viewport.
		float x = cameraGUI.viewportWidth-cameraGUI.viewportWidth/20;
		float y = cameraGUI.viewportHeight/12;
		TextureRegion reg = Assets.instance.gui.pauseBtn;
		
		// Subtracting half the region size makes x,y the centre. The 0.7 scale is applied around
		// the region's centre origin, so the button shrinks in place.
		batch.draw(reg.getTexture(), x-reg.getRegionWidth()/2f, y-reg.getRegionHeight()/2f, reg.getRegionWidth()/2f, reg.getRegionHeight()/2f, reg.getRegionWidth(), reg.getRegionHeight(), 0.7f, 0.7f, 0, reg.getRegionX(), reg.getRegionY(), reg.getRegionWidth(), reg.getRegionHeight(), false, true);
		
	}
	
	private void renderThrowMeter(SpriteBatch batch) {
		
		// The meter is drawn as a grey, semi-transparent stretched white box.
		float tintColor = 0.6f;
				
		batch.setColor(tintColor,tintColor,tintColor, 0.6f);	
		
		float x = cameraGUI.viewportWidth-cameraGUI.viewportWidth/20;
		float y = cameraGUI.viewportHeight/1.7f;
		TextureRegion reg = Assets.instance.gui.whiteBox;
		
		// throwPower is divided by 100, so 100 maps to barSize 1 and a vertical scale of 3.
		// Negative power is clamped to 0 so the scale never turns the box inside out.
		float barSize = worldController.level.ninja.throwPower/100f;
		if (barSize < 0)
			barSize = 0;

		
		// A width scale of 0.4 gives a thin bar, and the height scale of 3*barSize sets its
		// length. Example: throwPower 50 gives barSize 0.5 and scaleY 1.5. The y offset moves the
		// bar by half its scaled height as it grows.
		batch.draw(reg.getTexture(), x-reg.getRegionWidth()/2f, y-reg.getRegionHeight()*3*barSize/2, reg.getRegionWidth()/2f, reg.getRegionHeight()/2f, reg.getRegionWidth(), reg.getRegionHeight(), 0.4f, 3*barSize, 0, reg.getRegionX(), reg.getRegionY(), reg.getRegionWidth(), reg.getRegionHeight(), false, true);
		
	    // Restores opaque white so later draws in the same pass are not tinted grey.
	    batch.setColor(1,1,1,1);
	}
	
	private void renderGuiFpsCounter(SpriteBatch batch) {
        // The counter sits 55 units in from the right edge and 15 units up from the bottom edge of
        // the y-down GUI viewport.
        float x = cameraGUI.viewportWidth - 55;
        float y = cameraGUI.viewportHeight - 15;
        int fps = Gdx.graphics.getFramesPerSecond();
        BitmapFont fpsFont = Assets.instance.fonts.defaultNormal;
        if (fps >= 45) {
            // 45 or more FPS show up in green
            fpsFont.setColor(0, 1, 0, 1);
        } else if (fps >= 30) {
            // 30 or more FPS show up in yellow
            fpsFont.setColor(1, 1, 0, 1);
        } else {
            // less than 30 FPS show up in red
            fpsFont.setColor(1, 0, 0, 1);
        }
        fpsFont.draw(batch, "FPS: " + fps, x, y);
        // The shared default font is reset to white so later users of it are not left green,
        // yellow or red.
        fpsFont.setColor(1, 1, 1, 1); // white
    }
	
    private void renderDirectionArrows(SpriteBatch batch) {
        // Arrows are drawn at 60% opacity, and the color is reset to opaque at the end of the
        // method.
        batch.setColor(1,1,1,0.6f);
        
    	float x;
        // The arrows sit one fifteenth of the height above the bottom, which is y = 448 when the
        // height is 480.
        float y = cameraGUI.viewportHeight - cameraGUI.viewportHeight/15;
        
        TextureRegion reg = Assets.instance.gui.directionArrow;
        
        // Draw one or two arrows pointing in the current move direction
        if (worldController.moveSpeed == WorldController.MOVESPEED.RIGHT1) {
        	// A single arrow sits w/120 right of centre, because w/40 - w/60 = w/120. For w = 800
        	// that is x ≈ 406.7.
        	x = cameraGUI.viewportWidth/2+cameraGUI.viewportWidth/40-cameraGUI.viewportWidth/60;
        	batch.draw(reg.getTexture(), x-reg.getRegionWidth()/2f, y-reg.getRegionHeight()/2f, reg.getRegionWidth()/2f, reg.getRegionHeight()/2f, reg.getRegionWidth(), reg.getRegionHeight(), 0.5f, 0.5f, 0, reg.getRegionX(), reg.getRegionY(), reg.getRegionWidth(), reg.getRegionHeight(), false, true);	       		
        }    
        else if (worldController.moveSpeed == WorldController.MOVESPEED.RIGHT2) {
        	x = cameraGUI.viewportWidth/2+cameraGUI.viewportWidth/40-cameraGUI.viewportWidth/60;
        	batch.draw(reg.getTexture(), x-reg.getRegionWidth()/2f, y-reg.getRegionHeight()/2f, reg.getRegionWidth()/2f, reg.getRegionHeight()/2f, reg.getRegionWidth(), reg.getRegionHeight(), 0.5f, 0.5f, 0, reg.getRegionX(), reg.getRegionY(), reg.getRegionWidth(), reg.getRegionHeight(), false, true);	       		
        	// The second arrow sits w/30 right of centre, so two arrows show the faster speed. For
        	// w = 800 that is x ≈ 426.7.
        	x = cameraGUI.viewportWidth/2+cameraGUI.viewportWidth/20-cameraGUI.viewportWidth/60;
        	batch.draw(reg.getTexture(), x-reg.getRegionWidth()/2f, y-reg.getRegionHeight()/2f, reg.getRegionWidth()/2f, reg.getRegionHeight()/2f, reg.getRegionWidth(), reg.getRegionHeight(), 0.5f, 0.5f, 0, reg.getRegionX(), reg.getRegionY(), reg.getRegionWidth(), reg.getRegionHeight(), false, true);	        
        } 
        else if (worldController.moveSpeed == WorldController.MOVESPEED.LEFT1) {
        	// Left arrows mirror the right ones about the centre and pass flipX true, so the same
        	// texture points left.
        	x = cameraGUI.viewportWidth/2-cameraGUI.viewportWidth/40+cameraGUI.viewportWidth/60;
        	batch.draw(reg.getTexture(), x-reg.getRegionWidth()/2f, y-reg.getRegionHeight()/2f, reg.getRegionWidth()/2f, reg.getRegionHeight()/2f, reg.getRegionWidth(), reg.getRegionHeight(), 0.5f, 0.5f, 0, reg.getRegionX(), reg.getRegionY(), reg.getRegionWidth(), reg.getRegionHeight(), true, true);	       		
        }
        else if (worldController.moveSpeed == WorldController.MOVESPEED.LEFT2) {
        	x = cameraGUI.viewportWidth/2-cameraGUI.viewportWidth/40+cameraGUI.viewportWidth/60;
        	batch.draw(reg.getTexture(), x-reg.getRegionWidth()/2f, y-reg.getRegionHeight()/2f, reg.getRegionWidth()/2f, reg.getRegionHeight()/2f, reg.getRegionWidth(), reg.getRegionHeight(), 0.5f, 0.5f, 0, reg.getRegionX(), reg.getRegionY(), reg.getRegionWidth(), reg.getRegionHeight(), true, true);	       		
        	x = cameraGUI.viewportWidth/2-cameraGUI.viewportWidth/20+cameraGUI.viewportWidth/60;
        	batch.draw(reg.getTexture(), x-reg.getRegionWidth()/2f, y-reg.getRegionHeight()/2f, reg.getRegionWidth()/2f, reg.getRegionHeight()/2f, reg.getRegionWidth(), reg.getRegionHeight(), 0.5f, 0.5f, 0, reg.getRegionX(), reg.getRegionY(), reg.getRegionWidth(), reg.getRegionHeight(), true, true);	        	
        }        

        // Any moveSpeed value other than the four tested draws no arrow, and the color is still
        // reset to opaque white here.
        batch.setColor(1,1,1,1);
    }	
    
    private void renderGuideArrow(SpriteBatch batch) {
    	// The 0.6 alpha is still set when this method returns. renderGuiHP sets its own color
    	// before drawing.
    	batch.setColor(1,1,1,0.6f);

    	// Coordinates of guide arrow
    	float x = cameraGUI.viewportWidth / 2;
        // The arrow sits at the top centre, one fifteenth of the height down.
        float y = cameraGUI.viewportHeight/15;
    	
        TextureRegion reg = Assets.instance.gui.directionArrow;
        
        // Calculate vector pointing from ninja to finish
        float ninjaX = worldController.level.ninja.position.x+worldController.level.ninja.origin.x;
    	float ninjaY = worldController.level.ninja.position.y+worldController.level.ninja.origin.y;
    	float pandaX = worldController.level.levelfinish.position.x+worldController.level.levelfinish.origin.x;
    	float pandaY = worldController.level.levelfinish.position.y+worldController.level.levelfinish.origin.y;
        // Both ends use position plus origin, so the vector runs between the two objects' origin
        // points rather than their corners. It is in world units with y up.
        float deltaX = pandaX-ninjaX;
        float deltaY = pandaY-ninjaY;
        
        // Calculate angle
        float angle = (float) (180*(Math.atan(deltaY/deltaX))/Math.PI);
        // atan only returns -90 to 90 degrees, so a finish to the left needs 180 added. Example:
        // deltaX = -10, deltaY = 10 gives -45, then 135. When deltaX is 0, float division gives an
        // infinity and atan gives ±90. The draw passes -angle because the GUI projection is
        // y-down, which reverses the turning direction on screen.
        if (deltaX < 0)
            angle+=180;
        
        // Render only if the finish is far enough away
        if (Math.abs(deltaY)>15 || Math.abs(deltaX) > 10)
        	batch.draw(reg.getTexture(), x-reg.getRegionWidth()/2f, y-reg.getRegionHeight()/2f, reg.getRegionWidth()/2f, reg.getRegionHeight()/2f, reg.getRegionWidth(), reg.getRegionHeight(), 0.7f, 0.7f, -angle, reg.getRegionX(), reg.getRegionY(), reg.getRegionWidth(), reg.getRegionHeight(), false, true);	       	
    }
    
	private void renderGuiHP(SpriteBatch batch) {
	    // The hearts row starts 1% of the width and 2% of the height from the top-left. Each head
	    // is drawn from its corner rather than its centre, and the heads are width/12 apart.
	    float x = cameraGUI.viewportWidth*1/100;
	    float y = cameraGUI.viewportHeight*1/50;
	    BitmapFont defaultNormal = Assets.instance.fonts.defaultNormal;
	    
	    Integer hp = worldController.level.ninja.hitpoints;
	    TextureRegion reg = Assets.instance.gui.ninjaHead;
	    
	    // Draw first head and proper opacity
	    batch.setColor(1,1,1,0.8f);
	    	// Each head keeps the batch color left by the previous head unless the decremented hp
	    	// is exactly 0. Traced: hp 3 gives 0.8, 0.8, 0.8; hp 2 gives 0.8, 0.8, 0.3; hp 1 gives
	    	// 0.8, 0.3, 0.3. With hp 0 all three are 0.2, because the later checks see -1 and -2
	    	// and keep the first head's 0.2.
	    	if (hp < 1) 
	    		batch.setColor(1,1,1,0.2f);
	    
	    batch.draw(reg.getTexture(), x, y, reg.getRegionWidth()/2f, reg.getRegionHeight()/2f, reg.getRegionWidth(), reg.getRegionHeight(), 0.7f, 0.7f, 0, reg.getRegionX(), reg.getRegionY(), reg.getRegionWidth(), reg.getRegionHeight(), false, true);	    
	    
	    
	    // Draw second head and proper opacity
	    hp=hp-1;
    	// Here hp == 0 means the original hitpoints were 1; at the third head it means they were
    	// 2.
    	if (hp == 0)
    		batch.setColor(1,1,1,0.3f);
	    x+=cameraGUI.viewportWidth/12;    

	    batch.draw(reg.getTexture(), x, y, reg.getRegionWidth()/2f, reg.getRegionHeight()/2f, reg.getRegionWidth(), reg.getRegionHeight(), 0.7f, 0.7f, 0, reg.getRegionX(), reg.getRegionY(), reg.getRegionWidth(), reg.getRegionHeight(), false, true);	       		
		    

	    // Draw third head and proper opacity
	    hp=hp-1;
    	if (hp == 0)
    		batch.setColor(1,1,1,0.3f);
	    x+=cameraGUI.viewportWidth/12;
	    
	    batch.draw(reg.getTexture(), x, y, reg.getRegionWidth()/2f, reg.getRegionHeight()/2f, reg.getRegionWidth(), reg.getRegionHeight(), 0.7f, 0.7f, 0, reg.getRegionX(), reg.getRegionY(), reg.getRegionWidth(), reg.getRegionHeight(), false, true);	        
		    
		
	    // Change color to full visible
	    batch.setColor(1,1,1,1);
	}
	
    private void renderJumpButton(SpriteBatch batch) {
        
    	// Change color to transparently visible
	    batch.setColor(1,1,1,0.6f);
        
        // The button centre is a tenth of the width from the left and 85% of the height down,
        // which is y = 408 on a 480-high viewport.
        float x = cameraGUI.viewportWidth/10f;
        float y = cameraGUI.viewportHeight * 8.5f/10;

        boolean jumpDown = false;
        // Check if finger is touching the left side of the screen
        if (Gdx.input.isTouched(0) && Gdx.input.getX(0) < Gdx.graphics.getWidth()/2f)
        	jumpDown = true;	
        // Either of the first two pointers anywhere on the left half of the screen counts. The
        // test uses screen pixels, not GUI units.
        if (Gdx.input.isTouched(1) && Gdx.input.getX(1) < Gdx.graphics.getWidth()/2f)
        	jumpDown = true;
        
        // Only register if game is running
        if (worldController.gameState != WorldController.GAMESTATE.RESUME)
        	jumpDown = false;
        
        // Render button
        TextureRegion reg;
        // Outside GAMESTATE.RESUME, jumpDown has already been forced false, so the raised texture
        // shows even while a finger is down.
        if (jumpDown) {		
	        reg = Assets.instance.gui.jumpButtonDn;  
        } else {
            reg = Assets.instance.gui.jumpButtonUp;      	
        }
        // Like the pause button, x,y is the centre and the 0.7 scale shrinks the button about it.
        batch.draw(reg.getTexture(), x-reg.getRegionWidth()/2f, y-reg.getRegionHeight()/2f, reg.getRegionWidth()/2f, reg.getRegionHeight()/2f, reg.getRegionWidth(), reg.getRegionHeight(), 0.7f, 0.7f, 0, reg.getRegionX(), reg.getRegionY(), reg.getRegionWidth(), reg.getRegionHeight(), false, true);	    
        
        // Change color to full visible
	    batch.setColor(1,1,1,1);
    }
    
	
    private void renderThrowButton(SpriteBatch batch) {
        
    	// Change color to transparently visible
	    batch.setColor(1,1,1,0.6f);
        
        // This button mirrors the jump button at 90% of the width, at the same height of 85% down.
        float x = cameraGUI.viewportWidth*9f/10;
        float y = cameraGUI.viewportHeight * 8.5f/10;

        // A pointer counts only on the right half and outside the pause zone, which is the same
        // right-tenth, top-fifth test that renderPauseBtn uses. That way a tap on pause does not
        // also show this button pressed. Unlike the jump button, no game-state check is made.
        boolean throwDown = false;
        // Check if finger is touching the right side of the screen, outside the pause button
        if (Gdx.input.isTouched(0) && Gdx.input.getX(0) >= Gdx.graphics.getWidth()/2f)
        	if (!(Gdx.input.getX(0) > 9.0f*Gdx.graphics.getWidth()/10.0f && Gdx.input.getY(0) < 1.0f*Gdx.graphics.getHeight()/5.0f))
                throwDown = true;
        if (Gdx.input.isTouched(1) && Gdx.input.getX(1) >= Gdx.graphics.getWidth()/2f)
            if (!(Gdx.input.getX(1) > 9.0f*Gdx.graphics.getWidth()/10.0f && Gdx.input.getY(1) < 1.0f*Gdx.graphics.getHeight()/5.0f))
                throwDown = true;

        // Render button
        TextureRegion reg;
        if (throwDown) {		
	        reg = Assets.instance.gui.throwButtonDn;  
        } else {
            reg = Assets.instance.gui.throwButtonUp;      	
        }
        batch.draw(reg.getTexture(), x-reg.getRegionWidth()/2f, y-reg.getRegionHeight()/2f, reg.getRegionWidth()/2f, reg.getRegionHeight()/2f, reg.getRegionWidth(), reg.getRegionHeight(), 0.7f, 0.7f, 0, reg.getRegionX(), reg.getRegionY(), reg.getRegionWidth(), reg.getRegionHeight(), false, true);	    
        
        // Change color to full visible
	    batch.setColor(1,1,1,1);
    }
    
    /**
     * Renders the Game Over menu.
     * @param batch
     */
    private void renderGameOverMenu(SpriteBatch batch) {		
		// Enable batch with proper ortogonal matrix
		batch.setProjectionMatrix(cameraGUI.combined);
		// This batch opens after renderGui has ended its own, so the overlay is drawn on top of
		// the HUD.
		batch.begin();

        // Draw menu buttons
        renderRestartButton(batch);
        renderQuitButton(batch);
        
        // Draw the dark background
        renderDarkBackground(batch);
        
        // Draw level number
        renderLevelNumber(batch);
        
        // Draw panda, ninja and star medal
        renderPandaMedal(batch);
        // Medals sit on a 32x18 grid of the GUI viewport, at columns 14, 19 and 24 of row 7. No
        // sparks are drawn on game over, unlike renderLevelFinishedMenu.
        renderNinjaMedal(batch);
        renderStarMedal(batch);        
        
        // Reset color back to white
        batch.setColor(1,1,1,1);
        
        // Draw result counts
        renderPandaCount(batch);
        // The counts sit under the medals at columns 15, 20 and 25 of row 12.5, each drawn as
        // "done/total" text.
        renderLivesCount(batch);
        renderSamuraiCount(batch);        

		batch.end();
		
    }
    
    
    /**
	 * Renders the spark effect on the panda medal
	 * @param batch
	 */
	private void renderPandaMedalSpark(SpriteBatch batch) {	
		// Set x and y position
		float x = 14f*cameraGUI.viewportWidth/32f + 80;
		// The spark goes 80 units right of and, with y down, 80 units below the panda medal's
		// corner at column 14, row 7.
		float y = 7f*cameraGUI.viewportHeight/18f + 80;
	    
		// Set location and draw
		worldController.pandaMedalSpark.setPosition(x, y);
		// The spark object belongs to the controller. This method only moves it onto the medal and
		// draws it into the open batch.
		worldController.pandaMedalSpark.draw(batch);
	    
	}   
    
    /**
	 * Renders the spark effect on the ninja medal
	 * @param batch
	 */
	private void renderNinjaMedalSpark(SpriteBatch batch) {			
		// Set x and y position
		float x = 19f*cameraGUI.viewportWidth/32f + 80;
		// Same offset as the panda spark, applied to the ninja medal at column 19.
		float y = 7f*cameraGUI.viewportHeight/18f + 80;
	    
		// Set location and draw
		worldController.ninjaMedalSpark.setPosition(x, y);
		worldController.ninjaMedalSpark.draw(batch);
	    
	}      

    /**
	 * Renders the spark effect on the star medal
	 * @param batch
	 */
	private void renderStarMedalSpark(SpriteBatch batch) {			
		// Set x and y position
		float x = 24f*cameraGUI.viewportWidth/32f + 80;
		// Same offset again, applied to the star medal at column 24.
		float y = 7f*cameraGUI.viewportHeight/18f + 80;
	    
		// Set location and draw
		worldController.starMedalSpark.setPosition(x, y);
		worldController.starMedalSpark.draw(batch);
	    
	}

    /**
     * Renders the Level Finished menu.
     * @param batch
     */
    private void renderLevelFinishedMenu(SpriteBatch batch) {		
		// Enable batch with proper ortogonal matrix
		batch.setProjectionMatrix(cameraGUI.combined);
		// This menu has the same layout as the pause menu, with the next button in place of
		// continue and the sparks added.
		batch.begin();

        // Draw menu buttons
        renderNextButton(batch);
        renderRestartButton(batch);
        renderQuitButton(batch);
        
        // Draw the dark background
        renderDarkBackground(batch);
        
        // Draw level number
        renderLevelNumber(batch);
        
        // Draw animated sparks
        renderPandaMedalSpark(batch);
        // Sparks are drawn before the medals, so each medal is painted over its spark.
        renderNinjaMedalSpark(batch);
        renderStarMedalSpark(batch);

        // Draw panda, ninja and star medal
        renderPandaMedal(batch);
        renderNinjaMedal(batch);
        renderStarMedal(batch);        
        
        // Reset color back to white
        batch.setColor(1,1,1,1);
        
        // Draw result counts
        renderPandaCount(batch);
        renderLivesCount(batch);
        renderSamuraiCount(batch);
		
		// Finish batch calls
		batch.end();
		
    }   
    
    /**
     * Renders the pause menu, with all buttons, text etc.
     * @param batch
     */
    private void renderPauseMenu(SpriteBatch batch) {		
		// Enable batch with proper ortogonal matrix
		batch.setProjectionMatrix(cameraGUI.combined);
		// The pause menu uses the same grid layout as the other result menus, with the continue
		// button in the top slot.
		batch.begin();

        // Draw menu buttons
        renderContinueButton(batch);
        renderRestartButton(batch);
        renderQuitButton(batch);
        
        // Draw the dark background
        renderDarkBackground(batch);
        
        // Draw level number
        renderLevelNumber(batch);

        // Draw panda, ninja and star medal
        renderPandaMedal(batch);
        renderNinjaMedal(batch);
        renderStarMedal(batch);        
        
        // Reset color back to white
        batch.setColor(1,1,1,1);
        
        // Draw result counts
        renderPandaCount(batch);
        renderLivesCount(batch);
        renderSamuraiCount(batch);
		
		// Finish batch calls
		batch.end();
		
    }
    
    /**
     * Renders the second pause screen: a black screen with only a continue button.
     * @param batch
     */
    private void renderPause2Menu(SpriteBatch batch) {		
		// Enable batch with proper ortogonal matrix
		batch.setProjectionMatrix(cameraGUI.combined);
		// The clear inside this batch wipes the world and HUD, which their own batch.end calls
		// already flushed. Only the continue button, queued after the clear, reaches the screen.
		batch.begin();

        // Clear to black and draw the continue button
		renderBlackBackground(batch);
        renderContinueButton(batch);
		
		// Finish batch calls
		batch.end();
		
    }    
    
    private void renderContinueButton(SpriteBatch batch) {
		TextureRegion reg;
        // The pressed state comes from the controller's continueDown flag, not from touches read
        // in this class.
        if (worldController.continueDown)
        	reg = Assets.instance.pausemenu.woodenContinueDown; 
        else
        	reg = Assets.instance.pausemenu.woodenContinueUp; 
        
        // The button sits at column 1, row 1 of the 32x18 grid, the same spot as the next button.
        // The two never appear in the same overlay.
        float x = cameraGUI.viewportWidth/32f;
        float y = cameraGUI.viewportHeight/18f*1;
        
        // The button is drawn from its top-left corner, scaled to 0.8 around the region's centre.
        batch.draw(reg.getTexture(), x, y, reg.getRegionWidth()/2f, reg.getRegionHeight()/2f, reg.getRegionWidth(), reg.getRegionHeight(), 0.8f, 0.8f, 0, reg.getRegionX(), reg.getRegionY(), reg.getRegionWidth(), reg.getRegionHeight(), false, true);	      
    }    
    
    private void renderNextButton(SpriteBatch batch) {
		TextureRegion reg;
        // The pressed state here likewise comes from a controller flag, nextDown.
        if (worldController.nextDown)
        	reg = Assets.instance.pausemenu.woodenNextDown; 
        else
        	reg = Assets.instance.pausemenu.woodenNextUp; 
        
        float x = cameraGUI.viewportWidth/32f;
        float y = cameraGUI.viewportHeight/18f*1;
        
        batch.draw(reg.getTexture(), x, y, reg.getRegionWidth()/2f, reg.getRegionHeight()/2f, reg.getRegionWidth(), reg.getRegionHeight(), 0.8f, 0.8f, 0, reg.getRegionX(), reg.getRegionY(), reg.getRegionWidth(), reg.getRegionHeight(), false, true);	      
    }
    
	private void renderRestartButton(SpriteBatch batch) {
		TextureRegion reg;
        if (worldController.restartDown)
        	reg = Assets.instance.pausemenu.woodenRestartDown; 
        else
        	reg = Assets.instance.pausemenu.woodenRestartUp; 
        
        float x = cameraGUI.viewportWidth/32f;
        // Row 6 sits between the top slot at row 1 and quit at row 11.
        float y = cameraGUI.viewportHeight/18f*6;
        
        batch.draw(reg.getTexture(), x, y, reg.getRegionWidth()/2f, reg.getRegionHeight()/2f, reg.getRegionWidth(), reg.getRegionHeight(), 0.8f, 0.8f, 0, reg.getRegionX(), reg.getRegionY(), reg.getRegionWidth(), reg.getRegionHeight(), false, true);	      
    }
	
	private void renderQuitButton(SpriteBatch batch) {
		TextureRegion reg;
        // The pressed state comes from the controller's quitDown flag.
        if (worldController.quitDown)
        	reg = Assets.instance.pausemenu.woodenQuitDown; 
        else
        	reg = Assets.instance.pausemenu.woodenQuitUp; 
        
        float x = cameraGUI.viewportWidth/32f;
        float y = cameraGUI.viewportHeight/18f*11;

        batch.draw(reg.getTexture(), x, y, reg.getRegionWidth()/2f, reg.getRegionHeight()/2f, reg.getRegionWidth(), reg.getRegionHeight(), 0.8f, 0.8f, 0, reg.getRegionX(), reg.getRegionY(), reg.getRegionWidth(), reg.getRegionHeight(), false, true);	      
    }
	
	private void renderDarkBackground(SpriteBatch batch) {
		TextureRegion reg;
		reg = Assets.instance.pausemenu.darkBackground; 
        
        // The panel covers columns 13 to 31, since 13/32 + 0.5625 = 31/32, and rows 1 to about 17,
        // since 0.889 ≈ 16/18. The button column on the left is left uncovered.
        float x = cameraGUI.viewportWidth*13/32f;
        float y = cameraGUI.viewportHeight/18f*1;
        
        // Width and height are given in GUI units rather than taken from the region size, so the
        // texture is stretched to that rectangle with scale 1.
        batch.draw(reg.getTexture(), x, y, cameraGUI.viewportWidth*0.5625f/2, cameraGUI.viewportHeight*0.889f/2, 0.5625f*cameraGUI.viewportWidth, 0.889f*cameraGUI.viewportHeight, 1f, 1f, 0, reg.getRegionX(), reg.getRegionY(), reg.getRegionWidth(), reg.getRegionHeight(), false, true);	      
    }
    
    private void renderBlackBackground(SpriteBatch batch) {
        // clear screen
        Gdx.gl.glClearColor(0f, 0f, 0f, 1f);
        // The clear goes straight to GL while the batch is open. Sprites queued in the batch are
        // only flushed later, at end, so they still appear.
        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
    }
    
    private void renderLevelNumber(SpriteBatch batch){
        // The level number sits at column 14, row 3, above the medal row.
        float x = 14f*cameraGUI.viewportWidth/32f;
        float y = 3f*cameraGUI.viewportHeight/18f;
        
        BitmapFont font = Assets.instance.fonts.sansLarge;
        // Opaque white is set because the shared font may still carry the fading alpha from
        // renderLevelName.
        font.setColor(1,1,1,1);
        font.draw(batch, worldController.levelNumber, x, y);
    }

    /**
     * Draws the panda medal, fully visible only when earned
     * @param batch
     */
	private void renderPandaMedal(SpriteBatch batch) {
		
	    // Visible if the user has earned the medal this level
	    if (worldController.level.pandaMedalComplete && worldController.renderPandaMedal) {
	    	// The medal is fully opaque only when the level's completion flag and the controller's
	    	// render flag are both true. Otherwise it is a faint 0.2-alpha outline.
	    	batch.setColor(1,1,1,1);
	    } else {
	    	batch.setColor(1,1,1,0.2f);
	    }
		
	    // Reposition medal
		TextureRegion reg;
		reg = Assets.instance.pausemenu.medalPanda; 
		// The medal sits at column 14, row 7. It is drawn from the top-left at scale 0.6, and its
		// spark is offset from this same point.
		float x = 14f*cameraGUI.viewportWidth/32f;
        float y = 7f*cameraGUI.viewportHeight/18f;
		
	    // Draw medal
	    batch.draw(reg.getTexture(), x, y, reg.getRegionWidth()/2f, reg.getRegionHeight()/2f, reg.getRegionWidth(), reg.getRegionHeight(), 0.6f, 0.6f, 0, reg.getRegionX(), reg.getRegionY(), reg.getRegionWidth(), reg.getRegionHeight(), false, true);	      
	}  


    /**
     * Draws the ninja medal, fully visible only when earned
     * @param batch
     */
	private void renderNinjaMedal(SpriteBatch batch) {
		
	    // Visible if the user has earned the medal this level
	    if (worldController.level.ninjaMedalComplete && worldController.renderNinjaMedal) {
	    	// The same two-flag rule applies, using the ninja flags.
	    	batch.setColor(1,1,1,1);
	    } else {
	    	batch.setColor(1,1,1,0.2f);
	    }
		
	    // Reposition medal
		TextureRegion reg;
		reg = Assets.instance.pausemenu.medalNinja; 
		// The ninja medal sits at column 19, row 7.
		float x = 19f*cameraGUI.viewportWidth/32f;
        float y = 7f*cameraGUI.viewportHeight/18f;
		
	    // Draw medal
	    batch.draw(reg.getTexture(), x, y, reg.getRegionWidth()/2f, reg.getRegionHeight()/2f, reg.getRegionWidth(), reg.getRegionHeight(), 0.6f, 0.6f, 0, reg.getRegionX(), reg.getRegionY(), reg.getRegionWidth(), reg.getRegionHeight(), false, true);	      
	}  	
	
    /**
     * Draws the star medal, fully visible only when earned
     * @param batch
     */
	private void renderStarMedal(SpriteBatch batch) {
		
	    // Visible if the user has earned the medal this level
	    if (worldController.level.starMedalComplete && worldController.renderStarMedal) {
	    	// The same two-flag rule applies, using the star flags.
	    	batch.setColor(1,1,1,1);
	    } else {
	    	batch.setColor(1,1,1,0.2f);
	    }
		
	    // Reposition medal
		TextureRegion reg;
		reg = Assets.instance.pausemenu.medalStar; 
		// The star medal sits at column 24, row 7.
		float x = 24f*cameraGUI.viewportWidth/32f;
        float y = 7f*cameraGUI.viewportHeight/18f;
		
	    // Draw medal
	    batch.draw(reg.getTexture(), x, y, reg.getRegionWidth()/2f, reg.getRegionHeight()/2f, reg.getRegionWidth(), reg.getRegionHeight(), 0.6f, 0.6f, 0, reg.getRegionX(), reg.getRegionY(), reg.getRegionWidth(), reg.getRegionHeight(), false, true);	      
	}  	
    
    /**
     * Draws the number of pandas rescued and total pandas, on local results.
     * @param batch
     */
	private void renderPandaCount(SpriteBatch batch) {
		// The total is fixed at one panda, so the text reads 1/1 once level.isFinshed is true and
		// 0/1 otherwise.
		int totalPandas = 1;
		int rescuedPandas = 0;
		if (worldController.level.isFinshed)
			rescuedPandas = 1;
		
		// Draw the count
        float x = 15f*cameraGUI.viewportWidth/32f;
        float y = 12.5f*cameraGUI.viewportHeight/18f;
        
        BitmapFont font = Assets.instance.fonts.sansLarge;
        font.setColor(1,1,1,1);
        font.draw(batch, Integer.toString(rescuedPandas)+"/"+Integer.toString(totalPandas), x, y);
	}

    /**
     * Draws lives left out of max, on local results.
     * @param batch
     */
	private void renderLivesCount(SpriteBatch batch) {
		// The maximum is fixed at 3, the same as the three heads in renderGuiHP. Hitpoints are
		// shown as they are, for example 2/3.
		int maxLives = 3;
		int livesLeft = 0;
		livesLeft = worldController.level.ninja.hitpoints;
		
		
		// Draw the count  
        float x = 20f*cameraGUI.viewportWidth/32f;
        float y = 12.5f*cameraGUI.viewportHeight/18f;
        
        BitmapFont font = Assets.instance.fonts.sansLarge;
        font.setColor(1,1,1,1);
        font.draw(batch, Integer.toString(livesLeft)+"/"+Integer.toString(maxLives), x, y);
	}

    /**
     * Draws samurai zombies killed out of total, on local results.
     * @param batch
     */
	private void renderSamuraiCount(SpriteBatch batch) {		
		// Both counts are asked of the controller on every frame that the overlay is shown.
		int totalSamurais = worldController.countSamurais();
		int deadSamurais = worldController.countDeadSamurais();
		
		// Draw the count
        float x = 25f*cameraGUI.viewportWidth/32f;
        float y = 12.5f*cameraGUI.viewportHeight/18f;
        
        BitmapFont font = Assets.instance.fonts.sansLarge;
        font.setColor(1,1,1,1);
        font.draw(batch, Integer.toString(deadSamurais)+"/"+Integer.toString(totalSamurais), x, y);
	}
	
	private void renderInstructions(SpriteBatch batch) {
		// Each of the three instruction screens draws a full-screen dark backdrop, then the
		// continue button, then its own content on top.
		batch.setProjectionMatrix(cameraGUI.combined);
		batch.begin();

		renderDarkScreen(batch);
		renderContinueButton(batch);
		renderTiltInstructionText(batch);
		renderTiltingDevice(batch);
		
		batch.end();
		
	}
	
    private void renderInstructions2(SpriteBatch batch) {
        batch.setProjectionMatrix(cameraGUI.combined);
        batch.begin();

        renderDarkScreen(batch);
        renderContinueButton(batch);
        renderButtonInstructionText(batch);
        renderFingerPulses(batch);
        
        batch.end();
        
    }
	
    private void renderInstructions3(SpriteBatch batch) {
        batch.setProjectionMatrix(cameraGUI.combined);
        batch.begin();

        renderDarkScreen(batch);
        renderContinueButton(batch);
        
        renderPandaInCage(batch);
        renderPandaText(batch);
        
        batch.end();
        
    }    
	
	/**
	 * These animation phases persist across frames. pulse drives the finger fade and rot drives
	 * the device rocking, and each advances only while its screen is drawn.
	 */
	float pulse, rot;	
	private void renderFingerPulses(SpriteBatch batch) {
		
		// Get sprite
		TextureRegion reg;
		reg = Assets.instance.pausemenu.finger;	    
		
        float pulseSpeed = 5f;
        // pulse is never wrapped. It grows by 5 for each second of frame time.
        pulse += Gdx.graphics.getDeltaTime() * pulseSpeed;
        // Dividing sin by π limits the swing to ±0.318, so alpha runs between about 0.34 and 0.66.
        // The cycle repeats every 2π/5 ≈ 1.26 s.
        float alfa = (MathUtils.sin(pulse)/(float)Math.PI + 1f)/2f;
		
		float x; 
		float y; 
		
		// Draw left finger
		x = cameraGUI.viewportWidth*1/4f;
		y = cameraGUI.viewportHeight/2;
		
	    batch.setColor(1,1,1,alfa);
        // The left finger passes flipX true, so the same texture is mirrored to point the other
        // way.
        batch.draw(reg.getTexture(), x-reg.getRegionWidth()/2f, y-reg.getRegionHeight()/2f, reg.getRegionWidth()/2f, reg.getRegionHeight()/2f, reg.getRegionWidth(), reg.getRegionHeight(), 
        		1f, 1f, 0, reg.getRegionX(), reg.getRegionY(), reg.getRegionWidth(), reg.getRegionHeight(), true, true);
	    
		// Draw right finger
		x = cameraGUI.viewportWidth*3/4f;
		y = cameraGUI.viewportHeight/2;
        batch.draw(reg.getTexture(), x-reg.getRegionWidth()/2f, y-reg.getRegionHeight()/2f, reg.getRegionWidth()/2f, reg.getRegionHeight()/2f, reg.getRegionWidth(), reg.getRegionHeight(), 
        		1f, 1f, 0, reg.getRegionX(), reg.getRegionY(), reg.getRegionWidth(), reg.getRegionHeight(), false, true);	
        
	    // The color is restored to opaque white so the pulsing alpha does not leak into later
	    // draws.
	    batch.setColor(1,1,1,1);
		
	}	
	
	
	private void renderTiltingDevice(SpriteBatch batch) {
		
		// Get sprite
		TextureRegion reg;
		reg = Assets.instance.pausemenu.device;	       
		
		float x = cameraGUI.viewportWidth/2;
		float y = cameraGUI.viewportHeight*3.5f/5;
		
		float radiansPerSecond = 5f;
	    // rot wraps at 2π so it stays small. sin(rot)*10 is passed as the rotation in degrees,
	    // which rocks the device ±10 degrees on the same 1.26 s cycle as the finger pulse.
	    rot = (rot + Gdx.graphics.getDeltaTime() * radiansPerSecond) % MathUtils.PI2;
	    float shake = MathUtils.sin(rot)*10;
	    
        batch.draw(reg.getTexture(), x-reg.getRegionWidth()/2f, y-reg.getRegionHeight()/2f, reg.getRegionWidth()/2f, reg.getRegionHeight()/2f, reg.getRegionWidth(), reg.getRegionHeight(), 
        		1.00f, 1.00f, shake, reg.getRegionX(), reg.getRegionY(), reg.getRegionWidth(), reg.getRegionHeight(), false, true);	
	}
	
	
	private void renderDarkScreen(SpriteBatch batch)	{
		
        // Get dark background graphic
        TextureRegion reg;
		reg = Assets.instance.pausemenu.darkBackground; 
        
		// Render at full screen
        float x = 0;
        // An origin of 0,0 and a size equal to the viewport stretch the texture over the whole
        // GUI. renderDarkBackground, by contrast, covers only part of it.
        float y = 0;
        
        // Render background
        batch.draw(reg.getTexture(), x, y, cameraGUI.viewportWidth/2, cameraGUI.viewportHeight/2, cameraGUI.viewportWidth, cameraGUI.viewportHeight, 1f, 1f, 0, reg.getRegionX(), reg.getRegionY(), reg.getRegionWidth(), reg.getRegionHeight(), false, true);	      

	}
	
    private void renderTiltInstructionText(SpriteBatch batch) {
        // The text starts 150 units left of centre and 40% of the height down.
        float x = cameraGUI.viewportWidth/2 -150;
        float y = cameraGUI.viewportHeight*0.8f/2;
       
        BitmapFont font = Assets.instance.fonts.sansLarge;
        font.setColor(1,1,1,1);
        font.draw(batch, "Tilt to walk and run!", x, y);
    }
    
    private void renderButtonInstructionText(SpriteBatch batch) {
        // The left text column at a twentieth of the width sits on the jump side, and the right
        // column at 60% sits on the shoot side. Each label has two lines spaced 0.3/5 of the
        // height apart.
        float x = cameraGUI.viewportWidth/20f;
        float y = cameraGUI.viewportHeight*3.4f/5;
       
        BitmapFont font = Assets.instance.fonts.sansLarge;
        font.setColor(1,1,1,1);
        font.draw(batch, "Touch LEFT to JUMP:", x, y);
        y = cameraGUI.viewportHeight*3.7f/5;
        font.draw(batch, "Long press -> High jump!", x, y);
        
        x = cameraGUI.viewportWidth*6f/10;
        y = cameraGUI.viewportHeight*3.4f/5;
        font.setColor(1,1,1,1);
        font.draw(batch, "Touch RIGHT to", x, y);
        y = cameraGUI.viewportHeight*3.7f/5;
        font.draw(batch, "SHOOT", x, y);
        
    }	
    
    private void renderPandaInCage(SpriteBatch batch)	{
        float x;
        float y;
        
    	// Get panda sprite
        TextureRegion reg;
		reg = Assets.instance.levelDecoration.panda; 
		// Panda and cage share one centre, three quarters across and halfway down. The cage is
		// drawn second, so it covers the panda.
		x = cameraGUI.viewportWidth*3/4;
        y = cameraGUI.viewportHeight/2;
    	
    	// Render
        batch.draw(reg.getTexture(), x-reg.getRegionWidth()/2f, y-reg.getRegionHeight()/2f, reg.getRegionWidth()/2f, reg.getRegionHeight()/2f, reg.getRegionWidth(), reg.getRegionHeight(),
                1f, 1f, 0, reg.getRegionX(), reg.getRegionY(), reg.getRegionWidth(), reg.getRegionHeight(), false, true);	      
        
        // Get cage sprite
        reg = Assets.instance.levelDecoration.cage; 
		x = cameraGUI.viewportWidth*3/4;
        y = cameraGUI.viewportHeight/2;
    	
    	// Render
        batch.draw(reg.getTexture(), x-reg.getRegionWidth()/2f, y-reg.getRegionHeight()/2f, reg.getRegionWidth()/2f, reg.getRegionHeight()/2f, reg.getRegionWidth(), reg.getRegionHeight(),
                1f, 1f, 0, reg.getRegionX(), reg.getRegionY(), reg.getRegionWidth(), reg.getRegionHeight(), false, true);	      
        
	}

    private void renderPandaText(SpriteBatch batch) {
        float x = cameraGUI.viewportWidth/20f;
        // This text sits in the left column above the caged panda, at 46% and then 52% of the
        // height.
        float y = cameraGUI.viewportHeight*2.3f/5;
       
        BitmapFont font = Assets.instance.fonts.sansLarge;
        font.setColor(1,1,1,1);
        font.draw(batch, "Got it?", x, y);
        y = cameraGUI.viewportHeight*2.6f/5;
        font.draw(batch, "Now go to rescue some PANDAS!", x, y);
    }
    
	/**
	 * Renders the world, the GUI and the overlay for the current game state
	 */
	public void render() {
		// The world is drawn first, then the HUD, then at most one overlay. Each pass ends its
		// batch before the next begins. RESUME and any state not listed below get no overlay.
		renderWorld(batch);
		renderGui(batch);
		if (worldController.gameState == WorldController.GAMESTATE.PAUSE) {
			renderPauseMenu(batch);
		} else if (worldController.gameState == WorldController.GAMESTATE.PAUSE2) {
			renderPause2Menu(batch);
		} else if (worldController.gameState == WorldController.GAMESTATE.GAMEOVER) {
			renderGameOverMenu(batch);
		} else if (worldController.gameState == WorldController.GAMESTATE.FINISHED) {
			renderLevelFinishedMenu(batch);
		} else if (worldController.gameState == WorldController.GAMESTATE.INSTRUCTIONS) {
			renderInstructions(batch);
		} else if (worldController.gameState == WorldController.GAMESTATE.INSTRUCTIONS2) {
			renderInstructions2(batch);
		} else if (worldController.gameState == WorldController.GAMESTATE.INSTRUCTIONS3) {
			renderInstructions3(batch);
		}
	}
	
	public void resize(int width, int height) {
		// Height stays 20 world units and width follows the aspect ratio. Example: on 1280x720 the
		// width is 20/720*1280 ≈ 35.6.
		camera.viewportWidth = (20f / height) * width;
		camera.update();
		cameraGUI.viewportHeight = 480f;
		// The GUI height is fixed at 480 and the width scales to match. The same 1280x720 window
		// gives 480/720*1280 ≈ 853.3.
		cameraGUI.viewportWidth = (480f / height) * width;
		// Centring the camera on half the viewport puts GUI coordinate 0,0 at the screen's
		// top-left corner, with y pointing down.
		cameraGUI.position.set(cameraGUI.viewportWidth / 2, cameraGUI.viewportHeight / 2, 0);
		cameraGUI.update();
	}

	@Override
	public void dispose() {
		// Only the batch is owned here. Textures and fonts come from Assets and are not released
		// by this method.
		batch.dispose();
	}
	
}
