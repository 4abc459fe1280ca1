/*
 * Builds and runs the main menu: a fixed 800x480 stage of stacked layers with the background,
 * logo, bobbing more-games text, a button column, a more-games button and an achievement summary
 * read from preferences. The constructor initialises preferences once, restores the last level
 * played and calls loadAdd; show creates the stage, routes input to it, builds the layers and
 * starts the menu music. A repeating action on the logo raises the shared fadeAlpha and applies it
 * to the logo, every button and the more-games text, so they fade in together. Button listeners
 * play the button sound, then change screen or call the game's external-page methods.
 */
package com.valvinex.ninjazombie.screens;

import static com.badlogic.gdx.scenes.scene2d.actions.Actions.delay;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.forever;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.moveTo;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.run;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.sequence;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.Stack;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;
import com.valvinex.ninjazombie.NinjaZombieMain;
import com.valvinex.ninjazombie.game.Assets;
import com.valvinex.ninjazombie.util.AudioManager;

public class MenuScreen extends AbstractGameScreen {

	private static final String TAG = MenuScreen.class.getName();

	private Stage stage;
	private Skin skinNinjaZombie;

	// Menu
	private Image imgLogo, imgBackground, imgMoreGames;

	private Button btnMenuPlay, btnMenuOptions, btnSelectLevel, btnFb, btnMoreGames;

	// Debug
	private final float DEBUG_REBUILD_INTERVAL = 5.0f;
	private boolean debugEnabled = false;
	private float debugRebuildStage;

	// Transparency
	private float fadeAlpha = 0;

	public MenuScreen(NinjaZombieMain game) {
		super(game);
		// The flag lives on the shared game object, so preferences are set up only the first time
		// any MenuScreen is constructed.
		if (!game.isPrefsInited) {
			game.initPrefs();
			game.isPrefsInited = true;
		}
		// With no stored value the level defaults to 1005, which is the key the achievement loop
		// gives its first level (1*5+1000).
		game.setCurrentLevel(game.getPrefs().getInteger("lastLevelPlayed",1005));
		game.loadAdd();
	}

	/**
	 * Stack order is draw order, so the background is at the bottom and the achievement layer on
	 * top; the options layer goes straight onto the stage, outside the 800x480 stack.
	 */
	private void rebuildStage() {
		skinNinjaZombie = new Skin(Gdx.files.internal("images/ninjazombie-ui.json"),new TextureAtlas("images/ninjazombie-ui.pack"));

		// build all layers
		Table layerBackground = buildBackgroundLayer();
		Table layerLogos = buildLogosLayer();
		Table layerGamesText = buildGamesTextLayer();
		Table layerControls = buildControlsLayer();
		Table layerControls2 = buildControlsLayer2();
		Table layerArchievments = buildAchievementsLayer();
		Table layerOptionsWindow = buildOptionsWindowLayer();

		// assemble stage for menu screen
		stage.clear();
		Stack stack = new Stack();
		stage.addActor(stack);
		stack.setSize(800.0f, 480.0f);
		stack.add(layerBackground);
		stack.add(layerLogos);
		stack.add(layerGamesText);
		stack.add(layerControls);
		stack.add(layerControls2);
		stack.add(layerArchievments);
		stage.addActor(layerOptionsWindow);
	}

	@Override
	public void render(float deltaTime) {
		// clear the screen
		Gdx.gl.glClearColor(0x00 / 255.0f, 0x00 / 255.0f, 0x00 / 255.0f,0xff / 255.0f);
		Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);

		// periodically rebuild stage and UI skin while debugging
		if (debugEnabled) {
			// debugRebuildStage starts at 0, so with debug on the first frame rebuilds and later
			// rebuilds follow every 5 seconds.
			debugRebuildStage -= deltaTime;
			if (debugRebuildStage <= 0) {
				debugRebuildStage = DEBUG_REBUILD_INTERVAL;
				rebuildStage();
			}
		}

