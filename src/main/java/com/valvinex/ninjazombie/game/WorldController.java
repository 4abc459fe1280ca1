/*
 * Runs the per-frame game logic for one level: a state machine that moves between play, two pause
 * screens, game over, level finished and a three-step instruction screen, each with its own touch
 * or key handling. init builds everything for the current level. It takes input focus, releases
 * the old level's particle textures, reloads the three medal sparks, then calls initLevel, which
 * must call getLevelString before reading the medal preference keys that method builds. During
 * play, update applies input, advances the level, tests stomps and contact damage, then tests the
 * finish line. Medal results are written to preferences and replayed, staggered in time, on the
 * finished screen. Touch buttons fire on release, using the last touch point, which is kept across
 * frames.
 */
package com.valvinex.ninjazombie.game;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.InputAdapter;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.g2d.ParticleEffect;
import com.badlogic.gdx.math.Rectangle;
import com.valvinex.ninjazombie.NinjaZombieMain;
import com.valvinex.ninjazombie.game.objects.BossSamurai;
import com.valvinex.ninjazombie.game.objects.BowSamurai;
import com.valvinex.ninjazombie.game.objects.Ninja;
import com.valvinex.ninjazombie.game.objects.SwordSamurai;
import com.valvinex.ninjazombie.game.objects.Torch;
import com.valvinex.ninjazombie.util.AudioManager;
import com.valvinex.ninjazombie.util.CameraHelper;

public class WorldController extends InputAdapter {

	private static final String TAG = WorldController.class.getName();

	/**
	 * Replaced with a new instance on every init. While it targets the ninja, the arrow keys and
	 * tilt steer the ninja; without a target, the desktop debug keys pan the camera instead.
	 */
	public CameraHelper cameraHelper;
	public Level level;

	private NinjaZombieMain game;
	/**
	 * All three effects are loaded from the same file on every init. One is started only when its
	 * medal was newly earned in this finish.
	 */
	public ParticleEffect ninjaMedalSpark = new ParticleEffect();
	public ParticleEffect pandaMedalSpark = new ParticleEffect();
	public ParticleEffect starMedalSpark = new ParticleEffect();
	/**
	 * Set by getLevelString to the level code, and passed to game.nextLevel to find the level that
	 * follows.
	 */
	public int currentLevelNumber;
	/**
	 * Display name of the level. An unknown code leaves the name from the previous level in place.
	 */
	public String levelNumber;
	/**
	 * Scratch rectangles shared by testCollisions and testFinish, overwritten before every overlap
	 * test. r1 always holds the ninja's box.
	 */
	private Rectangle r1 = new Rectangle();
	private Rectangle r2 = new Rectangle();

	//rotation variables
	public float tilt = 0.0f;
	public float tiltCounter = 0f;

	//level name timing variables
	public float levelNameTimer = 0f;

	/**
	 * Written by handleInputGame only while the camera follows the ninja and the level is
	 * unfinished; otherwise it keeps its last value.
	 */
	public MOVESPEED moveSpeed = MOVESPEED.STILL;
	/**
	 * Grace counter after a stomp. A stomp sets it to 2 and testCollisions decrements it at the
	 * start of each frame. Trace: stomp on frame N (2), frame N+1 (1), frame N+2 (0). Contact
	 * damage is blocked for the rest of frame N and all of N+1.
	 */
	private int justCollided = 0;
	/**
	 * With inputy, the last touch point, kept across frames. A button fires on the first untouched
	 * frame whose stored point lies inside it. The point is then set to -1, which lies left of
	 * every button's leftBound, so each tap fires only once.
	 */
	private float inputx;

	// medal display flags
	public boolean renderPandaMedal;
	/**
	 * Loaded from preferences in initLevel, so medals earned on an earlier run show at once. In
	 * FINISHED they turn true one by one as their wait times pass.
	 */
	public boolean renderNinjaMedal;
	public boolean renderStarMedal;

	/**
	 * Set in onFinishReached; true only when the medal was not stored before this finish, which
	 * decides whether its spark plays.
	 */
	public boolean pandaJustCompleted;
	public boolean ninjaJustCompleted;
	public boolean starJustCompleted;

	// button pressed flags
	public boolean continueDown;
	/**
	 * Highlight flags, true only on frames where a finger is currently inside that button.
	 */
	public boolean restartDown;
	public boolean quitDown;

	//for ads
	public boolean showingAd;

	//medal storage strings
	public String pandaString;
	/**
	 * Preference keys for this level's medals, built from the level code by getLevelString.
	 */
	public String ninjaString;
	public String starString;
	public boolean pandaSpark;
	public boolean ninjaSpark;
	public boolean starPark;
	/**
	 * Highlight flag for the next-level button, set the same way as restartDown.
	 */
	public boolean nextDown;
	/**
	 * Seconds into the FINISHED state before each medal appears: 1, 1.5 and 2, so they pop in one
	 * after another. Each spark is told to finish one second after its medal's wait.
	 */
	public float pandaMedalWait = 1f;
	public float ninjaMedalWait = 1.5f;
	public float starMedalWait = 2f;
	public float medalWaited = 0f;
	private float inputy;

	/**
	 * game must be assigned before init, because initLevel reads game.prefs and
	 * game.getCurrentLevel.
	 */
	public WorldController(NinjaZombieMain gam) {
		this.game = gam;

		init();
	}

	//handle states
	public enum GAMESTATE {
		/**
		 * update dispatches on this value each frame. The instruction screens chain INSTRUCTIONS
		 * to INSTRUCTIONS2 to INSTRUCTIONS3, then return to RESUME.
		 */
		RESUME, PAUSE, PAUSE2, GAMEOVER, FINISHED, INSTRUCTIONS, INSTRUCTIONS2, INSTRUCTIONS3
	}

	public void setPause() {
		gameState = GAMESTATE.PAUSE;
	}

	public void setPause2() {
		gameState = GAMESTATE.PAUSE2;
	}

	public void setResume() {
		gameState = GAMESTATE.RESUME;
	}

