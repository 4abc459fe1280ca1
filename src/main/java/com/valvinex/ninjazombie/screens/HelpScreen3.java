/*
 * Shows the last controls page. A fixed 800x480 stage stacks a background, a help figure, a
 * mirrored stickman, a throwing star, a line, a "Controls 3/3:" label and a play button that
 * switches to the game screen held by the main game object. show creates the stage and routes
 * input to it, rebuildStage loads the skin and builds the layers, and hide disposes the stage and
 * the skin. The help figure's looping action swaps its drawable and launches the star, using the
 * stickstar and skinNinjaZombie fields set in the same rebuild.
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

public class HelpScreen3 extends AbstractGameScreen {
	
    private static final String TAG = MenuScreen.class.getName();

	private Stage stage;
	private Skin skinNinjaZombie;

	private Image imgBackground;
	private Image imgHelp1;
	private Image stickman;
	private Image stickstar;
	private Image line;
	private Button btnMenuPlay;

	// constructor
	public HelpScreen3(NinjaZombieMain game) {
		super(game);
	}

	/**
	 * The skin must exist before the builders run, since every image and the button are created
	 * from it.
	 */
	private void rebuildStage() {
		skinNinjaZombie = new Skin(
				Gdx.files.internal("images/ninjazombie-ui.json"),
				new TextureAtlas("images/ninjazombie-ui.pack"));

		// build all layers
		Table layerBackground = buildBackgroundLayer();
		Table layerHelp = buildHelpFigureLayer();
		Table layerStick = buildStickFigureLayer();
		Table layerStickStar = buildStickStarLayer();
		Table layerLine = buildLineLayer();
		Table layerLabel = buildLabelLayer();
		Table layerControls = buildControlsLayer();

		// assemble stage
		stage.clear();
		// The star layer is added right after the stickman layer, so the star draws over him, and
		// the button layer stays topmost.
		Stack stack = new Stack();
		stage.addActor(stack);
		stack.setSize(800.0f, 480.0f);
		
		stack.add(layerBackground);
		stack.add(layerHelp);
		stack.add(layerStick);
		stack.add(layerStickStar);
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
			// debugRebuildStage begins at 0, so debug mode rebuilds on the first frame and then
			// every 5 s.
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
		// Keeps an 800x480 virtual area and stretches it to the window.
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
		// Frees the stage and the skin created for this showing; show recreates them.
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
		Label label1 = new Label("Controls 3/3:", labelStyle1);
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

		imgHelp1 = new Image(skinNinjaZombie, "helpfig21");
		layer.addActor(imgHelp1);
		// The figure sits at x 600. The scaleTo(-1, 1) at the start of every pass keeps it
		// mirrored horizontally.
		imgHelp1.setPosition(200 + 400, -20);

		// the stickman throws a star: show it, move it right, hide it and reset it
		imgHelp1.addAction(
				Actions.forever(
					Actions.sequence( 
						Actions.scaleTo(-1, 1),
						Actions.delay(3f),
						Actions.run(new Runnable() {
							  @Override
							  public void run() {
								  	// Every 3.3 s (a 3 s wait, an instant swap and a 0.3 s wait)
								  	// the figure shows helpfig22 for 0.3 s and launches the star.
								  	imgHelp1.setDrawable(skinNinjaZombie, "helpfig22");									  	
									  
								    Color c1 = new Color(1, 1, 1, 1);
								    Color c2 = new Color(1, 1, 1, 0);
								  	
									// Actions.color with no duration sets the colour at once. The
									// star turns opaque white, slides 350 right in 1 s from x 160
									// to 510, turns fully transparent and snaps back to (160,
									// 275). The 1 s flight ends well before the next throw 3.3 s
									// later.
									stickstar.addAction(
										Actions.sequence(
											Actions.color(c1),								
											Actions.moveBy(350, 0, 1), 
											Actions.color(c2),
											Actions.moveTo(160, 480-270 + 65)
									  	)
									);
							  }
						  }),
						Actions.scaleTo(-1, 1),
						Actions.delay(0.3f),
						Actions.run(new Runnable() {
							  @Override
							  public void run() {
								  	// Restores the normal pose 0.3 s after the throw began.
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
		stickman.setPosition(200, 480-270);
		// The mirroring is an action, so it takes effect on the first stage.act rather than here.
		stickman.addAction(Actions.scaleTo(-1, 1));
		
		if (debugEnabled) {
			layer.debug();
		}

		return layer;
	}

	private Table buildStickStarLayer() {
		Table layer = new Table();
		layer.left().top();

		stickstar = new Image(skinNinjaZombie, "stickstar");
		layer.addActor(stickstar);
		// The star starts at (160, 275), 40 left of the stickman and 65 above his y of 210, the
		// same point the throw loop resets it to.
		stickstar.setPosition(200 - 40, 480-270 + 65);
		// star starts invisible
		stickstar.setColor(1, 1, 1, 0);
		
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
		// The listener calls onPlayClicked when the button is clicked.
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
		// Unlike the earlier pages, it switches to the game's existing gameScreen instance instead
		// of constructing a new screen.
		AudioManager.instance.stopMusic();
		game.audioStorage.playButtonSound();
		game.setScreen(game.gameScreen);
	}

	private float debugRebuildStage;
	private final float DEBUG_REBUILD_INTERVAL = 5.0f;
	/**
	 * When true, layers draw debug outlines and render rebuilds the stage every
	 * DEBUG_REBUILD_INTERVAL seconds.
	 */
	private boolean debugEnabled = false;
}