		// update and draw all actors
		stage.act(deltaTime);
		stage.draw();
		Table.drawDebug(stage);
	}

	@Override
	public void resize(int width, int height) {
		stage.setViewport(800.0f, 480.0f, false);
	}

	@Override
	public void show() {
		stage = new Stage();
		// The stage must be the input processor or the buttons' ChangeListeners never see any
		// clicks.
		Gdx.input.setInputProcessor(stage);
		rebuildStage();
		// start the menu music unless music is already playing
		if (!AudioManager.instance.isPlayingMusic) {
			AudioManager.instance.play(Assets.instance.music.songMenu);			
		}
	}

	@Override
	public void hide() {
		stage.dispose();
		skinNinjaZombie.dispose();
	}

	@Override
	public void pause() {}

	private Table buildBackgroundLayer() {
		Table layer = new Table();
		imgBackground = new Image(skinNinjaZombie, "background");
		layer.add(imgBackground);
		return layer;
	}

	private Table buildLogosLayer() {
		Table layer = new Table();
		layer.left().top();
		imgLogo = new Image(skinNinjaZombie, "logo");
		layer.addActor(imgLogo);
		imgLogo.setPosition(180, 100);
		// fadeAlpha is a field that is never reset, so after it reaches 1 a later rebuild shows
		// everything fully opaque straight away.
		imgLogo.setColor(1, 1, 1, fadeAlpha);
		// After a 0.5 s delay, each step adds 0.02 to fadeAlpha: 50 steps reach 1.0 and the clamp
		// holds it there while the loop keeps running. The step touches buttons made in the other
		// build methods; rebuildStage creates them all before the stage first acts, so they are
		// set by then.
		imgLogo.addAction(sequence(
				delay(0.5f),
				forever(
						sequence(
								run(new Runnable() {
									public void run () {
										fadeAlpha += .02f;
										if(fadeAlpha > 1.0f)
											fadeAlpha = 1.0f;
										imgLogo.setColor(1, 1, 1, fadeAlpha);
										btnMenuPlay.setColor(1, 1, 1, fadeAlpha);
										btnMenuOptions.setColor(1, 1, 1, fadeAlpha);
										btnSelectLevel.setColor(1, 1, 1, fadeAlpha);
										btnFb.setColor(1, 1, 1, fadeAlpha);
										btnMoreGames.setColor(1, 1, 1, fadeAlpha);
										imgMoreGames.setColor(1, 1, 1, fadeAlpha);
									}
								}),
								delay(0.01f)
								)
						)
				)
				);
		if (debugEnabled)
			layer.debug();
		return layer;
	}

	private Table buildControlsLayer() {
		Table layer = new Table();
		layer.center().right();

		// + Play Button +
		btnMenuPlay = new Button(skinNinjaZombie, "play");
		layer.add(btnMenuPlay);
		// Each button starts at the current fadeAlpha so it appears in step with the logo.
		btnMenuPlay.setColor(1, 1, 1, fadeAlpha);
		btnMenuPlay.addListener(new ChangeListener() {
			@Override
			public void changed(ChangeEvent event, Actor actor) {
				onPlayClicked();
			}
		});
		// row() puts the next button below, making a single column: play, level select, options,
		// Facebook.
		layer.row();

		// + Level select Button +
		btnSelectLevel = new Button(skinNinjaZombie, "levelmenu");		
		btnSelectLevel.setColor(1, 1, 1, fadeAlpha);
		layer.add(btnSelectLevel);
		btnSelectLevel.addListener(new ChangeListener() {
			@Override
			public void changed(ChangeEvent event, Actor actor) {
				onSelectLevelClicked();
			}
		});
		layer.row();	

		// + Options Button +
		btnMenuOptions = new Button(skinNinjaZombie, "options");
		layer.add(btnMenuOptions);
		btnMenuOptions.setColor(1, 1, 1, fadeAlpha);
		btnMenuOptions.addListener(new ChangeListener() {
			@Override
			public void changed(ChangeEvent event, Actor actor) {
				onOptionsClicked();
			}
		});
		layer.row();

		// + Facebook Button +
		btnFb = new Button(skinNinjaZombie, "fbbutton");
		btnFb.setColor(1, 1, 1, fadeAlpha);
		layer.add(btnFb);
		btnFb.addListener(new ChangeListener() {
			@Override
			public void changed(ChangeEvent event, Actor actor) {
				onFbClicked();
			}
		});

		if (debugEnabled)
			layer.debug();
		return layer;
	}

	private Table buildGamesTextLayer() {
		Table layer = new Table();
		layer.left().top();	

		// + More games text, bobbing up and down +
		imgMoreGames = new Image(skinNinjaZombie, "moregamestext");
		layer.addActor(imgMoreGames);
		imgMoreGames.setPosition(0, 100);
		imgMoreGames.setColor(1, 1, 1, fadeAlpha);
		// The text moves between y=100 and y=130, taking 1.5 s each way with sine easing, a 3 s
		// cycle that repeats forever.
		imgMoreGames.addAction(forever(
				sequence(
						moveTo(0, 130, 1.5f, Interpolation.sine),
						moveTo(0, 100, 1.5f, Interpolation.sine)						
						)
				)
				);
		if (debugEnabled)
			layer.debug();
		return layer;
	}	

	private Table buildControlsLayer2() {
		Table layer = new Table();
		layer.left().bottom();

		// + MOREGAMES Button +
		btnMoreGames = new Button(skinNinjaZombie, "moregames");
		layer.add(btnMoreGames);
		btnMoreGames.setColor(1, 1, 1, fadeAlpha);
		btnMoreGames.addListener(new ChangeListener() {
			@Override
			public void changed(ChangeEvent event, Actor actor) {
				onMoreGamesClicked();
			}
		});
		if (debugEnabled)
			layer.debug();
		return layer;
	}

	private Table buildAchievementsLayer() {
		//init var
		Integer medalCount = 0, pandaCount = 0;
		float percent;
		String percenatageComplete, medalsComplete, pandasComplete;

		// + Update percentage +
		for (int i = 1; i <= 20; i ++) {
			Integer levelKey = i*5+1000;
			if(game.prefs.getBoolean(levelKey+"panda", false))
				medalCount++;
			if(game.prefs.getBoolean(levelKey+"panda", false))
					pandaCount++;			
			if(game.prefs.getBoolean(levelKey+"ninja", false))
					medalCount++;
			if(game.prefs.getBoolean(levelKey+"star", false))
					medalCount++;
		}

		// The keys 101 and 102 add two more levels, making 22 levels: 66 medals and 22 pandas, the
		// totals used below.
		if(game.prefs.getBoolean("101panda", false))
			medalCount++;
		if(game.prefs.getBoolean("101panda", false))
				pandaCount++;
		if(game.prefs.getBoolean("101ninja", false))
				medalCount++;
		if(game.prefs.getBoolean("101star", false))
				medalCount++;

		if(game.prefs.getBoolean("102panda", false))
			medalCount++;
		if(game.prefs.getBoolean("102panda", false))
				pandaCount++;
		if(game.prefs.getBoolean("102ninja", false))
				medalCount++;
		if(game.prefs.getBoolean("102star", false))
				medalCount++;

		// Keeps one decimal: 10 medals gives 100*10/66 = 15.15, times 10 is 151.5, rounded to 152,
		// then divided by 10 is 15.2.
		percent = Math.round(100*((float)medalCount/66) * 10);
		percent /= 10;		
		// The two spaces on each side add gaps between the labels, which sit next to each other in
		// one row.
		percenatageComplete = "  " + percent + "%  ";
		medalsComplete = "  " + medalCount + "/66  ";
		pandasComplete = "  " + pandaCount + "/22  ";

		//define table contents
		Table layer = new Table();			
		Table medalsTable = new Table();
		Table pandasTable = new Table();

		// The layer is anchored bottom-left with 20 of bottom and 230 of left padding; each column
		// shows its count label above its medal image.
		layer.left().bottom();
		
		layer.padBottom(20);
		layer.padLeft(230);
		
		Label.LabelStyle labelStyle = new Label.LabelStyle();
		labelStyle.fontColor = new Color(0, 0, 0, 1);
		labelStyle.font = Assets.instance.fonts.defaultBig;
		
		Label percentLabel = new Label(percenatageComplete, labelStyle);
		Label medalsLabel = new Label(medalsComplete, labelStyle);
		Label pandasLabel = new Label(pandasComplete, labelStyle);
		Image imgPandaMedal = new Image(skinNinjaZombie, "pandamedal");
		Image imgAnyMedal = new Image(skinNinjaZombie, "anymedal");
		
		medalsTable.add(medalsLabel);
		medalsTable.row();
		medalsTable.add(imgAnyMedal);
		
		pandasTable.add(pandasLabel);
		pandasTable.row();
		pandasTable.add(imgPandaMedal);

		//display table
		layer.add(percentLabel);
		layer.add(pandasTable);
		layer.add(medalsTable);
		
		return layer;
	}

	private Table buildOptionsWindowLayer() {
		Table layer = new Table();
		return layer;
	}	

	private void onPlayClicked() {	
		// Music stops before leaving for either the help screens or the game screen.
		AudioManager.instance.stopMusic();
		game.audioStorage.playButtonSound();
		// A first game shows the help screens first; the last one opens the game.
		if (game.prefs.getBoolean("firstgame", true))
			game.setScreen(new HelpScreen1(game));
		else
			game.setScreen(game.gameScreen);
	}

	private void onOptionsClicked() {
		game.audioStorage.playButtonSound();
		game.setScreen(game.optionsScreen);		
	}	

	private void onSelectLevelClicked() {
		game.audioStorage.playButtonSound();
		game.setScreen(game.selectLevelScreen);
	}

	/**
	 * These two handlers do not change screen; after the sound they only call the game's
	 * external-page methods.
	 */
	private void onFbClicked() {
		game.audioStorage.playButtonSound();		
		game.goToFacebookPage();
	}

	private void onMoreGamesClicked() {		
		game.audioStorage.playButtonSound();		
		game.goToOfferWall();
	}
}