	/**
	 * May show an ad, then rebuilds the world with init. That resets to RESUME and reloads
	 * whatever game.getCurrentLevel returns, which is still the same level.
	 */
	public void setRestart() {
		randomAdd (0.2);
		init();
	}

	/**
	 * Called from update when hitpoints reach zero. Once the state is GAMEOVER, that check no
	 * longer runs, so the death song starts only once.
	 */
	public void setGameOver() {
		gameState = GAMESTATE.GAMEOVER;
		AudioManager.instance.stopMusic();
		AudioManager.instance.play(Assets.instance.music.songDead);
	}

	//ad methods
	private void randomAdd(double chanceOfAdd) {
		// chanceOfAdd is the ad probability, from 0 to 1. showingAd is set here and cleared only by the
		// continue button on PAUSE2.
		double rand = Math.random();
		// Math.random returns a value in [0, 1). With 0.2, about one call in five shows an ad; a
		// chance of 0 never shows one and 1 always does.
		if (rand < chanceOfAdd) {
			showingAd = true;
			// Clears the screen to black before the ad is requested.
			Gdx.gl.glClearColor(0, 0, 0, 1);
			Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
			//show ad
			game.showAdd();
		}
	}

	//go back to main menu
	private void backToMenu() {
		AudioManager.instance.stopMusic();
		randomAdd (0.3);
		// Music is stopped before a possible ad and the switch to the menu screen.
		game.setScreen(game.menuScreen);
	}

	//go to next level
	private void setGoToNextLevel() {
		AudioManager.instance.stopMusic();
		// game.nextLevel returns 0 when the current level is the last one. equals(0) boxes the
		// literal, so the comparison is by value.
		Integer nextLevelNumber = game.nextLevel(currentLevelNumber);
		if (nextLevelNumber.equals (0)) { //0 means there is no next level, ask for a rating
			randomAdd (0.3);
			game.setScreen(game.rateScreen);
		} else {
			// The new level code must be stored before init, because initLevel loads whatever
			// game.getCurrentLevel returns.
			game.setCurrentLevel(nextLevelNumber);
			randomAdd (0.3);
			init();
		}
	}

	private void initLevel() {
		// getLevelString runs first because it sets pandaString, ninjaString and starString, which
		// the next lines read.
		level = new Level(getLevelString(game.getCurrentLevel()));
		level.pandaMedalComplete = game.prefs.getBoolean(pandaString, false);
		level.ninjaMedalComplete = game.prefs.getBoolean(ninjaString, false);
		level.starMedalComplete = game.prefs.getBoolean(starString, false);

		// Starting these as the stored values means the FINISHED loop skips medals earned before.
		// Only newly earned medals are revealed with a delay and a sound.
		renderPandaMedal = game.prefs.getBoolean(pandaString, false);
		renderNinjaMedal = game.prefs.getBoolean(ninjaString, false);
		renderStarMedal = game.prefs.getBoolean(starString, false);
		medalWaited = 0f;
		// The level name is shown for 6 seconds; the timer counts down only in RESUME and may go
		// below zero.
		levelNameTimer = 6f;

		// Saves the level code under "lastLevelPlayed" and writes preferences to storage at once.
		game.prefs.putInteger("lastLevelPlayed", game.getCurrentLevel());
		game.prefs.flush();
		game.sendLevelToAnalytics(game.getCurrentLevel());

		// Following the ninja is what enables the movement input in handleInputGame.
		cameraHelper.setTarget(level.ninja);

		AudioManager.instance.stopMusic();
		AudioManager.instance.play(Assets.instance.music.song01);

		game.loadAdd(); // load a new ad anyway.
	}

	private void init() {
		// Takes input focus each time, so keyUp receives keys again after a restart or a level
		// change.
		Gdx.input.setInputProcessor(this);
		gameState = GAMESTATE.RESUME;
		cameraHelper = new CameraHelper();
		// All three sparks share one effect file and are loaded again on every init, after the
		// textures of the level being left are released.
		if (level != null) dispose();
		pandaMedalSpark.load(Gdx.files.internal("particles/medal"), Gdx.files.internal("particles"));
		ninjaMedalSpark.load(Gdx.files.internal("particles/medal"), Gdx.files.internal("particles"));
		starMedalSpark.load(Gdx.files.internal("particles/medal"), Gdx.files.internal("particles"));

		// Called last, after the sparks are reloaded and the new CameraHelper exists, because it
		// sets the camera's target.
		initLevel();
	}

	/** Releases the particle textures of the medal sparks and of the level's torches and ninja. */
	public void dispose() {
		// Must run while level still refers to the level being left; init calls it before
		// initLevel replaces level.
		pandaMedalSpark.dispose();
		ninjaMedalSpark.dispose();
		starMedalSpark.dispose();
		for (Torch torch : level.torches)
			torch.dispose();
		level.ninja.dustParticles.dispose();
	}

