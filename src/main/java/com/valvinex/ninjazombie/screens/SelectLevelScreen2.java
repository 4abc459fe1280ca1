/*
 * Builds and runs a level-select page for ten levels with ids 1055 to 1100, in steps of five, plus
 * a bonus level 102, laid out on a scene2d Stage at a fixed 800 by 480 size. Each time the screen
 * is shown, rebuildStage reads the game's boolean preferences to decide which level buttons are
 * enabled and whether each medal slot shows the panda, ninja or star medal or an empty one. It
 * then stacks a background, the level grid, a page-back button and a menu button. A click on an
 * enabled level button stores that level's id on the game object and switches to the game screen,
 * while the two navigation buttons switch to the previous select page or to the menu. The stage
 * and skin made in show and rebuildStage are released in hide.
 */
package com.valvinex.ninjazombie.screens;

import com.badlogic.gdx.Gdx;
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
import com.badlogic.gdx.scenes.scene2d.ui.TextButton.TextButtonStyle;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;
import com.valvinex.ninjazombie.NinjaZombieMain;
import com.valvinex.ninjazombie.game.Assets;

/**
 * All button and medal state is rebuilt from preferences on each show, so medals saved while
 * another screen was active appear when this one returns.
 */
public class SelectLevelScreen2 extends AbstractGameScreen {
	
	private static final String TAG = MenuScreen.class.getName();
	
	/**
	 * Created fresh in show and disposed in hide; rebuildStage clears and refills it, so it must
	 * exist before rebuildStage runs.
	 */
	private Stage stage;
	/**
	 * Loaded from the json and atlas on every rebuildStage call; the background, buttons and
	 * medals all take their drawables from it, and hide disposes whichever skin is current.
	 */
	private Skin skinNinjaZombie;
	private Image imgBackground;
	/**
	 * Level buttons in display order: btnLevelN starts level 1050 + 5 × N, e.g. btnLevel3 starts
	 * 1065, and btnLevelBonus starts level 102.
	 */
	private Button btnLevel1,  btnLevel2,  btnLevel3,  btnLevel4,  btnLevel5,  btnLevel6,  btnLevel7,  btnLevel8,  btnLevel9,  btnLevel10,  btnLevelBonus;
	private Button btnLastPage,btnBackToMenu;
	/**
	 * One panda, ninja and star image per level slot, numbered like the buttons;
	 * buildControlsLayer sets each to the earned medal drawable or to "emptymedal" based on
	 * preferences.
	 */
	private Image imgPandaMedal1, imgNinjaMedal1, imgStarMedal1;
	private Image imgPandaMedal2, imgNinjaMedal2, imgStarMedal2;
	private Image imgPandaMedal3, imgNinjaMedal3, imgStarMedal3;
	private Image imgPandaMedal4, imgNinjaMedal4, imgStarMedal4;
	private Image imgPandaMedal5, imgNinjaMedal5, imgStarMedal5;
	private Image imgPandaMedal6, imgNinjaMedal6, imgStarMedal6;
	private Image imgPandaMedal7, imgNinjaMedal7, imgStarMedal7;
	private Image imgPandaMedal8, imgNinjaMedal8, imgStarMedal8;
	private Image imgPandaMedal9, imgNinjaMedal9, imgStarMedal9;
	private Image imgPandaMedal10,imgNinjaMedal10,imgStarMedal10;
	private Image imgPandaMedalBonus, imgNinjaMedalBonus, imgStarMedalBonus;
	/**
	 * Icon shown under the collected-medal count.
	 */
	private Image imgAnyMedal;
	
	// debug
	private final float DEBUG_REBUILD_INTERVAL = 5.0f;
	/**
	 * When true, render rebuilds the whole stage every DEBUG_REBUILD_INTERVAL seconds, and the
	 * level grid draws its table outlines.
	 */
	private boolean debugEnabled = false;
	/**
	 * Seconds left until the next debug rebuild; it starts at 0, so the first debug frame rebuilds
	 * at once.
	 */
	private float debugRebuildStage;
	
