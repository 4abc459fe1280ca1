/*
 * Loads and holds the game's textures, fonts, sounds and music, reachable through one shared
 * instance. init must run before any group field is read. It queues the texture atlas and two
 * shuriken sounds on the given AssetManager and blocks until they are loaded. It then switches the
 * atlas textures to nearest filtering and builds each group object, which looks up its regions or
 * sounds by path. The other sounds, the music and the fonts are created straight from internal
 * files instead of through the manager, and dispose frees the manager and the six fonts.
 */
package com.valvinex.ninjazombie.game;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.assets.AssetDescriptor;
import com.badlogic.gdx.assets.AssetErrorListener;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.Texture.TextureFilter;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureAtlas.AtlasRegion;
import com.badlogic.gdx.utils.Disposable;

/**
 * Implements AssetErrorListener so that the AssetManager passed to init reports load failures to
 * error below.
 */
public class Assets implements Disposable, AssetErrorListener {

	/**
	 * Log tag for every message from this class; it is the fully qualified class name.
	 */
	public static final String TAG = Assets.class.getName();
	
	/**
	 * The only instance, created when the class loads; the private constructor stops any other
	 * from being made, so all callers share the group fields set by init.
	 */
	public static final Assets instance = new Assets();
	
	//publics
	public AssetFonts fonts;
	public AssetSounds sounds;
	public AssetMusic music;
	public AssetSplash splash;
	public AssetNinja ninja;
	public AssetSamurai samurai;
	public AssetGround ground;
	public AssetLevelDecoration levelDecoration;
	public AssetBuildings buildings;
	public AssetPauseMenu pausemenu;
	public AssetGui gui;

	/**
	 * Kept from init so that dispose can free everything loaded through it; dispose therefore
	 * expects init to have run first.
	 */
	private AssetManager assetManager;
	
	private Assets()
	{// singleton
		
	}
	
	
	
	/**
	 * Loads synchronously, so a caller returns only once every group field is filled. The manager
	 * is kept for later disposal, and its error listener is set before any load so failures reach
	 * error.
	 */
	public void init (AssetManager assetManager)
	{
		this.assetManager = assetManager;
		// set asset manager error handler 
		assetManager.setErrorListener(this);
		
		// load texture atlas textures ninjazombie.pack
		assetManager.load("images/ninjazombie.pack", TextureAtlas.class);
		
		// load sounds
		assetManager.load("sounds/shuriken_throw.wav", Sound.class);
		assetManager.load("sounds/shuriken_hit.wav", Sound.class);
		
		// Blocks until both the atlas and the two queued sounds are ready; the get calls below and
		// in AssetSounds depend on this having finished.
		assetManager.finishLoading();
		
		// Debug-level logs appear only when the application log level allows debug output.
		Gdx.app.debug(TAG, "# of assets loaded: " + assetManager.getAssetNames().size);
		
		for (String a : assetManager.getAssetNames())
		{
			Gdx.app.debug(TAG, "asset: " + a);
		}
		
		// The atlas is already loaded, so this lookup by path returns it without further waiting.
		TextureAtlas atlas = assetManager.get("images/ninjazombie.pack");
		
		
		// use nearest-neighbour filtering for the atlas textures
		for (Texture  t: atlas.getTextures())
		{
			// Nearest filtering samples single texels, so sprite edges stay sharp when scaled
			// instead of blending with neighbouring pixels.
			t.setFilter(TextureFilter.Nearest, TextureFilter.Nearest);
		}
		music = new AssetMusic (assetManager);
		// create game resource objects
		fonts = new AssetFonts();

		splash = new AssetSplash(atlas);
		ninja = new AssetNinja(atlas);
		samurai = new AssetSamurai(atlas);
		ground = new AssetGround(atlas);
		levelDecoration = new AssetLevelDecoration(atlas);
		buildings = new AssetBuildings(atlas);
		pausemenu = new AssetPauseMenu(atlas);
		gui = new AssetGui(atlas);
		// Must come after finishLoading, because two of its sounds are fetched from the manager
		// rather than created.
		sounds = new AssetSounds(assetManager);

	}