	//maps a level code to its level map path and display name.
	private String getLevelString(Integer levelToGet) {
		String levelString;
		currentLevelNumber = levelToGet;
		// Concatenating an Integer with a string gives, for example, 1005 and "panda" becoming
		// "1005panda", so each level has its own three keys.
		pandaString = levelToGet + "panda"; // generates string from levelToGet then appends panda.
		ninjaString = levelToGet + "ninja";
		starString = levelToGet + "star";

		// Comparing an Integer with an int literal unboxes it, so this is a numeric test. Codes
		// 1005 to 1100, in steps of 5, map to levels 1-01 to 1-20; 101 and 102 map to the bonus
		// levels.
		if (levelToGet == 1005) {
			levelString = "levelmaps/levelmapPractice.png";
			levelNumber = "1-01 Practice";
		} else if (levelToGet == 1010) {
			levelString = "levelmaps/levelmapVampireSamurais.png";
			levelNumber = "1-02 Vampire Samurais";
		} else if (levelToGet == 1015) {
			levelString = "levelmaps/levelmapArrows.png";
			levelNumber = "1-03 Arrows!!";
		} else if (levelToGet == 1020) {
			levelString = "levelmaps/levelmapBatCave.png";
			levelNumber = "1-04 Bat Cave";
		} else if (levelToGet == 1025) {
			levelString = "levelmaps/levelmap3Cliffs.png";
			levelNumber = "1-05 3 Cliffs";
		} else if (levelToGet == 1030) {
			levelString = "levelmaps/levelmapTheLoop.png";
			levelNumber = "1-06 The Loop";
		} else if (levelToGet == 1035) {
			levelString = "levelmaps/levelmapOverTheValleyOfDoom.png";
			levelNumber = "1-07 Over the Valley of Doom";
		} else if (levelToGet == 1040) {
			levelString = "levelmaps/levelmapParachuteRidge.png";
			levelNumber = "1-08 Parachute Ridge";
		} else if (levelToGet == 1045) {
			levelString = "levelmaps/levelmapSkyBubbles.png";
			levelNumber = "1-09 Sky Bubbles";
		} else if (levelToGet == 1050) {
			levelString = "levelmaps/levelmapTwoTowers.png";
			levelNumber = "1-10 Two Towers";
		} else if (levelToGet == 1055) {
			levelString = "levelmaps/levelmapTheSquare.png";
			levelNumber = "1-11 The Square";
		} else if (levelToGet == 1060) {
			levelString = "levelmaps/levelmapLivelyGorge.png";
			levelNumber = "1-12 Lively Gorge";
		} else if (levelToGet == 1065) {
			levelString = "levelmaps/levelmapAntNestEscape.png";
			levelNumber = "1-13 Ant Nest Escape";
		} else if (levelToGet == 1070) {
			levelString = "levelmaps/levelmapR.png";
			levelNumber = "1-14 Platform Jumping 1";
		} else if (levelToGet == 1075) {
			levelString = "levelmaps/levelmapNextFloorPlease.png";
			levelNumber = "1-15 Next Floor, Please!";
		} else if (levelToGet == 1080) {
			levelString = "levelmaps/levelmapQ.png";
			levelNumber = "1-16 Platform Jumping 2";
		} else if (levelToGet == 1085) {
			levelString = "levelmaps/levelmapArmyOfSamurais.png";
			levelNumber = "1-17 Army of Samurais";
		} else if (levelToGet == 1090) {
			levelString = "levelmaps/levelmapFortress.png";
			levelNumber = "1-18 Fortress";
		} else if (levelToGet == 1095) {
			levelString = "levelmaps/levelmapTheGiantUnderAMountain.png";
			levelNumber = "1-19 Giant Under Mountain 1/2";
		} else if (levelToGet == 1100) {
			levelString = "levelmaps/levelmapTheGiantUnderAMountain2.png";
			levelNumber = "1-20 Giant Under Mountain 2/2";
		} else if (levelToGet == 101) {
			levelString = "levelmaps/levelmapSickOfBouncing.png";
			levelNumber = "Bonus-1 Sick of Bouncing?";
		} else if (levelToGet == 102) {
			levelString = "levelmaps/levelmapBlackSamurai.png";
			levelNumber = "Bonus-2 Black Samurai's Lair";
		} else {
			// Any other code returns "ERROR" as the map path and leaves levelNumber unchanged.
			levelString = "ERROR";
		}
		return levelString;
	}

	//builds a debug pixmap.
	private Pixmap createProceduralPixmap(int width, int height) {
		// Pixmap holds native memory, so whoever receives the result must dispose it.
		Pixmap pixmap = new Pixmap(width, height, Pixmap.Format.RGBA8888);
		//fill square with red color at 50% opacity
		pixmap.setColor(1, 0, 0, 0.5f);
		pixmap.fill();
		//brush draw a yellow "X"
		pixmap.setColor(1, 1, 0, 1);//yellow
		pixmap.drawLine(0, 0, width, height);
		pixmap.drawLine(width, 0, 0, height);
		//now a cyan rectangle outline
		pixmap.setColor(0, 1, 1, 1);//cyan
		pixmap.drawRectangle(0, 0, width, height);
		return pixmap;
	}

