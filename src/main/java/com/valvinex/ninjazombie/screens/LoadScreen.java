/*
 * Shows a splash with a background image under a logo on a fixed 800x480 stage, then hands control
 * to the menu screen. show creates the stage, builds the layers from the UI skin and queues an
 * action that switches the game's screen once half a second of stage time has passed. render
 * clears to black, then acts and draws the stage each frame, and hide releases the stage and the
 * skin that show created.
 */
package com.valvinex.ninjazombie.screens;

import static com.badlogic.gdx.scenes.scene2d.actions.Actions.delay;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.sequence;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.CheckBox;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.SelectBox;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.Slider;
import com.badlogic.gdx.scenes.scene2d.ui.Stack;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.ui.Window;
import com.valvinex.ninjazombie.NinjaZombieMain;

public class LoadScreen extends AbstractGameScreen {

	private static final String TAG = MenuScreen.class.getName();

	private Stage stage;
	private Skin skinNinjaZombie;

	// Menu
	private Image imgLogo, imgBackground, imgBunny, imgCoins, imgInfo, imgCharSkin;

	private Window winOptions;
	private TextButton btnWinOptSave, btnWinOptCancel;
	private CheckBox chkSound, chkMusic, chkShowFpsCounter;
	private Slider sldSound, sldMusic;
	private SelectBox selCharSkin;

	private Button btnMenuPlay, btnMenuOptions, btnSelectLevel;

	// Debug
	private final float DEBUG_REBUILD_INTERVAL = 5.0f;
	private boolean debugEnabled = false;
	private float debugRebuildStage;

	public LoadScreen(NinjaZombieMain game) {
		super(game);
	}

	/**
	 * Loads the UI skin again on each call, then replaces every actor on the stage with a Stack
	 * holding the background under the logo; the stack is sized to the 800x480 virtual screen so
	 * both layers fill it.
	 */
	private void rebuildStage() {
		skinNinjaZombie = new Skin(
				Gdx.files.internal("images/ninjazombie-ui.json"),
				new TextureAtlas("images/ninjazombie-ui.pack"));

		// build all layers
		Table layerBackground = buildBackgroundLayer();
		Table layerLogos = buildLogosLayer();

		// assemble stage for load screen
		stage.clear();
		Stack stack = new Stack();
		stage.addActor(stack);
		stack.setSize(800.0f, 480.0f);
		stack.add(layerBackground);
		stack.add(layerLogos);		
	}

	@Override
	public void render(float deltaTime) {
		// clear the screen
		Gdx.gl.glClearColor(0x00 / 255.0f, 0x00 / 255.0f, 0x00 / 255.0f,
				0xff / 255.0f);
		Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);

		// periodically rebuild stage and UI skin while debugging
		if (debugEnabled) {
			// debugRebuildStage starts at 0, so with debug on the first frame rebuilds at once and
			// later rebuilds follow every 5 seconds of frame time.
			debugRebuildStage -= deltaTime;
			if (debugRebuildStage <= 0) {
				debugRebuildStage = DEBUG_REBUILD_INTERVAL;
				rebuildStage();
			}
		}

		// update and draw all actors
		stage.act(deltaTime);
		stage.draw();
		// Draws the outlines of any table flagged with debug(), which the layer builders do only
		// when debugEnabled is set.
		Table.drawDebug(stage);
	}

	@Override
	public void resize(int width, int height) {
		// The window size is ignored; the stage keeps its 800x480 virtual size and, with false,
		// does not hold the aspect ratio.
		stage.setViewport(800.0f, 480.0f, false);
	}

	@Override
	public void show() {
		stage = new Stage();
		rebuildStage();

		// switch to the menu screen after half a second
		Action runnableAction = new Action() {

			// Runs only after the delay before it in the sequence has finished; returning false
			// reports the action as unfinished.
			@Override
			public boolean act(float delta) {				
				game.setScreen(game.menuScreen);
				return false;
			}
		};

		// Actions advance only through stage.act in render, so the half-second counts rendered
		// frame time.
		stage.addAction(sequence(delay(0.5f), runnableAction));
	}

	@Override
	public void hide() {
		// Both objects are created anew in show and rebuildStage, so they are released here each
		// time the screen is hidden.
		stage.dispose();
		skinNinjaZombie.dispose();
	}

	@Override
	public void pause() {

	}

	private Table buildBackgroundLayer() {
		Table layer = new Table();
		imgBackground = new Image(skinNinjaZombie, "background");
		layer.add(imgBackground);
		return layer;
	}

	private Table buildLogosLayer() {
		Table layer = new Table();
		// addActor places the logo outside the table's cell layout, so setPosition puts it at
		// (100, 100) within the layer.
		layer.left().top();

		imgLogo = new Image(skinNinjaZombie, "logo");
		layer.addActor(imgLogo);
		imgLogo.setPosition(100, 100);
		if (debugEnabled)
			layer.debug();
		return layer;
	}
}