	@Override
	public void dispose() {
		
		// Frees the atlas and the two shuriken sounds the manager loaded; after this, every
		// AtlasRegion held by the group objects points at a disposed texture.
		assetManager.dispose();
		
		// dispose fonts
		fonts.defaultSmall.dispose();
		fonts.defaultNormal.dispose();
		fonts.defaultBig.dispose();
		fonts.defaultHuge.dispose();
		fonts.sansHuge.dispose();
		fonts.sansLarge.dispose();
	
	}

	/**
	 * Logs the failure with its cause; the message does not name which asset failed.
	 */
	@Override
	public void error(AssetDescriptor asset, Throwable throwable) {
		Gdx.app.error(TAG, "Couldn't load an asset", throwable);
	}
	
	/**
	 * Builds six fonts from two font files, each as its own instance so each keeps its own scale.
	 * With the flip flag set to true, a font is flipped for a y-down coordinate system. defaultBig
	 * and defaultHuge pass false and so draw the other way up from the rest.
	 */
	public class AssetFonts
	{
		public final BitmapFont defaultSmall,  defaultNormal, defaultBig, defaultHuge, sansHuge, sansLarge;
		
		public AssetFonts()
		{
			// create fonts from the bitmap font files
			
			
			defaultSmall = new BitmapFont(Gdx.files.internal("images/arial-15.fnt"), true);
			// Loads the same file as defaultSmall again rather than sharing it, so the two can be
			// scaled independently.
			defaultNormal = new BitmapFont(Gdx.files.internal("images/arial-15.fnt"), true);
			defaultBig = new BitmapFont(Gdx.files.internal("images/arial-15.fnt"), false);
			defaultHuge = new BitmapFont(Gdx.files.internal("images/arial-15.fnt"),false);
			sansHuge =  new BitmapFont(Gdx.files.internal("images/comcSamsMS.fnt"), true);
			sansLarge = new BitmapFont(Gdx.files.internal("images/comcSamsMS.fnt"), true);
			
			// set font sizes
			defaultSmall.setScale(0.75f);
			defaultNormal.setScale(1.0f);
			// setScale multiplies glyph size, so 2 draws each glyph at twice the size from the
			// font file, and 0.75 above at three quarters.
			defaultBig.setScale(2f);
			defaultHuge.setScale(4);
			sansHuge.setScale(1.5f);
			sansLarge.setScale(1f);
			
			// enable linear texture filtering for smooth fonts
			defaultSmall.getRegion().getTexture().setFilter(TextureFilter.Linear, TextureFilter.Linear);
			// Linear filtering smooths glyph edges when a font is scaled up or down, which nearest
			// filtering would leave jagged.
			defaultNormal.getRegion().getTexture().setFilter(TextureFilter.Linear, TextureFilter.Linear);
			defaultBig.getRegion().getTexture().setFilter(TextureFilter.Linear, TextureFilter.Linear);
			defaultHuge.getRegion().getTexture().setFilter(TextureFilter.Linear, TextureFilter.Linear);
			sansHuge.getRegion().getTexture().setFilter(TextureFilter.Linear, TextureFilter.Linear);
			sansLarge.getRegion().getTexture().setFilter(TextureFilter.Linear, TextureFilter.Linear);

		}
		
	}
	
	/**
	 * Collects the game's sound effects. The two shuriken sounds come from the manager and are
	 * freed with it, while the other eight are created directly from internal files.
	 */
	public class AssetSounds
	{
		public final Sound throwShuriken, hitShuriken, jump, crush, bowRelease, arrowHit,ninjaHit, boing, medalSound,
		woodButton;
		
		public AssetSounds(AssetManager am)
		{
			// The typed get only succeeds because init queued and finished loading this path
			// first.
			throwShuriken = am.get("sounds/shuriken_throw.wav", Sound.class);
			hitShuriken = am.get("sounds/shuriken_hit.wav", Sound.class);
			// Created outside the manager, so this sound is not freed when the manager is
			// disposed.
			jump = Gdx.audio.newSound(Gdx.files.internal("sounds/jump_realistic_edit.wav"));
			crush = Gdx.audio.newSound(Gdx.files.internal("sounds/crush.wav"));
			bowRelease = Gdx.audio.newSound(Gdx.files.internal("sounds/bow_release.wav"));
			arrowHit = Gdx.audio.newSound(Gdx.files.internal("sounds/arrow_hit.wav"));
			ninjaHit = Gdx.audio.newSound(Gdx.files.internal("sounds/ninja_hit.wav"));
			boing = Gdx.audio.newSound(Gdx.files.internal("sounds/boing_edit.wav"));
			medalSound = Gdx.audio.newSound(Gdx.files.internal("sounds/medal2.wav"));
			woodButton = Gdx.audio.newSound(Gdx.files.internal("sounds/wood_button.wav"));
		}
	}
	