	public void update(float deltaTime) {
		// Caps a long frame at 0.1 s. A 0.5 s stall advances the world by only 0.1 s, so objects
		// cannot jump far past each other between collision tests.
		if (deltaTime > 0.1f) {
			deltaTime = 0.1f;
		}
		if (gameState == GAMESTATE.RESUME) {
			// Restarts the level song if a pause stopped it.
			if (!AudioManager.instance.isPlayingMusic) {
				AudioManager.instance.play(Assets.instance.music.song01);
			}
			// Input sets velocities before level.update moves objects. Collisions and the finish
			// test then run on the new positions.
			handleDebugInput(deltaTime);
			handleInputGame(deltaTime);
			level.update(deltaTime);
			testCollisions();
			testFinish(deltaTime);
			// After the finish, the level's finish object counts down, and the medal screen starts
			// only once that countdown drops below zero.
			if (level.isFinshed) {
				level.levelfinish.updateCountDown(deltaTime);
				if (level.levelfinish.countDown < 0) {
					gameState = GAMESTATE.FINISHED;
				}
			}
			cameraHelper.update(deltaTime);
			levelNameTimer -= deltaTime;
			// Checked after collisions so damage from this frame ends the game at once.
			if (level.ninja.hitpoints <= 0) {
				setGameOver();
			}
		} else if (gameState == GAMESTATE.PAUSE) {
			if (AudioManager.instance.isPlayingMusic) {
				AudioManager.instance.pauseMusic();
			}
			handlePauseInput(deltaTime);
		} else if (gameState == GAMESTATE.PAUSE2) {
			if (AudioManager.instance.isPlayingMusic) {
				AudioManager.instance.pauseMusic();
			}
			handlePause2Input(deltaTime);
		} else if (gameState == GAMESTATE.GAMEOVER) {
			handleGameOverInput(deltaTime);
		} else if (gameState == GAMESTATE.FINISHED) {
			// Reset to zero in onFinishReached, but it grows only in FINISHED, so the medal waits
			// count from when the finished screen appears.
			medalWaited += deltaTime;
			// Each medal is revealed at most once, because its render flag stays true afterwards.
			// A medal not in preferences is never shown.
			if (!renderPandaMedal) {
				if (medalWaited >= pandaMedalWait) {
					if (game.prefs.getBoolean(pandaString, false) == true) {
						renderPandaMedal = true;
						AudioManager.instance.play(Assets.instance.sounds.medalSound);
						if (pandaJustCompleted) {
							pandaMedalSpark.start();
						}
					}
				}
			}
			if (!renderNinjaMedal) {
				if (medalWaited >= ninjaMedalWait) {
					if (game.prefs.getBoolean(ninjaString, false) == true) {
						renderNinjaMedal = true;
						AudioManager.instance.play(Assets.instance.sounds.medalSound);
						if (ninjaJustCompleted) {
							ninjaMedalSpark.start();
						}
					}
				}
			}
			if (!renderStarMedal) {
				if (medalWaited >= starMedalWait) {
					if (game.prefs.getBoolean(starString, false) == true) {
						renderStarMedal = true;
						AudioManager.instance.play(Assets.instance.sounds.medalSound);
						if (starJustCompleted) {
							starMedalSpark.start();
						}
					}
				}
			}
			// allowCompletion lets each spark stop emitting and die out one second after its medal
			// appeared.
			if (medalWaited >= pandaMedalWait + 1f) {
				pandaMedalSpark.allowCompletion();
			}
			if (medalWaited >= ninjaMedalWait + 1f) {
				ninjaMedalSpark.allowCompletion();
			}
			if (medalWaited >= starMedalWait + 1f) {
				starMedalSpark.allowCompletion();
			}
			// All three are updated every frame, including sparks that were never started.
			pandaMedalSpark.update(deltaTime);
			ninjaMedalSpark.update(deltaTime);
			starMedalSpark.update(deltaTime);

			handleLevelFinishedInput(deltaTime);
		} else if (gameState == GAMESTATE.INSTRUCTIONS) {
			handleInstructionsInput(deltaTime);
		} else if (gameState == GAMESTATE.INSTRUCTIONS2) {
			handleInstructions2Input(deltaTime);
		}else {
			handleInstructions3Input(deltaTime);
		}

		// update mountain &c
		level.mountains.updateScrollPosition(cameraHelper.getPosition());
		level.clouds.updateScrollPosition(cameraHelper.getPosition());

		// The key defaults to true, so this runs on the very first update ever. It stores false
		// and overrides whatever state this frame set with the first instruction screen.
		if (game.prefs.getBoolean("firstgame", true) == true) {
			game.prefs.putBoolean("firstgame", false);
			game.prefs.flush();
			gameState = GAMESTATE.INSTRUCTIONS;
		}
	}

	//START DEBUG INPUTS
	private void handleDebugInput(float deltaTime) {
		// Debug camera keys work only on desktop builds.
		if (Gdx.app.getType() != Application.ApplicationType.Desktop) return;
		// Free camera panning is allowed only when the camera is not following the ninja (toggled
		// with ENTER in keyUp).
		if (!cameraHelper.hasTarget(level.ninja)) {
			// camera controls (move)
			float camMoveSpeed = 5 * deltaTime;
			float camMoveSpeedAccelerationFactor = 5;
			if (Gdx.input.isKeyPressed(Keys.SHIFT_LEFT)) camMoveSpeed *= camMoveSpeedAccelerationFactor;
			if (Gdx.input.isKeyPressed(Keys.LEFT)) moveCamera(-camMoveSpeed, 0);
			if (Gdx.input.isKeyPressed(Keys.RIGHT)) moveCamera(camMoveSpeed, 0);
			if (Gdx.input.isKeyPressed(Keys.UP)) moveCamera(0, camMoveSpeed);
			if (Gdx.input.isKeyPressed(Keys.DOWN)) moveCamera(0, -camMoveSpeed);
			if (Gdx.input.isKeyPressed(Keys.BACKSPACE)) cameraHelper.setPosition(0, 0);
		}
		// camera controls (zoom)
		float camZoomSpeed = 1 * deltaTime;
		float camZoomSpeedAccelerationFactor = 5;
		if (Gdx.input.isKeyPressed(Keys.SHIFT_LEFT)) camZoomSpeed *= camZoomSpeedAccelerationFactor;
		if (Gdx.input.isKeyPressed(Keys.COMMA)) cameraHelper.addZoom(camZoomSpeed);
		if (Gdx.input.isKeyPressed(Keys.PERIOD)) cameraHelper.addZoom(-camZoomSpeed);
		if (Gdx.input.isKeyPressed(Keys.SLASH)) cameraHelper.setZoom(1);

	}