	/**
	 * Only forwards the game to the base class and calls loadAdd once; the stage is not built here
	 * but in show.
	 */
	public SelectLevelScreen2(NinjaZombieMain game) {
		super(game);		
		game.loadAdd();
	}
	
	@Override
	public void render(float deltaTime) {
		// Clears to opaque black each frame so nothing from the previous frame remains behind the
		// stage.
		Gdx.gl.glClearColor(0, 0, 0, 1);
		Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
		
		if (debugEnabled) {
			debugRebuildStage -= deltaTime;
			// Counts down by frame time; with 0.016 s frames the rebuild fires on about every
			// 313th frame, and then the timer resets to 5 s.
			if (debugRebuildStage <=0){
				debugRebuildStage = DEBUG_REBUILD_INTERVAL;
				rebuildStage();
			}
		}
		
		// Update & Draw the stage
		stage.act(deltaTime);
		stage.draw();
		// Draws outlines only for tables marked with debug(), which buildControlsLayer does only
		// when debugEnabled is set, so otherwise nothing extra appears.
		Table.drawDebug(stage);
	}
	
	@Override
	public void resize(int width, int height) {
		// Ignores the real window size and fixes the stage to an 800 by 480 virtual area without
		// keeping the aspect ratio, so the layout stretches to fill any screen; the Stack in
		// rebuildStage uses the same size.
		stage.setViewport(800.0f, 480.0f, false);		
	}
	
	@Override
	public void show() {
		// A new Stage for each show pairs with the dispose in hide, and making it the input
		// processor lets its buttons receive touches.
		stage = new Stage();
		Gdx.input.setInputProcessor(stage);
		rebuildStage();
	}
	
	@Override
	public void hide() {
		// Frees the stage and the skin; show must run again before the next render, since render
		// uses the stage.
		stage.dispose();
		skinNinjaZombie.dispose();
	}
	
	@Override
	public void pause() {		
	}
	
	/**
	 * Builds every layer before stage.clear(), then puts the layers into one Stack sized to the
	 * 800 by 480 viewport. The Stack draws its children in the order they were added, so the
	 * background sits behind and the three control layers overlay it, each aligning its own
	 * content.
	 */
	private void rebuildStage() {
		// A new Skin is loaded on each call, including every debug rebuild, and the field points
		// to the latest one.
		skinNinjaZombie = new Skin(Gdx.files.internal("images/ninjazombie-ui.json"),  new TextureAtlas ("images/ninjazombie-ui.pack"));
		
		Table layerBackground = buildBackgroundLayer();
		Table layerControls = buildControlsLayer();
		Table layerControls2 = buildControlsLayer2();
		Table layerControls3 = buildControlsLayer3();
		
		stage.clear();
		Stack stack = new Stack();
		stage.addActor(stack);	
		stack.setSize(800.0f, 480.0f);
		stack.add(layerBackground);
		stack.add(layerControls);
		stack.add(layerControls2);
		stack.add(layerControls3);
	}
	
	/**
	 * A single-cell table holding the background image; as a Stack child it is sized to the stack
	 * and centres the image.
	 */
	private Table buildBackgroundLayer() {
		Table layer = new Table();
		imgBackground = new Image(skinNinjaZombie, "background");
		layer.add(imgBackground);
		return layer;
	}
	