	/**
	 * Creates four music tracks straight from internal mp3 files; Music objects stream from their
	 * files rather than being held fully in memory.
	 */
	public class AssetMusic{
		public final Music song01, songDead, songVictory, songMenu;
		
		public AssetMusic(AssetManager am)
		{			
			song01 = Gdx.audio.newMusic(Gdx.files.internal("music/The Descent_edit.mp3"));
			songDead = Gdx.audio.newMusic(Gdx.files.internal("music/schmetterling.mp3"));
			songVictory = Gdx.audio.newMusic(Gdx.files.internal("music/Hero Down_edit.mp3"));
			songMenu = Gdx.audio.newMusic(Gdx.files.internal("music/The Descent_orig.mp3"));
		}

	}
	
	/**
	 * Looks up the player's sprite parts by atlas name. findRegion yields null for a name the pack
	 * lacks, so a missing region leaves its field null instead of failing here.
	 */
	public class AssetNinja{
		public final AtlasRegion body, handsStill, handsThrow10, handsThrow15, handsThrow20, legsJump, legsRun10,
		legsRun15, legsRun20, legsRun30, legsStill, ninjaStar;

		public AssetNinja(TextureAtlas atlas)
		{
			body = atlas.findRegion("ninja/ninja_body");
			handsStill = atlas.findRegion("ninja/ninja_hands_still");
			handsThrow10 = atlas.findRegion("ninja/ninja_hands_throw10");
			handsThrow15 = atlas.findRegion("ninja/ninja_hands_throw15");
			handsThrow20 = atlas.findRegion("ninja/ninja_hands_throw20");
			legsJump = atlas.findRegion("ninja/ninja_legs_jump");
			legsRun10 = atlas.findRegion("ninja/ninja_legs_run10");
			legsRun15 = atlas.findRegion("ninja/ninja_legs_run15");
			legsRun20 = atlas.findRegion("ninja/ninja_legs_run20");
			legsRun30 = atlas.findRegion("ninja/ninja_legs_run30");
			legsStill = atlas.findRegion("ninja/ninja_legs_still");
			ninjaStar = atlas.findRegion("ninja/star");
		}
	}
	
	/**
	 * Holds regions for two enemy kinds, drawn from the swordsamurai, bowsamurai and bow folders
	 * of the same atlas; the bow hand poses and the arrow come from the shared bow folder.
	 */
	public class AssetSamurai
	{
		public final AtlasRegion samuBody, samuLegsJump, samuLegsRun10, samuLegsRun15, samuLegsRun20, 
		samuLegsRun30, samuLegsStill, samuHandsStill, samuHandsAttack, bowBodyStill, bowBodyKneel, 
		bowBodySurrender, bowLegsKneel, bowHandsShootUp1, bowHandsShootUp2, bowHandsShootDown1,
		bowHandsShootDown2,bowHandsSurrender,bowHandsStill, arrow;
		