	//START INPUT METHODS
	private void handleInputGame(float deltaTime) {
		//DESKTOP INPUT LISTENING
		//STILL
		level.ninja.running = false;
		// When this is false, velocity.x is not set here at all, so the ninja keeps whatever
		// velocity the level gives it.
		if (cameraHelper.hasTarget(level.ninja) && !level.isFinshed) {
			// Keys and tilt beyond ±1.2 give full terminal speed; tilt between 0.9 and 1.2 gives
			// half. Example: accelerometer Y of -1.0 fails both full-speed tests, passes -1.0 <
			// -0.9, and gives LEFT1 at half speed.
			if (Gdx.input.isKeyPressed(Keys.LEFT) || Gdx.input.getAccelerometerY() < -1.2f) {
				//move left fast
				level.ninja.velocity.x = -level.ninja.terminalVelocity.x;
				level.ninja.running = true;
				moveSpeed = MOVESPEED.LEFT2;
			} else if (Gdx.input.isKeyPressed(Keys.RIGHT) || Gdx.input.getAccelerometerY() > 1.2f) {
				//move right fast
				level.ninja.velocity.x = level.ninja.terminalVelocity.x;
				level.ninja.running = true;
				moveSpeed = MOVESPEED.RIGHT2;
			} else if (Gdx.input.getAccelerometerY() < -0.9f) {
				//move left slow
				level.ninja.velocity.x = -level.ninja.terminalVelocity.x / 2;
				level.ninja.running = true;
				moveSpeed = MOVESPEED.LEFT1;
			} else if (Gdx.input.getAccelerometerY() > 0.9f) {
				//move right slow
				level.ninja.velocity.x = level.ninja.terminalVelocity.x / 2;
				level.ninja.running = true;
				moveSpeed = MOVESPEED.RIGHT1;
			} else {
				level.ninja.running = false;
				moveSpeed = MOVESPEED.STILL;

			}
			// Records whether any key or touch asked for a jump this frame. If none did, the jump
			// is released at the end.
			boolean jumping = false;
			if (Gdx.input.isKeyPressed(Keys.SPACE)) {
				level.ninja.setJumping(true);
				jumping = true;
			}
			//START THROW STAR CHECK
			if (level.ninja.getThrowingTime() <= 0 && !level.ninja.throwButtonPressed
					&& level.ninja.throwPower > 0 && Gdx.input.isKeyPressed(Keys.V)) {
				level.ninja.throwStar();
				level.ninja.throwButtonPressed = true;
			}

			//touch pointers 0 and 1: top right corner pauses, left half jumps, right half throws
			if (Gdx.input.isTouched(0)) {
				if (Gdx.input.getX(0) > (9f * Gdx.graphics.getWidth() / 10f) &&
						Gdx.input.getY(0) < (Gdx.graphics.getHeight() * 1f / 5f)) {
					setPause();
				} else {
					if (Gdx.input.getX(0) < (Gdx.graphics.getWidth() / 2f)) {
						level.ninja.setJumping(true);
						jumping = true;
					} else if ((Gdx.input.getX(0) >= (Gdx.graphics.getWidth() / 2f))
							&& level.ninja.getThrowingTime() <= 0 && !level.ninja.throwButtonPressed
							&& level.ninja.throwPower > 0) {
						level.ninja.throwStar();
						level.ninja.throwButtonPressed = true;
					}
				}
			}
			// A second pointer is checked the same way, so the player can jump and throw at the
			// same moment.
			if (Gdx.input.isTouched(1)) {
				if (Gdx.input.getX(1) > (9f * Gdx.graphics.getWidth() / 10f) &&
						Gdx.input.getY(1) < (Gdx.graphics.getHeight() * 1f / 5f)) {
					setPause();
				} else {
					if (Gdx.input.getX(1) < (Gdx.graphics.getWidth() / 2f)) {
						level.ninja.setJumping(true);
						jumping = true;
					} else if ((Gdx.input.getX(1) >= (Gdx.graphics.getWidth() / 2f))
							&& level.ninja.getThrowingTime() <= 0 && !level.ninja.throwButtonPressed
							&& level.ninja.throwPower > 0) {
						level.ninja.throwStar();
						level.ninja.throwButtonPressed = true;
					}
				}
			}
			// Releases the jump only when neither the key nor a touch held it this frame.
			if (!jumping) {
				level.ninja.setJumping(false);
			}
		}
	}

	//handles input on pause2 screen (clears the ad flag on continue)
	private void handlePause2Input(float deltaTime) {

		//hardcode rectangles in for touchscreens in %

		float leftBound = 0.07f * Gdx.graphics.getWidth();
		float rightBound = (0.35f) * Gdx.graphics.getWidth();
		float continueUpper = 0.07f * Gdx.graphics.getHeight();
		float continueLower = (0.33333f) * Gdx.graphics.getHeight();

		// Cleared every frame, so the highlight shows only while the finger stays on the button.
		continueDown = false;

		if (Gdx.input.isTouched()) {

			inputx = Gdx.input.getX();

			inputy = Gdx.input.getY();

			if (inputx < rightBound && inputx > leftBound &&
					inputy > continueUpper && inputy < continueLower) {
				continueDown = true;
			}
		}

		// A release completes the tap if the last stored touch point lies in the button.
		if (Gdx.input.isTouched() == false) {

			//continue button check

			if (inputx < rightBound && inputx > leftBound &&
					inputy > continueUpper && inputy < continueLower) {
				inputx = -1;
				inputy = -1;
				// Continuing from this screen is the only place that clears showingAd.
				showingAd = false;
				setResume();
			}
		}
	}

	//handles input on pause menu
	private void handlePauseInput(float deltaTime) {

		//hardcode rectangles in for touchscreens in %

		float leftBound = 0.07f * Gdx.graphics.getWidth();
		float rightBound = (0.35f) * Gdx.graphics.getWidth();
		float continueUpper = 0.07f * Gdx.graphics.getHeight();
		float continueLower = (0.33333f) * Gdx.graphics.getHeight();
		float restartUpper = (0.3888f) * Gdx.graphics.getHeight();
		float restartLower = (0.601f) * Gdx.graphics.getHeight();
		float quitUpper = (0.6667f) * Gdx.graphics.getHeight();
		float quitLower = (0.9f) * Gdx.graphics.getHeight();

		continueDown = false;
		restartDown = false;
		quitDown = false;

		if (Gdx.input.isTouched()) {
			inputx = Gdx.input.getX();

			inputy = Gdx.input.getY();

			if (inputx < rightBound && inputx > leftBound &&
					inputy > continueUpper && inputy < continueLower) {
				continueDown = true;
			} else if (inputx < rightBound && inputx > leftBound &&
					inputy > restartUpper && inputy < restartLower) {
				restartDown = true;
			} else if (inputx < rightBound && inputx > leftBound &&
					inputy > quitUpper && inputy < quitLower) {
				quitDown = true;
			}
		}

		if (Gdx.input.isTouched() == false) {

			//continue button check

			if (inputx < rightBound && inputx > leftBound &&
					inputy > continueUpper && inputy < continueLower) {
				inputx = -1;
				inputy = -1;
				// Each action resets the stored point before acting, so the button cannot fire
				// again on the next frame.
				game.audioStorage.playButtonSound();
				setResume();

				//restart button check
			} else if (inputx < rightBound && inputx > leftBound &&
					inputy > restartUpper && inputy < restartLower) {
				inputx = -1;
				inputy = -1;
				game.audioStorage.playButtonSound();
				// setRestart calls init, which sets the state to RESUME, so the pause screen
				// closes as well.
				setRestart();

				//quit to menu button check
			} else if (inputx < rightBound && inputx > leftBound &&
					inputy > quitUpper && inputy < quitLower) {
				inputx = -1;
				inputy = -1;
				game.audioStorage.playButtonSound();
				backToMenu();
			}
		}
	}

