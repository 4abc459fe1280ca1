/*
 * Asks the player whether to rate the game, with a background, a prompt label and two buttons
 * stacked as full-size layers on one 800x480 stage. show creates the stage, sends input to it and
 * calls rebuildStage, which stops the music, loads the skin and builds the layers. OK calls
 * goToRatePage, plays the button sound and switches to the game's current menu screen; No thanks
 * only plays the sound and switches. hide disposes the stage and the skin.
 */
package com.valvinex.ninjazombie.screens;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Stage;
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

public class RateScreen extends AbstractGameScreen {

	private static final String TAG = MenuScreen.class.getName();

	private Stage stage;
	private Skin skinNinjaZombie;

	// Menu
	private Image imgBackground;
    private TextButton btnOK, btnNoThanks;

	// Debug
	private final float DEBUG_REBUILD_INTERVAL = 5.0f;
	/**
	 * When true, render rebuilds the stage every DEBUG_REBUILD_INTERVAL seconds and the button
	 * layer draws debug lines.
	 */
	private boolean debugEnabled = false;
	private float debugRebuildStage;

    private TextButton.TextButtonStyle style;

    public RateScreen(NinjaZombieMain game) {
		super(game);
	}

	private void rebuildStage() {
        // Music stops on every build, which includes each show and each debug rebuild.
        AudioManager.instance.stopMusic();
        // Skins = Drawables + Style
		skinNinjaZombie = new Skin(Gdx.files.internal("images/ninjazombie-ui.json"), new TextureAtlas("images/ninjazombie-ui.pack"));

        // Build all layers
        Table layerBackground = buildBackgroundLayer();
        Table layerLabel = buildLabelLayer();
        Table layerControls = buildControlsLayer();

        // Assemble stage for rate screen
        stage.clear();
        // Children of a Stack overlap at full size and are drawn in the order added, so the
        // background lies beneath the label and the buttons.
        Stack stack = new Stack();
        stage.addActor(stack);
        stack.setSize(800.0f, 480.0f);
        stack.add(layerBackground);
        stack.add(layerLabel);
        stack.add(layerControls);
	}

	@Override
	public void render(float deltaTime) {
		Gdx.gl.glClearColor(0, 0, 0, 1);
		Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);

		// In debug mode, rebuild the stage periodically
		if (debugEnabled) {
			debugRebuildStage -= deltaTime;
			// With 5 s intervals, a 60 fps frame rate gives a rebuild about every 300 frames.
			if (debugRebuildStage <= 0) {
				debugRebuildStage = DEBUG_REBUILD_INTERVAL;
				rebuildStage();
			}
		}

		// Render game screen
		stage.act(deltaTime);
		stage.draw();

		// Draws outlines only for tables marked with debug(), which happens only in debug mode.
		Table.drawDebug(stage);
	}

	@Override
	public void resize(int width, int height) {
		// A fixed 800x480 viewport that stretches with the window, because false drops the aspect
		// ratio.
		stage.setViewport(800.0f, 480.0f, false);
	}

	@Override
	public void show() {
		stage = new Stage();
		// Without this the buttons would get no touches.
		Gdx.input.setInputProcessor(stage);
		rebuildStage();
	}

	@Override
	public void hide() {
		// The stage is unusable afterwards until show creates a new one.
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

		layer.left().top();
	    // The padding of 100 px top and 150 px left places the prompt in the upper middle.
	    layer.padTop(100);
		layer.padLeft(150);

		Label.LabelStyle labelStyle = new Label.LabelStyle();
		labelStyle.fontColor =  new Color(0f, 0f, 0f, 1f);
		labelStyle.font = Assets.instance.fonts.defaultBig;

		Label labelRate = new Label("Would you like to rate Ninja Zombie?", labelStyle);
		layer.add(labelRate);

		return layer;
	}

	private Table buildControlsLayer() {
		Table layer = new Table();

		layer.center().center();

		// Both buttons share this style and its two skin drawables.
		style = new TextButton.TextButtonStyle();
		style.up = skinNinjaZombie.getDrawable("level1button-up");
		style.down = skinNinjaZombie.getDrawable("level1button-dn");
		style.font = Assets.instance.fonts.defaultBig;

		btnOK = new TextButton("OK!", style);
		layer.add(btnOK);

		btnOK.addListener(new ChangeListener() {
			@Override
			public void changed (ChangeEvent event, Actor actor) {
				onOkClicked();
			}
		});

		// The newline splits the text over two lines inside the button.
		btnNoThanks = new TextButton("No,\nthanks.", style);
		layer.add(btnNoThanks);

		btnNoThanks.addListener(new ChangeListener() {
			@Override
			public void changed (ChangeEvent event, Actor actor) {
				onNoThanksClicked();
			}
		});

        if (debugEnabled) layer.debug();

        return layer;
	}

	// ***********************
	// 		MENU METHODS
	// ***********************

	private void onOkClicked() {
        // The rate page is opened before the button sound plays and before the menu screen is set.
        game.goToRatePage();
        game.audioStorage.playButtonSound();
		game.setScreen(game.menuScreen);
	}

    private void onNoThanksClicked() {
        // Returns to the existing menu screen instance without any other action.
        game.audioStorage.playButtonSound();
        game.setScreen(game.menuScreen);
    }
}