	/**
	 * Lays out the grid in rows: buttons 1-5, their medal trios, buttons 6-10, their medal trios,
	 * the bonus button with the medal counter, and the bonus medals. Each level is unlocked by the
	 * panda medal of the level before it, and the bonus needs all 30 medals of the ten levels.
	 */
	private Table buildControlsLayer() {
		// One style object shared by all eleven level buttons on this layer.
		TextButtonStyle style = new TextButtonStyle();
		style.up = skinNinjaZombie.getDrawable("level1button-up");
		style.down = skinNinjaZombie.getDrawable("level1button-dn");
		style.font = Assets.instance.fonts.defaultBig;
		
		//level 1 to 5
		Table layer = new Table();
		
		// Aligns the whole grid to the centre of the layer.
		layer.center().center();
		btnLevel1 = new TextButton("1-11", style);
		layer.add(btnLevel1);
		// A level stays locked until the panda medal of the preceding level id is stored; for
		// example, button 1-11 (level 1055) needs "1050panda", a level not on this page. A
		// disabled button ignores clicks, so its listener never starts the level, and alpha 0.5
		// dims it.
		if (game.prefs.getBoolean("1050panda", false) == false) {
			btnLevel1.setDisabled(true);
			btnLevel1.setColor(1,1,1,0.5f); }
		btnLevel1.addListener(new ChangeListener() {
			@Override
			public void changed (ChangeEvent event, Actor actor){
				onBtn1Clicked();
			}});
		
		// Same lock pattern one level later: 1-12 starts 1060 and needs "1055panda", the panda
		// medal of button 1-11's level.
		btnLevel2 = new TextButton("1-12", style);
		layer.add(btnLevel2);
		if (game.prefs.getBoolean("1055panda", false) == false) {
			btnLevel2.setDisabled(true);
			btnLevel2.setColor(1,1,1,0.5f); }
		btnLevel2.addListener(new ChangeListener() {
			@Override
			public void changed (ChangeEvent event, Actor actor){
				onBtn2Clicked();
			}});
		
		btnLevel3 = new TextButton("1-13", style);
		layer.add(btnLevel3);
		if (game.prefs.getBoolean("1060panda", false) == false) {
			btnLevel3.setDisabled(true);
			btnLevel3.setColor(1,1,1,0.5f); }
		btnLevel3.addListener(new ChangeListener() {
			@Override
			public void changed (ChangeEvent event, Actor actor){
				onBtn3Clicked();
			}});
		
		btnLevel4 = new TextButton("1-14", style);
		layer.add(btnLevel4);
		if (game.prefs.getBoolean("1065panda", false) == false) {
			btnLevel4.setDisabled(true);
			btnLevel4.setColor(1,1,1,0.5f); }
		btnLevel4.addListener(new ChangeListener() {
			@Override
			public void changed (ChangeEvent event, Actor actor){
				onBtn4Clicked();
			}});
		
		btnLevel5 = new TextButton("1-15", style);
		layer.add(btnLevel5);
		if (game.prefs.getBoolean("1070panda", false) == false) {
			btnLevel5.setDisabled(true);
			btnLevel5.setColor(1,1,1,0.5f); }
		btnLevel5.addListener(new ChangeListener() {
			@Override
			public void changed (ChangeEvent event, Actor actor){
				onBtn5Clicked();
			}});
		
		// add medals
		Table tableLevel1 = new Table();
		// Each level gets a small table that holds its three medals side by side, so each trio
		// fills a single grid cell under its button.
		Table tableLevel2 = new Table();
		Table tableLevel3 = new Table();
		Table tableLevel4 = new Table();
		Table tableLevel5 = new Table();
		Table tableLevel6 = new Table();
		Table tableLevel7 = new Table();
		Table tableLevel8 = new Table();
		Table tableLevel9 = new Table();
		Table tableLevel10 = new Table();
		Table tableLevelBonus = new Table();
		
		// Instantiate the medal images
		imgPandaMedal1 = new Image(skinNinjaZombie, "pandamedal");
		// Each slot first gets its earned medal drawable; the block below swaps in an empty medal
		// wherever the preference is missing.
		imgNinjaMedal1 = new Image(skinNinjaZombie, "ninjamedal");
		imgStarMedal1 = new Image(skinNinjaZombie, "starmedal");
		imgPandaMedal2 = new Image(skinNinjaZombie, "pandamedal");
		imgNinjaMedal2 = new Image(skinNinjaZombie, "ninjamedal");
		imgStarMedal2 = new Image(skinNinjaZombie, "starmedal");
		imgPandaMedal3 = new Image(skinNinjaZombie, "pandamedal");
		imgNinjaMedal3 = new Image(skinNinjaZombie, "ninjamedal");
		imgStarMedal3 = new Image(skinNinjaZombie, "starmedal");
		imgPandaMedal4 = new Image(skinNinjaZombie, "pandamedal");
		imgNinjaMedal4 = new Image(skinNinjaZombie, "ninjamedal");
		imgStarMedal4 = new Image(skinNinjaZombie, "starmedal");
		imgPandaMedal5 = new Image(skinNinjaZombie, "pandamedal");
		imgNinjaMedal5 = new Image(skinNinjaZombie, "ninjamedal");
		imgStarMedal5 = new Image(skinNinjaZombie, "starmedal");
		imgPandaMedal6 = new Image(skinNinjaZombie, "pandamedal");
		imgNinjaMedal6 = new Image(skinNinjaZombie, "ninjamedal");
		imgStarMedal6 = new Image(skinNinjaZombie, "starmedal");
		imgPandaMedal7 = new Image(skinNinjaZombie, "pandamedal");
		imgNinjaMedal7 = new Image(skinNinjaZombie, "ninjamedal");
		imgStarMedal7 = new Image(skinNinjaZombie, "starmedal");
		imgPandaMedal8 = new Image(skinNinjaZombie, "pandamedal");
		imgNinjaMedal8 = new Image(skinNinjaZombie, "ninjamedal");
		imgStarMedal8 = new Image(skinNinjaZombie, "starmedal");
		imgPandaMedal9 = new Image(skinNinjaZombie, "pandamedal");
		imgNinjaMedal9 = new Image(skinNinjaZombie, "ninjamedal");
		imgStarMedal9 = new Image(skinNinjaZombie, "starmedal");
		imgPandaMedal10 = new Image(skinNinjaZombie, "pandamedal");
		imgNinjaMedal10 = new Image(skinNinjaZombie, "ninjamedal");
		imgStarMedal10 = new Image(skinNinjaZombie, "starmedal");
		imgPandaMedalBonus = new Image(skinNinjaZombie, "pandamedal");
		imgNinjaMedalBonus = new Image(skinNinjaZombie, "ninjamedal");
		imgStarMedalBonus = new Image(skinNinjaZombie, "starmedal");
		
		// set medal
		if(game.prefs.getBoolean("1055panda", false) == false )
			imgPandaMedal1 = new Image(skinNinjaZombie, "emptymedal");
		if(game.prefs.getBoolean("1055ninja", false) == false )
			imgNinjaMedal1 = new Image(skinNinjaZombie, "emptymedal");
		if(game.prefs.getBoolean("1055star", false) == false )
			imgStarMedal1 = new Image(skinNinjaZombie, "emptymedal");
		
		if(game.prefs.getBoolean("1060panda", false) == false )
			imgPandaMedal2 = new Image(skinNinjaZombie, "emptymedal");
		if(game.prefs.getBoolean("1060ninja", false) == false )
			imgNinjaMedal2 = new Image(skinNinjaZombie, "emptymedal");
		if(game.prefs.getBoolean("1060star", false) == false )
			imgStarMedal2 = new Image(skinNinjaZombie, "emptymedal");
		
		if(game.prefs.getBoolean("1065panda", false) == false )
			imgPandaMedal3 = new Image(skinNinjaZombie, "emptymedal");
		if(game.prefs.getBoolean("1065ninja", false) == false )
			imgNinjaMedal3 = new Image(skinNinjaZombie, "emptymedal");
		if(game.prefs.getBoolean("1065star", false) == false )
			imgStarMedal3 = new Image(skinNinjaZombie, "emptymedal");
		
		if(game.prefs.getBoolean("1070panda", false) == false )
			imgPandaMedal4 = new Image(skinNinjaZombie, "emptymedal");
		if(game.prefs.getBoolean("1070ninja", false) == false )
			imgNinjaMedal4 = new Image(skinNinjaZombie, "emptymedal");
		if(game.prefs.getBoolean("1070star", false) == false )
			imgStarMedal4 = new Image(skinNinjaZombie, "emptymedal");
		
		if(game.prefs.getBoolean("1075panda", false) == false )
			imgPandaMedal5 = new Image(skinNinjaZombie, "emptymedal");
		if(game.prefs.getBoolean("1075ninja", false) == false )
			imgNinjaMedal5 = new Image(skinNinjaZombie, "emptymedal");
		if(game.prefs.getBoolean("1075star", false) == false )
			imgStarMedal5 = new Image(skinNinjaZombie, "emptymedal");
		
		if(game.prefs.getBoolean("1080panda", false) == false )
			imgPandaMedal6 = new Image(skinNinjaZombie, "emptymedal");
		if(game.prefs.getBoolean("1080ninja", false) == false )
			imgNinjaMedal6 = new Image(skinNinjaZombie, "emptymedal");
		if(game.prefs.getBoolean("1080star", false) == false )
			imgStarMedal6 = new Image(skinNinjaZombie, "emptymedal");
		
		if(game.prefs.getBoolean("1085panda", false) == false )
			imgPandaMedal7 = new Image(skinNinjaZombie, "emptymedal");
		if(game.prefs.getBoolean("1085ninja", false) == false )
			imgNinjaMedal7 = new Image(skinNinjaZombie, "emptymedal");
		if(game.prefs.getBoolean("1085star", false) == false )
			imgStarMedal7 = new Image(skinNinjaZombie, "emptymedal");
		
		if(game.prefs.getBoolean("1090panda", false) == false )
			imgPandaMedal8 = new Image(skinNinjaZombie, "emptymedal");
		if(game.prefs.getBoolean("1090ninja", false) == false )
			imgNinjaMedal8 = new Image(skinNinjaZombie, "emptymedal");
		if(game.prefs.getBoolean("1090star", false) == false )
			imgStarMedal8 = new Image(skinNinjaZombie, "emptymedal");
		
		if(game.prefs.getBoolean("1095panda", false) == false )
			imgPandaMedal9 = new Image(skinNinjaZombie, "emptymedal");
		if(game.prefs.getBoolean("1095ninja", false) == false )
			imgNinjaMedal9 = new Image(skinNinjaZombie, "emptymedal");
		if(game.prefs.getBoolean("1095star", false) == false )
			imgStarMedal9 = new Image(skinNinjaZombie, "emptymedal");
		
		if(game.prefs.getBoolean("1100panda", false) == false )
			imgPandaMedal10 = new Image(skinNinjaZombie, "emptymedal");
		if(game.prefs.getBoolean("1100ninja", false) == false )
			imgNinjaMedal10 = new Image(skinNinjaZombie, "emptymedal");
		if(game.prefs.getBoolean("1100star", false) == false )
			imgStarMedal10 = new Image(skinNinjaZombie, "emptymedal");
		
		// The bonus trio uses the bonus level's own id, 102, as its key prefix.
		if(game.prefs.getBoolean("102panda", false) == false )
			imgPandaMedalBonus = new Image(skinNinjaZombie, "emptymedal");
		if(game.prefs.getBoolean("102ninja", false) == false )
			imgNinjaMedalBonus = new Image(skinNinjaZombie, "emptymedal");
		if(game.prefs.getBoolean("102star", false) == false )
			imgStarMedalBonus = new Image(skinNinjaZombie, "emptymedal");
		
		// Ends the button row so the medal tables line up in the next row, one per column under
		// buttons 1-5.
		layer.row();
		tableLevel1.add(imgPandaMedal1);
		tableLevel1.add(imgNinjaMedal1);
		tableLevel1.add(imgStarMedal1);
		layer.add(tableLevel1);
		
		tableLevel2.add(imgPandaMedal2);
		tableLevel2.add(imgNinjaMedal2);
		tableLevel2.add(imgStarMedal2);
		layer.add(tableLevel2);

		tableLevel3.add(imgPandaMedal3);
		tableLevel3.add(imgNinjaMedal3);
		tableLevel3.add(imgStarMedal3);
		layer.add(tableLevel3);
		
		tableLevel4.add(imgPandaMedal4);
		tableLevel4.add(imgNinjaMedal4);
		tableLevel4.add(imgStarMedal4);
		layer.add(tableLevel4);
		
		tableLevel5.add(imgPandaMedal5);
		tableLevel5.add(imgNinjaMedal5);
		tableLevel5.add(imgStarMedal5);
		layer.add(tableLevel5);
		
		//level 6 to 10
		layer.row();
		// The second button row reuses columns 1 to 5; button 1-16 is unlocked by the panda medal
		// of level 1075, the level of button 1-15.
		btnLevel6 = new TextButton("1-16", style);
		layer.add(btnLevel6);
		if (game.prefs.getBoolean("1075panda", false) == false) {
			btnLevel6.setDisabled(true);
			btnLevel6.setColor(1,1,1,0.5f); }
		btnLevel6.addListener(new ChangeListener() {
			@Override
			public void changed (ChangeEvent event, Actor actor){
				onBtn6Clicked();
			}});
		
		btnLevel7 = new TextButton("1-17", style);
		layer.add(btnLevel7);
		if (game.prefs.getBoolean("1080panda", false) == false) {
			btnLevel7.setDisabled(true);
			btnLevel7.setColor(1,1,1,0.5f); }
		btnLevel7.addListener(new ChangeListener() {
			@Override
			public void changed (ChangeEvent event, Actor actor){
				onBtn7Clicked();
			}});
				
		btnLevel8 = new TextButton("1-18", style);
		layer.add(btnLevel8);
		if (game.prefs.getBoolean("1085panda", false) == false) {
			btnLevel8.setDisabled(true);
			btnLevel8.setColor(1,1,1,0.5f); }
		btnLevel8.addListener(new ChangeListener() {
			@Override
			public void changed (ChangeEvent event, Actor actor){
				onBtn8Clicked();
			}});
		
		btnLevel9 = new TextButton("1-19", style);
		layer.add(btnLevel9);
		if (game.prefs.getBoolean("1090panda", false) == false) {
			btnLevel9.setDisabled(true);
			btnLevel9.setColor(1,1,1,0.5f); }
		btnLevel9.addListener(new ChangeListener() {
			@Override
			public void changed (ChangeEvent event, Actor actor){
				onBtn9Clicked();
			}});
		
		btnLevel10 = new TextButton("1-20", style);
		layer.add(btnLevel10);
		if (game.prefs.getBoolean("1095panda", false) == false) {
			btnLevel10.setDisabled(true);
			btnLevel10.setColor(1,1,1,0.5f); }
		btnLevel10.addListener(new ChangeListener() {
			@Override
			public void changed (ChangeEvent event, Actor actor){
				onBtn10Clicked();
			}});
		
		// add medals
		layer.row();
		tableLevel6.add(imgPandaMedal6);
		tableLevel6.add(imgNinjaMedal6);
		tableLevel6.add(imgStarMedal6);
		layer.add(tableLevel6);
		
		tableLevel7.add(imgPandaMedal7);
		tableLevel7.add(imgNinjaMedal7);
		tableLevel7.add(imgStarMedal7);
		layer.add(tableLevel7);

		tableLevel8.add(imgPandaMedal8);
		tableLevel8.add(imgNinjaMedal8);
		tableLevel8.add(imgStarMedal8);
		layer.add(tableLevel8);
		
		tableLevel9.add(imgPandaMedal9);
		tableLevel9.add(imgNinjaMedal9);
		tableLevel9.add(imgStarMedal9);
		layer.add(tableLevel9);
		
		tableLevel10.add(imgPandaMedal10);
		tableLevel10.add(imgNinjaMedal10);
		tableLevel10.add(imgStarMedal10);
		layer.add(tableLevel10);
		
		// Count all medals and show the medal counter
		layer.row();
		// Counts earned medals over the 30 keys of levels 1055 to 1100, three per level. The bonus
		// medals under key 102 are not included, so the count ranges from 0 to 30.
		Integer j = 0;
		if(game.prefs.getBoolean("1055panda", false) ==true ) j++;
		if(game.prefs.getBoolean("1055ninja", false) ==true ) j++;
		if(game.prefs.getBoolean("1055star", false) ==true ) j++;
		if(game.prefs.getBoolean("1060panda", false) ==true ) j++;
		if(game.prefs.getBoolean("1060ninja", false) ==true ) j++;
		if(game.prefs.getBoolean("1060star", false) ==true ) j++;
		if(game.prefs.getBoolean("1065panda", false) ==true ) j++;
		if(game.prefs.getBoolean("1065ninja", false) ==true ) j++;
		if(game.prefs.getBoolean("1065star", false) ==true ) j++;
		if(game.prefs.getBoolean("1070panda", false) ==true ) j++;
		if(game.prefs.getBoolean("1070ninja", false) ==true ) j++;
		if(game.prefs.getBoolean("1070star", false) ==true ) j++;
		if(game.prefs.getBoolean("1075panda", false) ==true ) j++;
		if(game.prefs.getBoolean("1075ninja", false) ==true ) j++;
		if(game.prefs.getBoolean("1075star", false) ==true ) j++;
		if(game.prefs.getBoolean("1080panda", false) ==true ) j++;
		if(game.prefs.getBoolean("1080ninja", false) ==true ) j++;
		if(game.prefs.getBoolean("1080star", false) ==true ) j++;
		if(game.prefs.getBoolean("1085panda", false) ==true ) j++;
		if(game.prefs.getBoolean("1085ninja", false) ==true ) j++;
		if(game.prefs.getBoolean("1085star", false) ==true ) j++;
		if(game.prefs.getBoolean("1090panda", false) ==true ) j++;
		if(game.prefs.getBoolean("1090ninja", false) ==true ) j++;
		if(game.prefs.getBoolean("1090star", false) ==true ) j++;
		if(game.prefs.getBoolean("1095panda", false) ==true ) j++;
		if(game.prefs.getBoolean("1095ninja", false) ==true ) j++;
		if(game.prefs.getBoolean("1095star", false) ==true ) j++;
		if(game.prefs.getBoolean("1100panda", false) ==true ) j++;
		if(game.prefs.getBoolean("1100ninja", false) ==true ) j++;
		if(game.prefs.getBoolean("1100star", false) ==true ) j++;

		// Sits in the first column of its own row, with the counter in the second column.
		btnLevelBonus = new TextButton("Bonus\n1-2", style);
		layer.add(btnLevelBonus);		 
		// Only a full count of 30 unlocks the bonus; 29 medals, for example, leaves it disabled
		// and dimmed.
		if (j < 30) {
			btnLevelBonus.setDisabled(true);
		btnLevelBonus.setColor(1,1,1,0.5f); }
		btnLevelBonus.addListener(new ChangeListener() {
			@Override
			public void changed (ChangeEvent event, Actor actor){
				onBtnBonusClicked();
			}});
		
		// Gives text such as "17/30" when 17 of the 30 level medals are earned.
		String score = j + "/30";
		// Stacks the count label above the medal icon in one cell next to the bonus button.
		Table medalCounter = new Table();
		Label.LabelStyle labelStyle = new Label.LabelStyle();
		labelStyle.font = Assets.instance.fonts.defaultBig;
		Label textLabel = new Label(score, labelStyle);
		imgAnyMedal = new Image(skinNinjaZombie, "anymedal");
		medalCounter.add(textLabel);
		medalCounter.row();
		medalCounter.add(imgAnyMedal);
		layer.add(medalCounter);

		// The bonus medals go below the bonus button, in the first column.
		layer.row();
		tableLevelBonus.add(imgPandaMedalBonus);
		tableLevelBonus.add(imgNinjaMedalBonus);
		tableLevelBonus.add(imgStarMedalBonus);
		layer.add(tableLevelBonus);
		
        // Outlines for this layer are turned on only in debug mode and are drawn by
        // Table.drawDebug in render.
        if (debugEnabled) {
            layer.debug();
        }
		return layer;
	}
	