	//handles input game over screen
	private void handleGameOverInput(float deltatime) {

		//hardcode rectangles in for touchscreens in %

		float leftBound = 0.07f * Gdx.graphics.getWidth();
		// The game-over screen has only restart and quit. The top slot used for continue elsewhere
		// does nothing here.
		float rightBound = (0.35f) * Gdx.graphics.getWidth();
		float restartUpper = (0.3888f) * Gdx.graphics.getHeight();
		float restartLower = (0.601f) * Gdx.graphics.getHeight();
		float quitUpper = (0.6667f) * Gdx.graphics.getHeight();
		float quitLower = (0.9f) * Gdx.graphics.getHeight();

		continueDown = false;
		restartDown = false;
		quitDown = false;

		if (Gdx.input.isTouched()) {
			inputx = Gdx.input.getX();
			inputy = Gdx.input.getY();

			 if (inputx < rightBound && inputx > leftBound &&
					inputy > restartUpper && inputy < restartLower) {
				restartDown = true;
			} else if (inputx < rightBound && inputx > leftBound &&
					inputy > quitUpper && inputy < quitLower) {
				quitDown = true;
			}
		}

		if (Gdx.input.isTouched() == false) {

			//restart button check
			if (inputx < rightBound && inputx > leftBound &&
					inputy > restartUpper && inputy < restartLower) {
				inputx = -1;
				inputy = -1;
				game.audioStorage.playButtonSound();
				setRestart();

				//quit to menu button check
			} else if (inputx < rightBound && inputx > leftBound &&
					inputy > quitUpper && inputy < quitLower) {
				inputx = -1;
				inputy = -1;
				game.audioStorage.playButtonSound();
				backToMenu();
			}
		}
	}

	//handles input level finish screen
	private void handleLevelFinishedInput(float deltaTime) {

		//hardcode rectangles in for touchscreens in %

		float leftBound = 0.07f * Gdx.graphics.getWidth();
		// The next-level button uses the same box as the continue button on the other screens.
		float rightBound = (0.35f) * Gdx.graphics.getWidth();
		float nextUpper = 0.07f * Gdx.graphics.getHeight();
		float nextLower = (0.33333f) * Gdx.graphics.getHeight();
		float restartUpper = (0.3888f) * Gdx.graphics.getHeight();
		float restartLower = (0.601f) * Gdx.graphics.getHeight();
		float quitUpper = (0.6667f) * Gdx.graphics.getHeight();
		float quitLower = (0.9f) * Gdx.graphics.getHeight();

		nextDown = false;
		restartDown = false;
		quitDown = false;

		if (Gdx.input.isTouched()) {
			inputx = Gdx.input.getX();
			inputy = Gdx.input.getY();

			if (inputx < rightBound && inputx > leftBound &&
					inputy > nextUpper && inputy < nextLower) {
				nextDown = true;
			} else if (inputx < rightBound && inputx > leftBound &&
					inputy > restartUpper && inputy < restartLower) {
				restartDown = true;
			} else if (inputx < rightBound && inputx > leftBound &&
					inputy > quitUpper && inputy < quitLower) {
				quitDown = true;
			}
		}

		if (Gdx.input.isTouched() == false) {

			//next level button check

			if (inputx < rightBound && inputx > leftBound &&
					inputy > nextUpper && inputy < nextLower) {
				inputx = -1;
				inputy = -1;
				game.audioStorage.playButtonSound();

				// Leads to another level or, after the last one, to the rate screen.
				setGoToNextLevel();

				//restart button check
			} else if (inputx < rightBound && inputx > leftBound &&
					inputy > restartUpper && inputy < restartLower) {
				inputx = -1;
				inputy = -1;
				game.audioStorage.playButtonSound();
				setRestart();

				//quit to menu button check
			} else if (inputx < rightBound && inputx > leftBound &&
					inputy > quitUpper && inputy < quitLower) {
				inputx = -1;
				inputy = -1;
				game.audioStorage.playButtonSound();
				backToMenu();
			}
		}
	}

	//handles input on instructions screen
	private void handleInstructionsInput(float deltaTime) {

		//hardcode rectangles in for touchscreens in %

		float leftBound = 0.07f * Gdx.graphics.getWidth();
		float rightBound = (0.35f) * Gdx.graphics.getWidth();
		float continueUpper = 0.07f * Gdx.graphics.getHeight();
		float continueLower = (0.33333f) * Gdx.graphics.getHeight();

		continueDown = false;

		if (Gdx.input.isTouched()) {
			inputx = Gdx.input.getX();
			inputy = Gdx.input.getY();

			if (inputx < rightBound && inputx > leftBound &&
					inputy > continueUpper && inputy < continueLower) {
				continueDown = true;
			}
		}

		if (Gdx.input.isTouched() == false) {

			//continue button check

			if (inputx < rightBound && inputx > leftBound &&
					inputy > continueUpper && inputy < continueLower) {
				inputx = -1;
				inputy = -1;
				game.audioStorage.playButtonSound();
				// The point was reset above, so the next page does not see this same release.
				gameState = GAMESTATE.INSTRUCTIONS2;
			}
		}
	}

	//handles input on instructions screen
	private void handleInstructions2Input(float deltaTime) {

		//hardcode rectangles in for touchscreens in %

		float leftBound = 0.07f * Gdx.graphics.getWidth();
		// Second page, with the same button layout; continue moves to INSTRUCTIONS3.
		float rightBound = (0.35f) * Gdx.graphics.getWidth();
		float continueUpper = 0.07f * Gdx.graphics.getHeight();
		float continueLower = (0.33333f) * Gdx.graphics.getHeight();

		continueDown = false;

		if (Gdx.input.isTouched()) {
			inputx = Gdx.input.getX();
			inputy = Gdx.input.getY();

			if (inputx < rightBound && inputx > leftBound &&
					inputy > continueUpper && inputy < continueLower) {
				continueDown = true;
			}
		}

		if (Gdx.input.isTouched() == false) {

			//continue button check

			if (inputx < rightBound && inputx > leftBound &&
					inputy > continueUpper && inputy < continueLower) {
				inputx = -1;
				inputy = -1;
				game.audioStorage.playButtonSound();
				gameState = GAMESTATE.INSTRUCTIONS3;
			}
		}
	}

