/*
 * Shows the first of three animated controls pages. A fixed 800x480 stage stacks a background, a
 * help figure, a walking stickman, a line, a "Controls 1/3:" label and a play button that leads to
 * HelpScreen2. show creates the stage and routes input to it before rebuildStage fills it, so
 * render and resize depend on show having run. hide disposes the stage and the skin that
 * rebuildStage loaded. The help figure's looping action moves the stickman, so it reads a field
 * that buildStickFigureLayer sets during the same rebuild.
 */
package com.valvinex.ninjazombie.screens;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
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

public class HelpScreen1 extends AbstractGameScreen {
	
    private static final String TAG = MenuScreen.class.getName();

	private Stage stage;
	private Skin skinNinjaZombie;

	private Image imgBackground;
	private Image imgHelp1;
	private Image stickman;
	private Image line;
	private Button btnMenuPlay;

	// constructor
	public HelpScreen1(NinjaZombieMain game) {
		super(game);
	}

	/**
	 * Loads a new skin from the UI json and atlas, and only then builds the layers, because every
	 * layer builder draws its images from skinNinjaZombie.
	 */
	private void rebuildStage() {
		AudioManager.instance.stopMusic();
		skinNinjaZombie = new Skin(
				Gdx.files.internal("images/ninjazombie-ui.json"),
				new TextureAtlas("images/ninjazombie-ui.pack"));

		// build all layers
		Table layerBackground = buildBackgroundLayer();
		Table layerHelp = buildHelpFigureLayer();
		Table layerStick = buildStickFigureLayer();
		Table layerLine = buildLineLayer();
		Table layerLabel = buildLabelLayer();
		Table layerControls = buildControlsLayer();

		// assemble stage
		stage.clear();
		// The Stack lays every layer over the full 800x480 area, and later children draw on top,
		// so the background goes first and the play-button layer last.
		Stack stack = new Stack();
		stage.addActor(stack);
		stack.setSize(800.0f, 480.0f);
		
		stack.add(layerBackground);
		stack.add(layerHelp);
		stack.add(layerStick);
		stack.add(layerLine);
		stack.add(layerLabel);
		stack.add(layerControls);
	}

	@Override
	public void render(float deltaTime) {
		// render
		Gdx.gl.glClearColor(0f, 0f, 0f, 1f);
		Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);

		// in debug mode the stage is rebuilt periodically
		if (debugEnabled) {
			// debugRebuildStage starts at 0, so with debug on the first frame rebuilds at once and
			// later frames rebuild every 5 s of summed delta time.
			debugRebuildStage -= deltaTime;
			if (debugRebuildStage <= 0) {
				debugRebuildStage = DEBUG_REBUILD_INTERVAL;
				rebuildStage();
			}
		}
		