	/**
	 * A layer aligned to the left edge and centred vertically, holding only the page-back button;
	 * because it fills the whole stack, its placement does not depend on the grid.
	 */
	private Table buildControlsLayer2() {
		TextButtonStyle style2 = new TextButtonStyle();
		style2.up = skinNinjaZombie.getDrawable("level1button-up");
		style2.down = skinNinjaZombie.getDrawable("level1button-dn");
		style2.font = Assets.instance.fonts.defaultBig;
		
		// button back to the previous level page
		Table layer2 = new Table();
		layer2.center().left();
		
		// Returns to game.selectLevelScreen, which is the page before this one.
		btnLastPage = new TextButton("<=", style2);
		layer2.add(btnLastPage);
		btnLastPage.addListener(new ChangeListener() {
			@Override
			public void changed (ChangeEvent event, Actor actor){
				onLastPageClicked();
			}});

		return layer2;
	}
	
	/**
	 * A top-left layer holding the "X" button that leads back to the menu, built with its own copy
	 * of the same style settings.
	 */
	private Table buildControlsLayer3() {
		TextButtonStyle style2 = new TextButtonStyle();
		style2.up = skinNinjaZombie.getDrawable("level1button-up");
		style2.down = skinNinjaZombie.getDrawable("level1button-dn");
		style2.font = Assets.instance.fonts.defaultBig;
		
		Table layer3 = new Table();
		layer3.left().top();
		btnBackToMenu = new TextButton("X", style2);
		layer3.add(btnBackToMenu);
		btnBackToMenu.addListener(new ChangeListener() {
			@Override
			public void changed (ChangeEvent event, Actor actor){
				onBackClicked();
			}});
		return layer3;

	}
		