	//handles input on instructions screen
	private void handleInstructions3Input(float deltaTime) {

		//hardcode rectangles in for touchscreens in %

		float leftBound = 0.07f * Gdx.graphics.getWidth();
		// Last page; continue returns to play.
		float rightBound = (0.35f) * Gdx.graphics.getWidth();
		float continueUpper = 0.07f * Gdx.graphics.getHeight();
		float continueLower = (0.33333f) * Gdx.graphics.getHeight();

		continueDown = false;

		if (Gdx.input.isTouched()) {
			inputx = Gdx.input.getX();
			inputy = Gdx.input.getY();

			if (inputx < rightBound && inputx > leftBound &&
					inputy > continueUpper && inputy < continueLower) {
				continueDown = true;
			}
		}

		if (Gdx.input.isTouched() == false) {

			//continue button check

			if (inputx < rightBound && inputx > leftBound &&
					inputy > continueUpper && inputy < continueLower) {
				inputx = -1;
				inputy = -1;
				game.audioStorage.playButtonSound();
				setResume();
			}
		}
	}

	//END INPUT METHODS

	public GAMESTATE gameState;

	//START CAMERA CONTROLS
	private void moveCamera(float x, float y) {
		// Moves relative to the current camera position. Used only by the desktop debug panning.
		float newX = x + cameraHelper.getPosition().x;
		float newY = y + cameraHelper.getPosition().y;
		cameraHelper.setPosition(newX, newY);
	}
	//END CAMERA CONTROLS


	@Override
	public boolean keyUp(int keycode) {
		// Catching the back key makes Android deliver it to this method, where it pauses.
		Gdx.input.setCatchBackKey(true);
		// R rebuilds the world on the current level without showing an ad.
		if (keycode == Keys.R) {
			//reset game world
			init();
			Gdx.app.debug(TAG, "Game world resetted");

		} else if (keycode == Keys.W) {
			setPause();

		} else if (keycode == Keys.E) {
			setResume();

		} else if (keycode == Keys.ENTER) {
			//camera  controls
			cameraHelper.setTarget(cameraHelper.hasTarget() ? null : level.ninja);
			Gdx.app.debug(TAG, "Camera follow enabled: " +
					cameraHelper.hasTarget());
		} else if (keycode == Keys.ESCAPE || keycode == Keys.BACK) {
			if (gameState == GAMESTATE.RESUME) {
				setPause();
			}
		}

		// Returns false so the key release is not marked as handled.
		return false;
	}


	//START COLLISION HANDLING

	//COLLISION HANDLING NINJA WITH CHARACTER
	private void onCollisionNinjaWithCharacter(Ninja ninja, com.valvinex.ninjazombie.game.objects.Character character) {
		// Stomp test by height: the ninja's y plus 0.375 must be within 1 unit of the character's
		// top minus 0.2. Example: ninja y 2.0 gives 2.375; character y 0 with height 2 gives 1.8;
		// the difference 0.575 is below 1, so it counts.
		boolean checkFirstCollision;
		if (Math.abs((ninja.position.y + 0.375f) -
					(character.position.y + character.dimension.y - 0.2f)) < 1 ) {
			checkFirstCollision = true;
		} else
			checkFirstCollision = false;
		// Only a falling ninja stomps. It bounces up at 12 and sets the grace counter, so overlaps
		// with other samurai this frame cannot hurt it.
		if (ninja.velocity.y < 0 && checkFirstCollision) {
			justCollided = 2;
			ninja.velocity.y = 12f;
			character.kill();

		// else if no second conditions is met, take damage.
		} else if (ninja.recovering == false && justCollided == 0){
			ninja.ninjaHit();
		}

	}

	//stomp only, no damage to the ninja
	private void onCollisionNinjaWithCharacter2(Ninja ninja, com.valvinex.ninjazombie.game.objects.Character character) {
		// Used for bow samurai: same stomp rule, but touching them from the side does no damage.
		boolean checkFirstCollision;
		if (Math.abs((ninja.position.y + 0.375f) -
				(character.position.y + character.dimension.y - 0.2f)) < 1 ) {
			checkFirstCollision = true;
		} else
			checkFirstCollision = false;
		if (ninja.velocity.y < 0 && checkFirstCollision) {
			justCollided = 2;
			ninja.velocity.y = 12f;
			character.kill();
		}
	}

	//COLLISION HANDLING NINJA WITH BOSSSAMURAI
	private void onCollisionNinjaWithCharacter3(Ninja ninja, BossSamurai bossSamurai) {
		// The boss needs an extra overlap between the ninja's box and the boss head box, both
		// placed from their bounds offsets. The boss must also not be recovering; a hit bounces
		// the ninja higher, at 20, and removes one boss hitpoint.
		Rectangle rNinja = new Rectangle();
		Rectangle rHead = new Rectangle();
		rNinja.set(level.ninja.position.x + level.ninja.bounds.x, level.ninja.position.y + level.ninja.bounds.y,
						level.ninja.bounds.width, level.ninja.bounds.height);
		rHead.set(bossSamurai.position.x + bossSamurai.head.x, bossSamurai.position.y + bossSamurai.head.y,
				bossSamurai.head.width, bossSamurai.head.height);
		boolean checkFirstCollision;
		if (Math.abs((ninja.position.y + 0.375f) -
				(bossSamurai.position.y + bossSamurai.dimension.y - 0.2f)) < 1 ) {
			checkFirstCollision = true;
		} else
			checkFirstCollision = false;
		if (ninja.velocity.y < 0 && rHead.overlaps(rNinja) && checkFirstCollision &&
				bossSamurai.recovering == false) {
			justCollided = 2;
			ninja.velocity.y = 20f;
			bossSamurai.reduceHitpoint();

			// else if no second conditions is met, take damage.
		} else if (ninja.recovering == false && justCollided == 0){
			ninja.ninjaHit();
		}

	}



