/*
 * Shows an options screen with a background image, a title label, a play button and ON/OFF toggles
 * for sound and music, stacked as full-size layers on one 800x480 stage. show creates the stage,
 * sends input to it and builds the layers, so render, resize and the click handlers all assume
 * show has run first. Each toggle flips a 1/0 float in GamePreferences, flushes it, copies it into
 * volSound or volMusic, plays the button sound and rebuilds the whole stage so the button text is
 * read again from preferences. The play button replaces several of the game's screen instances
 * with new ones and switches to the new menu screen.
 */
package com.valvinex.ninjazombie.screens;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.Stack;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;
import com.valvinex.ninjazombie.NinjaZombieMain;
import com.valvinex.ninjazombie.game.Assets;
import com.valvinex.ninjazombie.util.AudioManager;
import com.valvinex.ninjazombie.util.GamePreferences;

public class OptionsScreen extends AbstractGameScreen {

	private static final String TAG = MenuScreen.class.getName();

	private Stage stage;
	private Skin skinNinjaZombie;

	// Menu
	private Image imgBackground;
    /**
     * The toggles are replaced on every rebuild, so these fields only hold the buttons of the
     * latest build.
     */
    private Button btnMenuPlay, btnMusic, btnSound;

	// Debug
	private final float DEBUG_REBUILD_INTERVAL = 5.0f;
	/**
	 * When true, render rebuilds the stage every DEBUG_REBUILD_INTERVAL seconds and the control
	 * layers draw table debug lines.
	 */
	private boolean debugEnabled = false;
	/**
	 * Countdown in seconds; it starts at 0, so the first debug frame rebuilds at once.
	 */
	private float debugRebuildStage;

    /**
     * One style object is shared by both toggle buttons and is replaced on each build.
     */
    private TextButton.TextButtonStyle style;
    private String musicOnOff, soundOnOff;

    public OptionsScreen(NinjaZombieMain game) {
		super(game);
	}

	/**
	 * Needs the stage from show, because it clears it; the layer builders read the current
	 * preferences, so calling this again refreshes the labels.
	 */
	private void rebuildStage() {
        // Skins = Drawables + Style; the skin of the last build is released first.
		if (skinNinjaZombie != null) skinNinjaZombie.dispose();
		// Each layer builder takes drawables from this skin, so it must be loaded before the
		// layers are built.
		skinNinjaZombie = new Skin(Gdx.files.internal("images/ninjazombie-ui.json"), new TextureAtlas("images/ninjazombie-ui.pack"));

        // Build all layers
        Table layerBackground = buildBackgroundLayer();
        Table layerLabel = buildLabelLayer();
        Table layerControls = buildControlsLayer();
        Table layerControls2 = buildControlsLayer2();

        // Assemble stage for options screen
        stage.clear();
        // A Stack lays its children over each other at the same size, drawn in the order added, so
        // the background goes in first and ends up underneath.
        Stack stack = new Stack();
        stage.addActor(stack);
        // The size matches the fixed 800x480 viewport set in resize.
        stack.setSize(800.0f, 480.0f);
        stack.add(layerBackground);
        stack.add(layerLabel);
        stack.add(layerControls);
        stack.add(layerControls2);
	}

	@Override
	public void render(float deltaTime) {
		Gdx.gl.glClearColor(0, 0, 0, 1);
		Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);

		// In debug mode, rebuild the stage periodically
		if (debugEnabled) {
			debugRebuildStage -= deltaTime;
			// With 5 s intervals and frames of about 0.016 s, this triggers roughly every 313
			// frames.
			if (debugRebuildStage <= 0) {
				debugRebuildStage = DEBUG_REBUILD_INTERVAL;
				rebuildStage();
			}
		}

		// Render game screen
		stage.act(deltaTime);
		stage.draw();