	/**
	 * Each level handler stores the level id before switching to the game screen, so the id is
	 * already set when that screen becomes active; 1055 here is also the prefix of this slot's
	 * medal keys.
	 */
	private void onBtn1Clicked() {
		game.setCurrentLevel(1055);
		game.audioStorage.playButtonSound();
		game.setScreen(game.gameScreen);
	}
	
	private void onBtn2Clicked() {
		game.setCurrentLevel(1060);
		game.audioStorage.playButtonSound();
		game.setScreen(game.gameScreen);
	}
	
	private void onBtn3Clicked() {
		game.setCurrentLevel(1065);
		game.audioStorage.playButtonSound();
		game.setScreen(game.gameScreen);
	}
	
	private void onBtn4Clicked() {
		game.setCurrentLevel(1070);
		game.audioStorage.playButtonSound();
		game.setScreen(game.gameScreen);
	}
	
	private void onBtn5Clicked() {
		game.setCurrentLevel(1075);
		game.audioStorage.playButtonSound();
		game.setScreen(game.gameScreen);
	}

	private void onBtn6Clicked() {
		game.setCurrentLevel(1080);
		game.audioStorage.playButtonSound();
		game.setScreen(game.gameScreen);
	}
	private void onBtn7Clicked() {
		game.setCurrentLevel(1085);
		game.audioStorage.playButtonSound();
		game.setScreen(game.gameScreen);
	}
	private void onBtn8Clicked() {
		game.setCurrentLevel(1090);
		game.audioStorage.playButtonSound();
		game.setScreen(game.gameScreen);
	}
	private void onBtn9Clicked() {
		game.setCurrentLevel(1095);
		game.audioStorage.playButtonSound();
		game.setScreen(game.gameScreen);
	}
	private void onBtn10Clicked() {
		game.setCurrentLevel(1100);
		game.audioStorage.playButtonSound();
		game.setScreen(game.gameScreen);
	}
	/**
	 * The bonus id 102 matches the key prefix of the bonus medals shown under this button.
	 */
	private void onBtnBonusClicked() {
		game.setCurrentLevel(102);
		game.audioStorage.playButtonSound();
		game.setScreen(game.gameScreen);
	}
	/**
	 * The navigation handlers only play the button sound and switch screens, leaving the current
	 * level as it was.
	 */
	private void onLastPageClicked() {
		game.audioStorage.playButtonSound();
		game.setScreen(game.selectLevelScreen);
	}
	private void onBackClicked () {
		game.audioStorage.playButtonSound();
		game.setScreen(game.menuScreen);
	}

}