	private void testCollisions() {

		//interaction of both
		if (justCollided > 0) {
			// Decremented before any test, which sets the length of the grace period traced at
			// justCollided.
			justCollided--;
		}

		// The ninja box uses fixed offsets here, not bounds.x and bounds.y.
		r1.set(level.ninja.position.x + 0.94f, level.ninja.position.y + 0.375f,
				level.ninja.bounds.width, level.ninja.bounds.height);

		//check ninja against all samurais
		for (SwordSamurai swordsamurai : level.swordsamurais) {

			//only test samurais near the ninja
			if (Math.abs(level.ninja.position.x - swordsamurai.position.x) < 5 &&
					Math.abs(level.ninja.position.y - swordsamurai.position.y) < 5 &&
					!swordsamurai.isDead) {

				r2.set(swordsamurai.position.x + 0.72f, swordsamurai.position.y + 0.375f,
						swordsamurai.bounds.width, swordsamurai.bounds.height);
				if (r1.overlaps(r2)) {
					onCollisionNinjaWithCharacter(level.ninja, swordsamurai);
				}
			}
		}
		for (BowSamurai bowsamurai : level.bowsamurais) {

			//only test samurais near the ninja
			if (Math.abs(level.ninja.position.x - bowsamurai.position.x) < 5 &&
					Math.abs(level.ninja.position.y - bowsamurai.position.y) < 5 &&
					!bowsamurai.isDead) {

				r2.set(bowsamurai.position.x + 0.72f, bowsamurai.position.y + 0.375f,
						bowsamurai.bounds.width, bowsamurai.bounds.height);
				if (r1.overlaps(r2)) {
					onCollisionNinjaWithCharacter2(level.ninja, bowsamurai);
				}
			}
		}

		// Not every level has a boss. Its box uses its own bounds offsets, and a dead boss is
		// ignored.
		if (level.bossSamurai != null) {
			r2.set(level.bossSamurai.position.x + level.bossSamurai.bounds.x,
					level.bossSamurai.position.y + level.bossSamurai.bounds.y,
					level.bossSamurai.bounds.width, level.bossSamurai.bounds.height);
			if (r1.overlaps(r2) && !level.bossSamurai.isDead) {
				onCollisionNinjaWithCharacter3(level.ninja, level.bossSamurai);
			}
		}
	}


	//END COLLISION HANDLING

	//counts all samurais on the level.
	// if this and dead samurais below are the same, the star medal is unlocked.
	public int countSamurais() {
		// Counts samurai from both lists, alive or dead.
		int totalSamurais = 0;
		for (BowSamurai samurai : level.bowsamurais) {
			totalSamurais++;
		}
		for (SwordSamurai samurai : level.swordsamurais) {
			totalSamurais++;
		}
		return totalSamurais;
	}
	//counts dead samurais at end of level.
	public int countDeadSamurais() {
		// Counts samurai of both kinds with isDead set, at the moment of the call.
		int dead = 0;
		for (BowSamurai bowsamurai : level.bowsamurais) {
			if (bowsamurai.isDead) {dead++; }
		}
		for (SwordSamurai swordsamurai : level.swordsamurais) {
			if (swordsamurai.isDead) {dead++;}
		}
		return dead;
	}

	//START FINISH METHODS
	private void onFinishReached(float deltatime) {
		
		// Once this flag is set, testFinish skips its test, so this method runs once per level
		// attempt.
		level.isFinshed = true;
		medalWaited = 0f;
		AudioManager.instance.stopMusic();
		AudioManager.instance.play(Assets.instance.music.songVictory);

		// The panda medal is earned by any finish, the ninja medal at 3 or more hitpoints, and the
		// star medal when every samurai is dead. A level with no samurai gives 0 == 0, so it
		// always earns the star.
		game.prefs.putBoolean(pandaString, true);
		if (level.ninja.hitpoints >= 3) { //if ninja is at full health then get ninja medal
			game.prefs.putBoolean(ninjaString, true);
		}
		if (countDeadSamurais() == countSamurais()) { //if all samurais on the level are dead
			game.prefs.putBoolean(starString, true);  //then the star medal is earned
		}
		// Preferences are only ever set to true here, so a medal once earned stays earned.
		game.prefs.flush();

		// The render flags still hold the values loaded at level start. A medal stored now but not
		// rendered then was newly earned on this finish.
		if (!renderPandaMedal && game.prefs.getBoolean(pandaString, false)) {
			pandaJustCompleted = true;
		} else
			pandaJustCompleted = false;
		if (!renderNinjaMedal && game.prefs.getBoolean(ninjaString, false)) {
			ninjaJustCompleted = true;
		} else
			ninjaJustCompleted = false;
		if (!renderStarMedal && game.prefs.getBoolean(starString, false)) {
			starJustCompleted = true;
		} else
			starJustCompleted = false;
		level.pandaMedalComplete = game.prefs.getBoolean(pandaString, false);
		level.ninjaMedalComplete = game.prefs.getBoolean(ninjaString, false);
		level.starMedalComplete = game.prefs.getBoolean(starString, false);
	}

	private void testFinish(float deltatime) {
		if (!level.isFinshed) {
			// Same ninja box as in testCollisions.
			r1.set(level.ninja.position.x + 0.94f, level.ninja.position.y + 0.375f,
					level.ninja.bounds.width, level.ninja.bounds.height);
			// The finish box starts at the finish object's position, with no offset.
			r2.set(level.levelfinish.position.x, level.levelfinish.position.y,
					level.levelfinish.bounds.width, level.levelfinish.bounds.height);
			if (r1.overlaps(r2)) {
				onFinishReached(deltatime);
			}
		}
	}
	//END FINISH METHODS

	//START RUN SPEED OBJECTS
	public enum MOVESPEED {
		/**
		 * Steps 1 are half speed from slight tilt; steps 2 are full speed from keys or stronger
		 * tilt.
		 */
		STILL, LEFT1, LEFT2, RIGHT1, RIGHT2
	}
	//END RUN SPEED OBJECTS

}
