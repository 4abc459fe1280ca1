/*
 * Shows the second controls page with the same layout as the first. A fixed 800x480 stage stacks a
 * background, a help figure, a stickman, a line, a "Controls 2/3:" label and a play button that
 * leads to HelpScreen3. show creates the stage and makes it the input processor, then rebuildStage
 * loads the skin and builds the layers; hide disposes both. A looping action on the help figure
 * swaps its drawable and makes the stickman do a short jump, then a high jump, using the stickman
 * and skin fields set in the same rebuild.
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

public class HelpScreen2 extends AbstractGameScreen {
	
    private static final String TAG = MenuScreen.class.getName();

	private Stage stage;
	private Skin skinNinjaZombie;

	private Image imgBackground;
	private Image imgHelp1;
	private Image stickman;
	private Image line;
	private Button btnMenuPlay;

	// constructor
	public HelpScreen2(NinjaZombieMain game) {
		super(game);
	}

	/**
	 * A new skin is loaded on every call, before any builder runs, because each builder looks up
	 * drawables by name in skinNinjaZombie.
	 */
	private void rebuildStage() {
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
		// Layers draw in the order they are added, so the button layer ends up over everything
		// else.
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
			// With debug on, the zero start of the countdown makes the first frame rebuild; after
			// that it rebuilds every 5 s.
			debugRebuildStage -= deltaTime;
			if (debugRebuildStage <= 0) {
				debugRebuildStage = DEBUG_REBUILD_INTERVAL;
				rebuildStage();
			}
		}
		
		stage.act(deltaTime);
		stage.draw();
		Table.drawDebug(stage);
	}

	@Override
	public void resize(int width, int height) {
		// Fixed 800x480 virtual size, stretched to the window because keepAspectRatio is false.
		stage.setViewport(800.0f, 480.0f, false);
	}

	@Override
	public void show() {
		stage = new Stage();
		Gdx.input.setInputProcessor(stage);
		rebuildStage();
	}

	@Override
	public void hide() {
		// Disposes the stage from show and the last skin loaded by rebuildStage.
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
		Label label1 = new Label("Controls 2/3:", labelStyle1);
		layer.add(label1);

		return layer;
	}
	
	private Table buildLineLayer() {
		Table layer = new Table();
		layer.left().top();

		line = new Image(skinNinjaZombie, "line");
		layer.addActor(line);
		// 480 - 265 turns a distance from the top into y-up stage coordinates: y 215, x 100.
		line.setPosition(100, 480 - 265);

		if (debugEnabled) {
			layer.debug();
		}

		return layer;
	}	
	
	private Table buildHelpFigureLayer() {
		Table layer = new Table();
		layer.left().top();

		imgHelp1 = new Image(skinNinjaZombie, "helpfig21");
		layer.addActor(imgHelp1);
		// The figure starts at (200, -20) with helpfig21 and keeps that position for the whole
		// loop.
		imgHelp1.setPosition(200, -20);

		// alternate a short jump and a high jump of the stickman
		imgHelp1.addAction(
			Actions.forever(
				Actions.sequence( 
					Actions.delay(3f), 
					Actions.run(new Runnable() {
						  @Override
						  public void run() {
							  	// Three seconds into each pass the figure switches to helpfig22
							  	// and the stickman rises 50 and falls back, 0.3461 s each way. The
							  	// figure returns to helpfig21 after 0.3461 s, so the second pose
							  	// covers only the rising half.
							  	imgHelp1.setDrawable(skinNinjaZombie, "helpfig22");
							  	stickman.addAction(
							  			Actions.sequence(
							  					Actions.moveBy(0, 50, 0.3461f), 
							  					Actions.moveBy(0, -50, 0.3461f))
							  	);
						  }
					  }),
					  Actions.delay(0.3461f),
					  Actions.run(new Runnable() {
						  @Override
						  public void run() {
							  	imgHelp1.setDrawable(skinNinjaZombie, "helpfig21");
						  }
					  }),
					  Actions.delay(3f),
					  Actions.run(new Runnable() {
						  @Override
						  public void run() {
							  	imgHelp1.setDrawable(skinNinjaZombie, "helpfig22");
							  	// After another 3 s the same happens with a 130-unit jump taking
							  	// 0.9 s up and 0.9 s down. One pass lasts 3 + 0.3461 + 3 + 0.9 =
							  	// 7.2461 s, and each jump ends inside the following 3 s wait, so
							  	// the two jumps never overlap.
							  	stickman.addAction(
							  			Actions.sequence(
							  					Actions.moveBy(0, 130, 0.9f), 
							  					Actions.moveBy(0, -130, 0.9f))
							  	);
						  }
					  }),  
					  Actions.delay(0.9f),
					  Actions.run(new Runnable() {
						  @Override
						  public void run() {
							  	imgHelp1.setDrawable(skinNinjaZombie, "helpfig21");
						  }
					  })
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
		// x 350 is 150 right of the figure and y is 210; both jumps move only vertically and bring
		// the stickman back to 210.
		stickman.setPosition(200 + 150, 480-270);
		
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
		// The listener runs onPlayClicked once per completed click.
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
		// Stops music and plays the button sound, then moves on to a new HelpScreen3.
		AudioManager.instance.stopMusic();
		game.audioStorage.playButtonSound();
		game.setScreen(new HelpScreen3(game));
	}

	private float debugRebuildStage;
	private final float DEBUG_REBUILD_INTERVAL = 5.0f;
	/**
	 * Setting this true adds table debug outlines and the periodic stage rebuild in render.
	 */
	private boolean debugEnabled = false;
}