		public AssetSamurai(TextureAtlas atlas)
		{
			samuBody = atlas.findRegion("swordsamurai/samurai_body");
			samuLegsJump = atlas.findRegion("swordsamurai/samurai_legs_jump");
			samuLegsRun10 = atlas.findRegion("swordsamurai/samurai_legs_run1");
			samuLegsRun15 = atlas.findRegion("swordsamurai/samurai_legs_run15");
			samuLegsRun20 = atlas.findRegion("swordsamurai/samurai_legs_run20");
			samuLegsRun30 = atlas.findRegion("swordsamurai/samurai_legs_run30");
			samuLegsStill = atlas.findRegion("swordsamurai/samurai_legs_still");
			samuHandsStill = atlas.findRegion("swordsamurai/samurai_hands_still");
			samuHandsAttack = atlas.findRegion("swordsamurai/samurai_hands_attack");
			bowBodyStill = atlas.findRegion("bowsamurai/bow_body_still");
			bowBodyKneel = atlas.findRegion("bowsamurai/bow_body_kneel");
			bowBodySurrender = atlas.findRegion("bowsamurai/bow_body_surrender");
			bowLegsKneel = atlas.findRegion("bowsamurai/bow_legs_kneel");
			bowHandsShootUp1 = atlas.findRegion("bow/bow_hands_shoot_upA");
			bowHandsShootUp2 = atlas.findRegion("bow/bow_hands_shoot_upB");
			bowHandsShootDown1 = atlas.findRegion("bow/bow_hands_shoot_downA");
			bowHandsShootDown2 = atlas.findRegion("bow/bow_hands_shoot_downB");
			bowHandsSurrender = atlas.findRegion("bowsamurai/bow_hands_surrender");
			bowHandsStill = atlas.findRegion("bowsamurai/bow_hands_still");
			arrow = atlas.findRegion("bow/Arrow");
		}
	}
	
	/**
	 * Holds the terrain and trap tiles, including the two bouncer states, all from the grave_yard
	 * folder.
	 */
	public class AssetGround
	{

		public final AtlasRegion dirt, dirt5x5, grassBottom, grassCorner, dirtWall, spikeTrap, dirtBackgound, dirtBackgoundEdge,
						dirtBottomCorner, bouncerUp, bouncerDown;
						
		public AssetGround(TextureAtlas atlas)
		{
			dirt = atlas.findRegion("grave_yard/dirt");
			dirt5x5 = atlas.findRegion("grave_yard/dirt5x5");
			grassBottom = atlas.findRegion("grave_yard/grass_middle_bottom");
			grassCorner = atlas.findRegion("grave_yard/grass_corner");
			dirtWall = atlas.findRegion("grave_yard/dirtWall");
			spikeTrap = atlas.findRegion("grave_yard/spikes_flat");
			dirtBackgound = atlas.findRegion("grave_yard/dirt_back_ground2");
			dirtBackgoundEdge = atlas.findRegion("grave_yard/dirt_back_ground2edge");
			dirtBottomCorner = atlas.findRegion("grave_yard/dirtBottomCorner");
			bouncerUp = atlas.findRegion("grave_yard/bouncer_up");
			bouncerDown = atlas.findRegion("grave_yard/bouncer_dn");
		}
	}
	
	/**
	 * Holds the four structure regions from the buildings folder.
	 */
	public class AssetBuildings
	{
		public final AtlasRegion woodenTower, woodenTowerExtension, castleTower, stonePlatform;
		
		public AssetBuildings(TextureAtlas atlas)
		{
			woodenTower = atlas.findRegion("buildings/woodentower");
			woodenTowerExtension = atlas.findRegion("buildings/woodentowerExtension");
			castleTower = atlas.findRegion("buildings/castle_tower");
			stonePlatform = atlas.findRegion("buildings/stone_platform");
		}
	}
	
	/**
	 * Holds background and scenery regions: sky layers, mountains, hills, clouds, graves, plants
	 * and the panda and cage pieces.
	 */
	public class AssetLevelDecoration
	{
		public final AtlasRegion tombStone1, tombStone2,tombStone3, tree1, mountainFront, mountainBack, grassRight, grassTop,
					sky1, sky2, sky3, blossomTree, roseBush, panda,pandaHappy, cage, hills, cloud1, cloud2, cloud3, torch;
		
