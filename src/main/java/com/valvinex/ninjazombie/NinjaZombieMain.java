/*
 * Top-level libgdx game: it loads assets, fills the ordered list of level codes, builds each
 * screen once and starts at a splash screen. Screens reach platform features through the
 * pass-through methods here, which forward to the IActivityRequestHandler given to the
 * constructor. It also holds state the screens share: preferences, audio storage, the current
 * level and the level list that nextLevel walks.
 */
package com.valvinex.ninjazombie;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.Game;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.utils.Array;
import com.valvinex.ninjazombie.game.Assets;
import com.valvinex.ninjazombie.game.AudioStorage;
import com.valvinex.ninjazombie.screens.GameScreen;
import com.valvinex.ninjazombie.screens.MenuScreen;
import com.valvinex.ninjazombie.screens.OptionsScreen;
import com.valvinex.ninjazombie.screens.RateScreen;
import com.valvinex.ninjazombie.screens.SelectLevelScreen;
import com.valvinex.ninjazombie.screens.SelectLevelScreen2;
import com.valvinex.ninjazombie.screens.Splash;

public class NinjaZombieMain extends Game {

	private IActivityRequestHandler myRequestHandler;
	/**
	 * Null until initPrefs is called; create does not call it.
	 */
	public Preferences prefs;
	public boolean isPrefsInited;
	public AudioStorage audioStorage;
	
	public GameScreen gameScreen;
	public MenuScreen menuScreen;
	
	public SelectLevelScreen selectLevelScreen;
	public SelectLevelScreen2 selectLevelScreen2;
	public OptionsScreen optionsScreen;
	public RateScreen rateScreen;
	public Array<Integer> levelList;
	private int currentLevel;
	
	public NinjaZombieMain(IActivityRequestHandler handler){
		myRequestHandler = handler;
		isPrefsInited = false;
	}

	public void initPrefs(){
		prefs = Gdx.app.getPreferences("com.valvinex.ninjazombie.ninjaZombiePrefs");
	}
	
	public Preferences getPrefs(){
		return prefs;
	}
	
	public int getCurrentLevel(){
		return currentLevel;
	}
	
	public void setCurrentLevel(int i){
		this.currentLevel = i;
	}
	
	/**
	 * Adds 20 codes in play order, 1005 to 1100 in steps of 5; nextLevel depends on this order,
	 * and levelList must already exist.
	 */
	private void fillLevelList(){
		levelList.add(1005);
		levelList.add(1010);
		levelList.add(1015);
		levelList.add(1020);
		levelList.add(1025);
		levelList.add(1030);
		levelList.add(1035);
		levelList.add(1040);
		levelList.add(1045);
		levelList.add(1050);
		
		levelList.add(1055);
		levelList.add(1060);
		levelList.add(1065);
		levelList.add(1070);
		levelList.add(1075);
		levelList.add(1080);
		levelList.add(1085);
		levelList.add(1090);
		levelList.add(1095);
		levelList.add(1100);
	}
	
	@Override
	public void create() {		
		Gdx.app.setLogLevel(Application.LOG_DEBUG);
		
		// Load assets
		Assets.instance.init(new AssetManager());
		
		// Sent first, so the activity handles analytics setup before any level or offer-wall
		// message from the screens.
		initGoogleAnalytics();

		levelList = new Array<Integer>();
		
		fillLevelList();
		
		
		audioStorage = new AudioStorage();
		
		gameScreen = new GameScreen(this);
		menuScreen = new MenuScreen(this);
		selectLevelScreen = new SelectLevelScreen(this);
		selectLevelScreen2 = new SelectLevelScreen2(this);
		optionsScreen = new OptionsScreen(this);
		rateScreen = new RateScreen(this);
		// Start game at splash screen
		setScreen(new Splash(this));
		
		
	}
	
	public void loadAdd(){
		myRequestHandler.loadInterstitial();
	}
	
	public void showAdd(){
		myRequestHandler.showInterstitial();
	}
	
	public void initGoogleAnalytics(){
		myRequestHandler.initAnalytics();
		
	}
	
	public void goToFacebookPage(){
		myRequestHandler.goToFacebookPage();
	}
	
	public void goToRatePage(){
		myRequestHandler.goToRatePage();
	}
	
	public void goToOfferWall(){
		myRequestHandler.goToOfferWallClick();
	}
	
	public void sendLevelToAnalytics(Integer levelCode){
		myRequestHandler.sendLevelToAnalytics(levelCode);
	}	
	
	/**
	 * Finds the code by equality and returns the one after it, or 0 when the code is absent or
	 * last. Example: 1005 is at index 0, giving 1010; 1100 is at index 19 of 20, giving 0.
	 */
	public int nextLevel(int levelCode){
		int aux = -1;
		aux = levelList.indexOf(levelCode, false);
		
		if (aux == -1 || levelList.size == (aux+1))
			return 0;
		else
			return levelList.get(aux+1);
	}

}