		// Draws outlines only for tables that had debug() called, which happens only when
		// debugEnabled is set.
		Table.drawDebug(stage);
	}

	@Override
	public void resize(int width, int height) {
		// The viewport stays 800x480 for any window size, and false lets it stretch instead of
		// keeping the aspect ratio.
		stage.setViewport(800.0f, 480.0f, false);
	}

	@Override
	public void show() {
		stage = new Stage();
		// The stage must receive input, or the button listeners never fire.
		Gdx.input.setInputProcessor(stage);
		rebuildStage();
	}

	@Override
	public void hide() {
		// After this the stage is gone, so the screen is only usable again after show builds a new
		// one.
		stage.dispose();
		skinNinjaZombie.dispose();
	}

	@Override
	public void pause() {
	}

	// ***********************
	// 		MENU LAYERS
	// ***********************
    private Table buildBackgroundLayer() {
        Table layer = new Table();
		imgBackground = new Image(skinNinjaZombie, "background");
		layer.add(imgBackground);
        return layer;
    }

	private Table buildLabelLayer() {
		Table layer = new Table();

		// Top-left alignment with 20 px padding puts the title in the upper-left corner.
		layer.left().top();
	    layer.padTop(20);
		layer.padLeft(20);

		Label.LabelStyle labelStyle = new Label.LabelStyle();
		labelStyle.fontColor =  new Color(0f, 0f, 0f, 1f);
		labelStyle.font = Assets.instance.fonts.defaultBig;

		Label label = new Label("Options:", labelStyle);
		layer.add(label);

		return layer;
	}

	private Table buildControlsLayer() {
        Table layer = new Table();

        // Right-bottom alignment puts the play button in the lower-right corner.
        layer.right().bottom();

        btnMenuPlay = new Button(skinNinjaZombie, "play");
        layer.add(btnMenuPlay);

		btnMenuPlay.addListener(new ChangeListener() {
			@Override
			public void changed (ChangeEvent event, Actor actor) {
				onPlayClicked();
			}
		});

        if (debugEnabled) layer.debug();

        return layer;
    }

	private Table buildControlsLayer2() {
		Table layer = new Table();

		// The toggle grid sits in the middle of the screen.
		layer.center().center();

		Label.LabelStyle labelStyle = new Label.LabelStyle();
		labelStyle.fontColor =  new Color(0f, 0f, 0f, 1f);
		labelStyle.font = Assets.instance.fonts.defaultBig;

		Label labelSound = new Label("Sound:", labelStyle);
		layer.add(labelSound);

		style = new TextButton.TextButtonStyle();
		style.up = skinNinjaZombie.getDrawable("level1button-up");
		style.down = skinNinjaZombie.getDrawable("level1button-dn");
		style.font = Assets.instance.fonts.defaultBig;

		soundOnOff = "";
		// The key defaults to 1 when it has never been stored, so a fresh install shows ON; any
		// stored value other than exactly 1 shows OFF.
		if (GamePreferences.instance.prefs.getFloat("sound", 1) == 1) {
			soundOnOff = "ON";
		} else soundOnOff = "OFF";

		btnSound = new TextButton(soundOnOff, style);
		layer.add(btnSound);

		btnSound.addListener(new ChangeListener() {
			@Override
			public void changed (ChangeEvent event, Actor actor) {
				onSoundClicked();
			}
		});

		// Starts a new row so the music toggle sits below the sound toggle.
		layer.row();

		Label labelMusic = new Label("Music:", labelStyle);
		layer.add(labelMusic);

		musicOnOff = "";
		if (GamePreferences.instance.prefs.getFloat("music", 1) == 1) {
			musicOnOff = "ON";
		} else musicOnOff = "OFF";

		btnMusic = new TextButton(musicOnOff, style);
		layer.add(btnMusic);

		btnMusic.addListener(new ChangeListener() {
			@Override
			public void changed (ChangeEvent event, Actor actor) {
				onMusicClicked();
			}
		});

		if (debugEnabled) layer.debug();

		return layer;
	}

	// ***********************
	// 		MENU METHODS
	// ***********************

	private void onPlayClicked() {
		// Fresh instances replace the game's screen references before the switch, so the menu
		// shown is a new object.
		game.gameScreen = new GameScreen(game);
        game.menuScreen = new MenuScreen(game);
        game.selectLevelScreen = new SelectLevelScreen(game);
		game.selectLevelScreen2 = new SelectLevelScreen2(game);
		game.optionsScreen = new OptionsScreen(game);
		AudioManager.instance.isPlayingMusic = false;
        game.audioStorage.playButtonSound();
		game.setScreen(game.menuScreen);
	}

	private void onSoundClicked() {
		// A stored 1 becomes 0; anything else, such as 0 or 0.5, becomes 1.
		if (GamePreferences.instance.prefs.getFloat("sound", 1) == 1) {
			soundOnOff = "OFF";
			GamePreferences.instance.prefs.putFloat("sound", 0);
		} else {
			soundOnOff = "ON";
			GamePreferences.instance.prefs.putFloat("sound", 1);
		}

        // Flushing persists the change before the value is read back below.
        GamePreferences.instance.prefs.flush();
        GamePreferences.instance.volSound = GamePreferences.instance.prefs.getFloat("sound", 1);

        game.audioStorage.playButtonSound();

        // Rebuild stage and UI
        rebuildStage();
	}

	/**
	 * Same toggle as for sound, but on the "music" key and volMusic.
	 */
	private void onMusicClicked() {
		if (GamePreferences.instance.prefs.getFloat("music", 1) == 1) {
			soundOnOff = "OFF";
			GamePreferences.instance.prefs.putFloat("music", 0);
		} else {
			soundOnOff = "ON";
			GamePreferences.instance.prefs.putFloat("music", 1);
		}

        GamePreferences.instance.prefs.flush();
        GamePreferences.instance.volMusic = GamePreferences.instance.prefs.getFloat("music", 1);

        game.audioStorage.playButtonSound();

        // Rebuild stage and UI
        rebuildStage();
	}
}