		public AssetLevelDecoration(TextureAtlas atlas)
		{
			tombStone1 = atlas.findRegion("grave_yard/tombstone1_flat");
			tombStone2 = atlas.findRegion("grave_yard/tombstone2_flat");
			tombStone3 = atlas.findRegion("grave_yard/tombstone3_flat");
			tree1 = atlas.findRegion("grave_yard/graveyard_tree1_blur_flat");
			mountainFront = atlas.findRegion("grave_yard/graveyard_front_mountains2");
			mountainBack = atlas.findRegion("grave_yard/graveyard_back_mountains2");
			grassRight = atlas.findRegion("grave_yard/grass_right_bottom");
			grassTop = atlas.findRegion("grave_yard/grass_middle_top");
			sky1 = atlas.findRegion("grave_yard/sky1");
			sky2 = atlas.findRegion("grave_yard/sky2");
			sky3 = atlas.findRegion("grave_yard/sky3");
			blossomTree = atlas.findRegion("grave_yard/blossom_tree");
			roseBush = atlas.findRegion("grave_yard/rosebush3");
			panda = atlas.findRegion("grave_yard/panda");
			pandaHappy = atlas.findRegion("grave_yard/panda_happy");
			cage = atlas.findRegion("grave_yard/cage");
			hills = atlas.findRegion("grave_yard/graveyard_hills");
			cloud1 = atlas.findRegion("grave_yard/cloud1");
			cloud2 = atlas.findRegion("grave_yard/cloud2");
			cloud3 = atlas.findRegion("grave_yard/cloud3");
			torch = atlas.findRegion("grave_yard/torch");

		}
	}
	
	/**
	 * Holds menu regions. The older text buttons come from the pausemenu folder, and the wooden
	 * buttons come in up and down pairs for their released and pressed looks, alongside medals and
	 * tutorial images.
	 */
	public class AssetPauseMenu
	{
		public final AtlasRegion resume, restart, quit, woodenContinueUp, woodenRestartUp,
		woodenQuitUp, woodenNextUp, woodenContinueDown, woodenRestartDown, woodenQuitDown, woodenNextDown,
		darkBackground, medalPanda, medalNinja, medalStar, device,finger;
		
		public AssetPauseMenu(TextureAtlas atlas)
		{
			resume = atlas.findRegion("pausemenu/resume");
			restart = atlas.findRegion("pausemenu/restart");
			quit = atlas.findRegion("pausemenu/quit");
			woodenContinueUp = atlas.findRegion("game_menu/wooden_button_continue_up");
			woodenRestartUp = atlas.findRegion("game_menu/wooden_button_restart_up");
			woodenQuitUp = atlas.findRegion("game_menu/wooden_button_quit_up");
			woodenNextUp = atlas.findRegion("game_menu/wooden_button_next_up");
			woodenContinueDown = atlas.findRegion("game_menu/wooden_button_continue_dn");
			woodenRestartDown = atlas.findRegion("game_menu/wooden_button_restart_dn");
			woodenQuitDown = atlas.findRegion("game_menu/wooden_button_quit_dn");
			woodenNextDown = atlas.findRegion("game_menu/wooden_button_next_dn");
			darkBackground = atlas.findRegion("game_menu/dark_background");
			medalPanda = atlas.findRegion("game_menu/medal_panda");
			medalNinja = atlas.findRegion("game_menu/medal_ninja");
			medalStar = atlas.findRegion("game_menu/medal_star");
			device = atlas.findRegion("game_menu/device");
			finger = atlas.findRegion("game_menu/finger");
		}
	}
	
	
	
	/**
	 * Holds the single logo region for the splash screen.
	 */
	public class AssetSplash
	{
		public final AtlasRegion valvinexLogo;
		
		public AssetSplash(TextureAtlas atlas)
		{
			valvinexLogo = atlas.findRegion("splash/valvinex_games_logo_5");
		}
	}
	
	/**
	 * Holds on-screen control regions, with up and down images for the throw and jump buttons.
	 */
	public class AssetGui
	{
		public final AtlasRegion ninjaHead, directionArrow, throwButtonUp, throwButtonDn, jumpButtonUp, jumpButtonDn, whiteBox, pauseBtn;
		
	
		public AssetGui(TextureAtlas atlas)
		{
			ninjaHead = atlas.findRegion("gui/ninjaHead");
			directionArrow = atlas.findRegion("gui/directionArrow");
			throwButtonUp = atlas.findRegion("gui/wooden_button_throw_up");
			throwButtonDn = atlas.findRegion("gui/wooden_button_throw_dn");
			jumpButtonUp = atlas.findRegion("gui/wooden_button_jump_up");
			jumpButtonDn = atlas.findRegion("gui/wooden_button_jump_dn");
			whiteBox = atlas.findRegion("gui/whiteBox");
			pauseBtn = atlas.findRegion("gui/pause_btn");
			
		}
	}
}