		// act advances the looping actions by deltaTime before draw shows the result.
		stage.act(deltaTime);
		stage.draw();
		Table.drawDebug(stage);
	}

	@Override
	public void resize(int width, int height) {
		// Keeps an 800x480 virtual area whatever the window size; false stretches it instead of
		// keeping the aspect ratio.
		stage.setViewport(800.0f, 480.0f, false);
	}

	@Override
	public void show() {
		stage = new Stage();
		// The stage must be the input processor or the play button's listener never receives
		// touches.
		Gdx.input.setInputProcessor(stage);
		rebuildStage();
	}

	@Override
	public void hide() {
		// Frees what show and rebuildStage created; a later show builds both again.
		stage.dispose();
		skinNinjaZombie.dispose();
	}

	@Override
	public void pause() {
	}

	private Table buildBackgroundLayer() {
		Table layer = new Table();

		// + Background +
		imgBackground = new Image(skinNinjaZombie, "background");
		layer.add(imgBackground);

		return layer;
	}
	
	private Table buildLabelLayer() {
		Table layer = new Table();

		// + Controls label
		layer.left().top();
		layer.padTop(20);
		layer.padLeft(20);

		Label.LabelStyle labelStyle1 = new Label.LabelStyle();
		labelStyle1.fontColor = new Color(0, 0, 0, 1.0f);
		labelStyle1.font = Assets.instance.fonts.defaultBig;
		Label label1 = new Label("Controls 1/3:", labelStyle1);
		layer.add(label1);

		return layer;
	}
	
	private Table buildLineLayer() {
		Table layer = new Table();
		layer.left().top();

		line = new Image(skinNinjaZombie, "line");
		layer.addActor(line);
		line.setPosition(100, 480 - 265);

		if (debugEnabled) {
			layer.debug();
		}

		return layer;
	}	
	
	private Table buildHelpFigureLayer() {
		Table layer = new Table();
		layer.left().top();

		imgHelp1 = new Image(skinNinjaZombie, "helpfig1");
		layer.addActor(imgHelp1);
		// After 0.5 s the figure loops forever: it starts the stickman walk, waits 2 s, mirrors
		// itself at (600, -30), waits 2.02 s and returns unmirrored to (200, -30). One pass lasts
		// 4.02 s, just over the 4 s walk, so each new walk is added after the previous one has
		// ended.
		imgHelp1.setPosition(200, -20);

		// stickman walks left and back while the help figure flips sides
		imgHelp1.addAction(Actions.sequence(
				Actions.delay(2f / 4f), 
				Actions.forever(
					Actions.sequence( 
						Actions.run(new Runnable() {
							  @Override
							  public void run() {
								  	// Each walk faces right, snaps to x 550, moves 400 left in 2 s
								  	// to x 150, then mirrors, snaps to x 250 and moves 400 right
								  	// in 2 s to x 650; y stays at 480 - 270 = 210.
								  	stickman.addAction(
								  			Actions.sequence(
								  					Actions.parallel(Actions.scaleTo(1, 1), Actions.moveTo(550, 480-270), Actions.moveBy(-400, 0, 2)), 
								  					Actions.parallel(Actions.scaleTo(-1, 1), Actions.moveTo(250, 480-270), Actions.moveBy(400, 0, 2)))
								  	);
							  }
						  }),
						  Actions.delay(2f),
						  Actions.parallel(Actions.scaleTo(-1, 1), Actions.moveTo(600, -30)),
						  Actions.delay(2.02f),
						  Actions.parallel(Actions.scaleTo(1, 1), Actions.moveTo(200, -30))
					)				
				)
			)
		);
		
		if (debugEnabled) {
			layer.debug();
		}

		return layer;
	}
	
	private Table buildStickFigureLayer() {
		Table layer = new Table();
		layer.left().top();

		stickman = new Image(skinNinjaZombie, "stickman");
		layer.addActor(stickman);
		// Same point as the walk's first moveTo, so the first pass begins without a visible jump.
		stickman.setPosition(550, 480-270);
		
		if (debugEnabled) {
			layer.debug();
		}

		return layer;
	}

	private Table buildControlsLayer() {
		Table layer = new Table();

		// play button
		layer.right().bottom();

		btnMenuPlay = new Button(skinNinjaZombie, "play");
		layer.add(btnMenuPlay);
		// ChangeListener fires when the button is clicked, not on press alone.
		btnMenuPlay.addListener(new ChangeListener() {
			@Override
			public void changed(ChangeEvent event, Actor actor) {
				onPlayClicked();
			}
		});
		
		if (debugEnabled) {
			layer.debug();
		}
		
		return layer;
	}

	private void onPlayClicked() {
		// Stops music and plays the click sound before handing over to a new HelpScreen2.
		AudioManager.instance.stopMusic();
		game.audioStorage.playButtonSound();
		game.setScreen(new HelpScreen2(game));
	}

	private float debugRebuildStage;
	private final float DEBUG_REBUILD_INTERVAL = 5.0f;
	/**
	 * When true, layers draw table debug lines and render rebuilds the stage every
	 * DEBUG_REBUILD_INTERVAL seconds.
	 */
	private boolean debugEnabled = false;
}
