/*
 * Builds a playable level from a level image in which each pixel's color selects a game object
 * placed at that pixel's grid position, then drives those objects every frame. The constructor
 * scans the image once and files each created object into a per-type Array or a single-object
 * field, with the ninja, boss, door and level finish kept as single references. update() advances
 * enemies, arrows, the ninja, traps, clouds, lifts and torches, mostly only when they are near the
 * ninja, and spawns stars and arrows. render() draws everything in a fixed back-to-front order,
 * again skipping objects far from the ninja. Both update() and render() dereference the ninja, so
 * the image must contain a ninja pixel.
 */
package com.valvinex.ninjazombie.game;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.utils.Array;
import com.valvinex.ninjazombie.game.objects.AbstractGameObject;
import com.valvinex.ninjazombie.game.objects.Arrow;
import com.valvinex.ninjazombie.game.objects.BlossomTree;
import com.valvinex.ninjazombie.game.objects.BossSamurai;
import com.valvinex.ninjazombie.game.objects.Bouncer;
import com.valvinex.ninjazombie.game.objects.BowSamurai;
import com.valvinex.ninjazombie.game.objects.CastleTower;
import com.valvinex.ninjazombie.game.objects.Clouds;
import com.valvinex.ninjazombie.game.objects.DirtBackground;
import com.valvinex.ninjazombie.game.objects.DirtBackgroundEdge;
import com.valvinex.ninjazombie.game.objects.DirtBottom;
import com.valvinex.ninjazombie.game.objects.DirtBottomCornerLeft;
import com.valvinex.ninjazombie.game.objects.DirtBottomCornerRight;
import com.valvinex.ninjazombie.game.objects.DirtWallLeft;
import com.valvinex.ninjazombie.game.objects.DirtWallRight;
import com.valvinex.ninjazombie.game.objects.Door;
import com.valvinex.ninjazombie.game.objects.GrassCornerLeft;
import com.valvinex.ninjazombie.game.objects.GrassCornerRight;
import com.valvinex.ninjazombie.game.objects.GrassGround;
import com.valvinex.ninjazombie.game.objects.GrassTop;
import com.valvinex.ninjazombie.game.objects.Ground;
import com.valvinex.ninjazombie.game.objects.Ground5x5;
import com.valvinex.ninjazombie.game.objects.InvicibleWall;
import com.valvinex.ninjazombie.game.objects.LevelFinish;
import com.valvinex.ninjazombie.game.objects.Lift;
import com.valvinex.ninjazombie.game.objects.MountainBack;
import com.valvinex.ninjazombie.game.objects.MountainFront;
import com.valvinex.ninjazombie.game.objects.Ninja;
import com.valvinex.ninjazombie.game.objects.NinjaStar;
import com.valvinex.ninjazombie.game.objects.Rosebush;
import com.valvinex.ninjazombie.game.objects.Sky1;
import com.valvinex.ninjazombie.game.objects.Sky2;
import com.valvinex.ninjazombie.game.objects.Sky3;
import com.valvinex.ninjazombie.game.objects.SpikeTrap;
import com.valvinex.ninjazombie.game.objects.SpikeTrapCollision;
import com.valvinex.ninjazombie.game.objects.StonePlatform;
import com.valvinex.ninjazombie.game.objects.SwordSamurai;
import com.valvinex.ninjazombie.game.objects.TombStone1;
import com.valvinex.ninjazombie.game.objects.TombStone2;
import com.valvinex.ninjazombie.game.objects.TombStone3;
import com.valvinex.ninjazombie.game.objects.Torch;
import com.valvinex.ninjazombie.game.objects.TransparentBlock;
import com.valvinex.ninjazombie.game.objects.Tree1;
import com.valvinex.ninjazombie.game.objects.WoodenTower;
import com.valvinex.ninjazombie.game.objects.WoodenTowerExtension;

public class Level {
	/**
	 * Log tag passed to Gdx.app.error and Gdx.app.debug so messages from the loader can be told
	 * apart.
	 */
	public static final String TAG = Level.class.getName();

	/**
	 * Maps each object kind to the exact pixel color that marks it in the level image; the loader
	 * tests these in its if-chain order, so the first matching branch wins.
	 */
	public enum BLOCK_TYPE {
		EMPTY(0, 0, 0),
		GROUND(107, 54, 8),
		GROUND5x5(128, 68, 39),
		GRASSGROUND0(91, 127, 0),
		GRASSGROUND1(155, 41, 6),
		NINJA(96, 252, 255),
		GRASSTOP(76, 255, 0), // grass on top of the ground
		TOMBSTONE1(112, 112, 112), // normal tombstone
		TOMBSTONE2(127, 95, 95), // vertical tombstone
		TOMBSTONE3(99, 67, 67),// tree like tombstone
		TREE1(0, 127, 14),
		MOUNTAINFRONT(225, 112, 112),
		MOUNTAINBACK(174, 0, 0),
		GRASSCORNERLEFT0(255, 190, 120),
		GRASSCORNERLEFT1(97, 12, 6),
		GRASSCORNERRIGHT0(255, 216, 0),
		GRASSCORNERRIGHT1(97, 97, 6),
		DIRTWALLLEFT(173, 116, 132),
		DIRTWALLRIGHT(173, 83, 13),
		DIRTBOTTOMCORNERLEFT(78, 78, 113),
		DIRTBOTTOMCORNERRIGHT(127, 101, 136),
		DIRTBOTTOM(78, 151, 113),
		DIRTBACKGROUND(127, 101, 0),
		DIRTBACKGROUNDEDGE(255, 101, 73),
		SWORDSAMURAI(255, 0, 220),
		BOWSAMURAI(20, 146, 183),
		WOODENTOWER(5, 31, 188),
		WOODENTOWEREXTENSION(250, 7, 255),
		SPIKETRAP(120, 0, 126),
		BLOSSOMTREE(248, 105, 220),
		ROSEBUSH(255, 8, 20),
		CASTLETOWER(160, 160, 162),
		STONEPLATFORM(113, 97, 62),
		LEVELFINISH(136, 236, 244),
		BOUNCER(28, 148, 163),
		INVICIBLEWALL(251, 2, 114),
		LIFT(182, 252, 2),
		TORCH(123, 124, 126),
		BOSSSAMURAI(56, 47, 121),
		BLACKSAMURAI(227, 228, 229),
		DOOR(241, 249, 3);

		private int color;
		
		/**
		 * Packs the channels as RGBA8888 with alpha fixed at 0xff, the layout Pixmap.getPixel
		 * returns; GROUND(107, 54, 8) becomes 0x6B3608FF. A red value of 128 or more sets the sign
		 * bit and gives a negative int, which is harmless because only equality is tested.
		 */
		private BLOCK_TYPE(int r, int g, int b) {
			color = r << 24 | g << 16 | b << 8 | 0xff;
		}

		/**
		 * Exact integer equality, so a pixel that differs in any channel, including a non-opaque
		 * alpha, matches nothing; a fully transparent pixel is therefore not EMPTY and ends up
		 * logged as unknown.
		 */
		public boolean sameColor(int color) {
			return this.color == color;
		}

		public int getColor(){
			return color;
		}
	}

	// objects
	public Array<Ground> grounds;
	public Array<Ground5x5> ground5x5s;
	public Array<GrassGround> grassgrounds;
	public Array<GrassCornerLeft> grasscornerlefts;
	public Array<GrassCornerRight> grasscornerrights;
	/**
	 * Set from the NINJA pixel while loading and stays null if the image has none; update(),
	 * render(), createNinjaStar() and the Clouds constructor all use it.
	 */
	public Ninja ninja;
	public Array<GrassTop> grasstops;
	public Array<TombStone1> tombstone1s;
	public Array<TombStone2> tombstone2s;
	public Array<TombStone3> tombstone3s;
	public Array<Tree1> tree1s;
	public MountainFront mountains;
	public Array<MountainBack> mountainBacks;
	/**
	 * Set from the LEVELFINISH pixel; render() reads its position without a null check, so a level
	 * image needs this pixel.
	 */
	public LevelFinish levelfinish;
	public Array<DirtWallLeft> dirtwalllefts;
	public Array<DirtWallRight> dirtwallrights;
	public Array<DirtBottomCornerLeft> dirtbottomcornerlefts;
	public Array<DirtBottomCornerRight> dirtbottomcornerrights;
	public Array<DirtBottom> dirtbottoms;
	public Array<DirtBackground> dirtbackgrounds;
	public Array<DirtBackgroundEdge> dirtbackgroundedges;
	public Array<SwordSamurai> swordsamurais;
	public Array<BowSamurai> bowsamurais;
	/**
	 * Holds whichever of a BOSSSAMURAI or BLACKSAMURAI pixel was scanned last; null when neither
	 * appears, and every use in update() and render() checks for that.
	 */
	public BossSamurai bossSamurai;
	public Array<Sky1> sky1s;
	public Array<Sky2> sky2s;
	public Array<Sky3> sky3s;
	/**
	 * Starts empty and grows only through createNinjaStar(), so stars come from throws, never from
	 * the image.
	 */
	public Array<NinjaStar> ninjastars;
	public Array<WoodenTower> woodentowers;
	public Array<WoodenTowerExtension> woodentowerextensions;
	/**
	 * Filled as a side effect of wooden towers, extensions, castle towers and stone platforms;
	 * render() never draws these, they are only handed to the ninja and enemy updates.
	 */
	public Array<TransparentBlock> transparentblocks;
	/**
	 * Starts empty and grows in update() when a bow samurai or the boss shoots.
	 */
	public Array<Arrow> arrows;
	public Array<SpikeTrap> spiketraps;
	public Array<SpikeTrapCollision> spiketrapcollisions;
	public Array<BlossomTree> blossomtrees;
	public Array<Rosebush> rosebushes;
	public Array<CastleTower> castletowers;
	public Array<StonePlatform> stoneplatforms;
	public Array<Bouncer> bouncers;
	public Array<InvicibleWall> inviciblewalls;
	public Array<Lift> lifts;
	public Array<Torch> torches;
	/**
	 * Set from the DOOR pixel; update() sets it open once the boss is dead without checking for
	 * null, so a level with a boss pixel needs a door pixel.
	 */
	public Door door;

	/**
	 * Built after the pixel scan because it takes the level width and the ninja found during that
	 * scan.
	 */
	public Clouds clouds;
	
	//level finished boolean for every logic method
	public boolean isFinshed = false;

	public boolean starMedalComplete;
	public boolean ninjaMedalComplete;
	public boolean pandaMedalComplete;

	public boolean starMedalWasDone = false;
	public boolean ninjaMedalWasDone = false;
	public boolean pandaMedalWasDone = false;

	/**
	 * All loading happens at construction; the file name is resolved through Gdx.files.internal,
	 * so it is a path inside the internal assets.
	 */
	public Level(String filename){
		init(filename);
	}

	/**
	 * Resets the singletons, creates empty arrays, walks every pixel row by row from the top,
	 * turns each recognized color into positioned objects, then builds the clouds. A color no
	 * branch handles is logged and skipped rather than aborting the load.
	 */
	private void init(String filename){
		//init default values
		
		//player
		ninja = null;

		//level finish
		levelfinish = null;

		//init objects
		grounds = new Array<Ground>();
		// Every array is created before the scan because the scan adds to them, and update() and
		// render() iterate them, so even types absent from the image must be non-null.
		ground5x5s = new Array<Ground5x5>();
		grassgrounds = new Array<GrassGround>();
		grasstops = new Array<GrassTop>();
		tombstone1s = new Array<TombStone1>();
		tombstone2s = new Array<TombStone2>();
		tombstone3s = new Array<TombStone3>();
		mountainBacks = new Array<MountainBack>();
		tree1s = new Array<Tree1>();
		grasscornerlefts = new Array<GrassCornerLeft>();
		grasscornerrights = new Array<GrassCornerRight>();
		dirtwalllefts = new Array<DirtWallLeft>();
		dirtwallrights = new Array<DirtWallRight>();
		dirtbottomcornerlefts = new Array<DirtBottomCornerLeft>();
		dirtbottomcornerrights = new Array<DirtBottomCornerRight>();
		dirtbottoms = new Array<DirtBottom>();
		dirtbackgrounds = new Array<DirtBackground>();
		dirtbackgroundedges = new Array<DirtBackgroundEdge>();
		swordsamurais = new Array<SwordSamurai>();
		bowsamurais = new Array<BowSamurai>();
		sky1s = new Array<Sky1>();
		sky2s = new Array<Sky2>();
		sky3s = new Array<Sky3>();
		ninjastars = new Array<NinjaStar>();
		woodentowers = new Array<WoodenTower>();
		woodentowerextensions = new Array<WoodenTowerExtension>();
		transparentblocks = new Array<TransparentBlock>();
		arrows = new Array<Arrow>();
		spiketraps = new Array<SpikeTrap>();
		spiketrapcollisions = new Array<SpikeTrapCollision>();
		blossomtrees = new Array<BlossomTree>();
		rosebushes = new Array<Rosebush>();
		castletowers = new Array<CastleTower>();
		stoneplatforms = new Array<StonePlatform>();
		bouncers = new Array<Bouncer>();
		inviciblewalls = new Array<InvicibleWall>();
		lifts = new Array<Lift>();
		torches = new Array<Torch>();

		//load image file that represents the level data
		Pixmap pixmap = new Pixmap(Gdx.files.internal(filename));

		// scan pixels from top-left to bottom-right
		//first of all add mountains
		mountains = new MountainFront(pixmap.getWidth());
		// The mountain backdrop is one object spanning the image width; MOUNTAINFRONT and
		// MOUNTAINBACK pixels are matched later only so they are not reported as unknown.
		mountains.position.set(-1,  -1);
		
		//load every object
		for (int pixelY = 0; pixelY < pixmap.getHeight(); pixelY++){
			// Row-major scan from the top-left pixel; this order decides which pixel wins when a
			// single-object type such as NINJA or DOOR appears more than once, namely the lowest,
			// then rightmost.
			for (int pixelX = 0; pixelX < pixmap.getWidth(); pixelX++){
				AbstractGameObject obj = null;
				// Flips image rows into world height so the top row is highest: in a 64-pixel-tall
				// image, pixelY 0 gives 64 and pixelY 60 gives 4. Image column maps straight to
				// world x.
				float baseHeight = pixmap.getHeight() - pixelY;

				// get color of current Pixel
				int currentPixel = pixmap.getPixel(pixelX, pixelY);

				// find matching color value to identify block type on/at this
				// pixel position
				if (BLOCK_TYPE.EMPTY.sameColor(currentPixel)){
					// do nothing
				} else if (BLOCK_TYPE.TORCH.sameColor(currentPixel)){
					// Each branch shifts the object down or up by a fixed offset from baseHeight;
					// for a torch at baseHeight 4 the y position becomes 4 - 6 = -2.
					obj = new Torch();
					float offsetHeight = -6.0f;
					obj.position.set(pixelX, baseHeight + offsetHeight);
					torches.add((Torch)obj);
				} else if (BLOCK_TYPE.GROUND.sameColor(currentPixel)) {
					obj = new Ground();
					float offsetHeight = 0.0f;
					// Terrain tiles scale the row height by their own dimension.y, unlike
					// decoration branches which add an offset to baseHeight directly.
					obj.position.set(pixelX, baseHeight * obj.dimension.y + offsetHeight);
					grounds.add((Ground)obj);
				}  else if (BLOCK_TYPE.GROUND5x5.sameColor(currentPixel)) {
					obj = new Ground5x5();
					float offsetHeight = 0.0f;
					obj.position.set(pixelX, baseHeight + offsetHeight);
					ground5x5s.add((Ground5x5)obj);
				} else if (BLOCK_TYPE.BOSSSAMURAI.sameColor(currentPixel)) {
					obj = new BossSamurai();
					float offsetHeight = 0.0f;
					obj.position.set(pixelX, baseHeight + offsetHeight);
					// Assigning rather than adding means a second boss pixel replaces the first
					// boss object.
					bossSamurai = (BossSamurai)obj;
				} else if (BLOCK_TYPE.BLACKSAMURAI.sameColor(currentPixel)) {
					// Uses the same BossSamurai class and the same field as the boss branch, then
					// switches it with setBlackSamurai(); a level holding both colors keeps only
					// the later-scanned one.
					obj = new BossSamurai();
					float offsetHeight = 0.0f;
					obj.position.set(pixelX, baseHeight + offsetHeight);
					bossSamurai = (BossSamurai)obj;
					bossSamurai.setBlackSamurai();
				}
				else if (BLOCK_TYPE.GRASSGROUND0.sameColor(currentPixel)) {
					obj = new GrassGround(0);
					float offsetHeight = 0.0f;
					obj.position.set(pixelX, baseHeight * obj.dimension.y + offsetHeight);
					grassgrounds.add((GrassGround)obj);
				} else if (BLOCK_TYPE.GRASSGROUND1.sameColor(currentPixel)) {
					obj = new GrassGround(1);
					float offsetHeight = 0.0f;
					obj.position.set(pixelX, baseHeight * obj.dimension.y + offsetHeight);
					grassgrounds.add((GrassGround)obj);
				} else if (BLOCK_TYPE.GRASSTOP.sameColor(currentPixel)) {
					obj = new GrassTop();
					float offsetHeight = 0.0f;
					obj.position.set(pixelX, baseHeight * obj.dimension.y + offsetHeight);
					grasstops.add((GrassTop)obj);
				} else if (BLOCK_TYPE.TOMBSTONE1.sameColor(currentPixel)) {
					obj = new TombStone1();
					float offsetHeight = -1.0f;
					obj.position.set(pixelX, baseHeight + offsetHeight);
					tombstone1s.add((TombStone1)obj);
				} else if (BLOCK_TYPE.TOMBSTONE2.sameColor(currentPixel)) {
					obj = new TombStone2();
					float offsetHeight = -3.0f;
					obj.position.set(pixelX, baseHeight + offsetHeight);
					tombstone2s.add((TombStone2)obj);
				} else if (BLOCK_TYPE.TOMBSTONE3.sameColor(currentPixel)) {
					obj = new TombStone3();
					float offsetHeight = -2.0f;
					obj.position.set(pixelX, baseHeight + offsetHeight);
					tombstone3s.add((TombStone3)obj);
				} else if (BLOCK_TYPE.NINJA.sameColor(currentPixel)) {
					obj = new Ninja();
					float offsetHeight = 3.0f;
					obj.position.set(pixelX, baseHeight + offsetHeight);
					// Placed three units above its pixel row; a later NINJA pixel would replace
					// this reference.
					ninja = (Ninja)obj;
				} else if (BLOCK_TYPE.LEVELFINISH.sameColor(currentPixel)) {
					obj = new LevelFinish();
					float offsetHeight = -4.0f;
					obj.position.set(pixelX, baseHeight + offsetHeight);
					levelfinish = (LevelFinish)obj;
				} else if (BLOCK_TYPE.TREE1.sameColor(currentPixel)) {
					obj = new Tree1();
					float offsetHeight = -7.0f;
					obj.position.set(pixelX, baseHeight + offsetHeight);
					tree1s.add((Tree1)obj);
				} else if (BLOCK_TYPE.BLOSSOMTREE.sameColor(currentPixel)) {
					obj = new BlossomTree();
					float offsetHeight = -6.0f;
					obj.position.set(pixelX, baseHeight + offsetHeight);
					blossomtrees.add((BlossomTree)obj);
				}else if (BLOCK_TYPE.MOUNTAINFRONT.sameColor(currentPixel)) {
					//do nothing here
				} else if (BLOCK_TYPE.MOUNTAINBACK.sameColor(currentPixel)) {
					//do nothing here
				} else if (BLOCK_TYPE.GRASSCORNERLEFT0.sameColor(currentPixel)) {
					obj = new GrassCornerLeft(0);
					float offsetHeight = 0.0f;
					obj.position.set(pixelX, baseHeight * obj.dimension.y + offsetHeight);
					grasscornerlefts.add((GrassCornerLeft)obj);
				} else if (BLOCK_TYPE.GRASSCORNERLEFT1.sameColor(currentPixel)) {
					obj = new GrassCornerLeft(1);
					float offsetHeight = 0.0f;
					obj.position.set(pixelX, baseHeight * obj.dimension.y + offsetHeight);
					grasscornerlefts.add((GrassCornerLeft)obj);
				} else if (BLOCK_TYPE.GRASSCORNERRIGHT0.sameColor(currentPixel)) {
					obj = new GrassCornerRight(0);
					float offsetHeight = 0.0f;
					obj.position.set(pixelX, baseHeight * obj.dimension.y + offsetHeight);
					grasscornerrights.add((GrassCornerRight)obj);
				}else if (BLOCK_TYPE.GRASSCORNERRIGHT1.sameColor(currentPixel)) {
					obj = new GrassCornerRight(1);
					float offsetHeight = 0.0f;
					obj.position.set(pixelX, baseHeight * obj.dimension.y + offsetHeight);
					grasscornerrights.add((GrassCornerRight)obj);
				} else if (BLOCK_TYPE.DIRTWALLLEFT.sameColor(currentPixel)) {
					obj = new DirtWallLeft();
					float offsetHeight = 0.0f;
					obj.position.set(pixelX, baseHeight * obj.dimension.y + offsetHeight);
					dirtwalllefts.add((DirtWallLeft)obj);
				} else if (BLOCK_TYPE.LIFT.sameColor(currentPixel)) {
					obj = new Lift();
					float offsetHeight = 0.0f;
					obj.position.set(pixelX,  baseHeight + offsetHeight);
					Lift lift = (Lift)obj;
					// Called once the lift has its placed position, since a call before
					// position.set would see the object's initial position instead.
					lift.initPosition();
					lifts.add(lift);
				} else if (BLOCK_TYPE.DOOR.sameColor(currentPixel)) {
					obj = new Door();
					float offsetHeight = 0.0f;
					obj.position.set(pixelX,  baseHeight + offsetHeight);
					door = (Door)obj;
				}  else if (BLOCK_TYPE.DIRTWALLRIGHT.sameColor(currentPixel)) {
					obj = new DirtWallRight();
					float offsetHeight = 0.0f;
					obj.position.set(pixelX, baseHeight * obj.dimension.y + offsetHeight);
					dirtwallrights.add((DirtWallRight)obj);
				} else if (BLOCK_TYPE.DIRTBOTTOMCORNERLEFT.sameColor(currentPixel)) {
					obj = new DirtBottomCornerLeft();
					float offsetHeight = 0.0f;
					obj.position.set(pixelX, baseHeight * obj.dimension.y + offsetHeight);
					dirtbottomcornerlefts.add((DirtBottomCornerLeft)obj);
				} else if (BLOCK_TYPE.DIRTBOTTOMCORNERRIGHT.sameColor(currentPixel)) {
					obj = new DirtBottomCornerRight();
					float offsetHeight = 0.0f;
					obj.position.set(pixelX, baseHeight * obj.dimension.y + offsetHeight);
					dirtbottomcornerrights.add((DirtBottomCornerRight)obj);
				} else if (BLOCK_TYPE.DIRTBOTTOM.sameColor(currentPixel)) {
					obj = new DirtBottom();
					float offsetHeight = 0.0f;
					obj.position.set(pixelX, baseHeight * obj.dimension.y + offsetHeight);
					dirtbottoms.add((DirtBottom)obj);
				} else if (BLOCK_TYPE.DIRTBACKGROUND.sameColor(currentPixel)) {
					obj = new DirtBackground();
					float offsetHeight = -1.0f;
					// Shifted one unit left and one unit down from its pixel, the same shift used
					// for the background edge below.
					obj.position.set(pixelX-1, baseHeight + offsetHeight);
					dirtbackgrounds.add((DirtBackground)obj);
				} else if (BLOCK_TYPE.DIRTBACKGROUNDEDGE.sameColor(currentPixel)) {
					obj = new DirtBackgroundEdge();
					float offsetHeight = -1.0f;
					obj.position.set(pixelX-1, baseHeight + offsetHeight);
					dirtbackgroundedges.add((DirtBackgroundEdge)obj);
				} else if (BLOCK_TYPE.INVICIBLEWALL.sameColor(currentPixel)) {
					obj = new InvicibleWall();
					float offsetHeight = -6.0f;
					// Shifted one unit left like the dirt background but six units down.
					obj.position.set(pixelX-1, baseHeight + offsetHeight);
					inviciblewalls.add((InvicibleWall)obj);
				}  else if (BLOCK_TYPE.SWORDSAMURAI.sameColor(currentPixel)) {
					obj = new SwordSamurai();
					float offsetHeight = -3.0f;
					obj.position.set(pixelX, baseHeight + offsetHeight);
					swordsamurais.add((SwordSamurai)obj);
				} else if (BLOCK_TYPE.BOWSAMURAI.sameColor(currentPixel)) {
					obj = new BowSamurai();
					float offsetHeight = -3.0f;
					obj.position.set(pixelX, baseHeight + offsetHeight);
					bowsamurais.add((BowSamurai)obj);
				}  else if (BLOCK_TYPE.BOUNCER.sameColor(currentPixel)) {
					// The only object here built with a tuning argument, 34.0f, passed straight to
					// the Bouncer constructor.
					obj = new Bouncer(34.0f);
					float offsetHeight = -2.5f;
					obj.position.set(pixelX, baseHeight + offsetHeight);
					bouncers.add((Bouncer)obj);
				}else if (BLOCK_TYPE.WOODENTOWER.sameColor(currentPixel)) {
					obj = new WoodenTower();
					float offsetHeight = -17.0f;
					obj.position.set(pixelX, baseHeight + offsetHeight);
					// Each tower adds two TransparentBlocks relative to its own pixel; for a tower
					// pixel at x 50 with baseHeight 40, the tower sits at (50, 23) and the blocks
					// at (52.2, 25.5) built with arguments 10.5f, 0.1f and (51.2, 31.2) built with
					// 13.2f, 0.1f.
					woodentowers.add((WoodenTower)obj);
					//add a tranparent block to the wooden tower
					offsetHeight = -14.5f;
					float offsetWidth = 2.2f;
					obj = new TransparentBlock(10.5f, 0.1f);
					obj.position.set(pixelX + offsetWidth, baseHeight + offsetHeight);
					transparentblocks.add((TransparentBlock)obj);
					//add a second transparent block
					offsetHeight = -8.8f;
					offsetWidth = 1.2f;
					obj = new TransparentBlock(13.2f, 0.1f);
					obj.position.set(pixelX + offsetWidth, baseHeight + offsetHeight);
					transparentblocks.add((TransparentBlock)obj);
				}  else if (BLOCK_TYPE.WOODENTOWEREXTENSION.sameColor(currentPixel)) {
					obj = new WoodenTowerExtension();
					float offsetHeight = -5.0f;
					obj.position.set(pixelX, baseHeight + offsetHeight);
					woodentowerextensions.add((WoodenTowerExtension)obj);
					//add a transparent block to the extension
					offsetHeight = -2.1f;
					float offsetWidth = 2.2f;
					obj = new TransparentBlock(11.0f, 0.1f);
					obj.position.set(pixelX + offsetWidth, baseHeight + offsetHeight);
					transparentblocks.add((TransparentBlock)obj);
				}  else if (BLOCK_TYPE.SPIKETRAP.sameColor(currentPixel)) {
					obj = new SpikeTrap();
					float offsetHeight = -3.0f;
					obj.position.set(pixelX, baseHeight + offsetHeight);
					spiketraps.add((SpikeTrap)obj);
					//its special! create a spiketrapcollision as well as a spiketrap
					obj = new SpikeTrapCollision();
					obj.position.set(pixelX, baseHeight + offsetHeight);
					spiketrapcollisions.add((SpikeTrapCollision)obj);
				} else if (BLOCK_TYPE.ROSEBUSH.sameColor(currentPixel)) {
					obj = new Rosebush();
					float offsetHeight = -4.0f;
					obj.position.set(pixelX, baseHeight + offsetHeight);
					rosebushes.add((Rosebush)obj);
				}  else if (BLOCK_TYPE.CASTLETOWER.sameColor(currentPixel)) {
					obj = new CastleTower();
					float offsetHeight = -31.0f;
					obj.position.set(pixelX, baseHeight + offsetHeight);
					// Three blocks follow at fixed offsets from the tower pixel: two at 18.9 below
					// baseHeight, starting 3.2 and 12.3 to the right, and one at 9.0 below
					// starting 6.2 to the right.
					castletowers.add((CastleTower)obj);
					//add 3 transparent blocks
					offsetHeight = -18.9f;
					float offsetWidth = 3.2f;
					obj = new TransparentBlock(9.0f, 0.1f);
					obj.position.set(pixelX + offsetWidth, baseHeight + offsetHeight);
					transparentblocks.add((TransparentBlock)obj);
					//add a second transparent block
					offsetHeight = -18.9f;
					offsetWidth = 12.3f;
					obj = new TransparentBlock(8.6f, 0.1f);
					obj.position.set(pixelX + offsetWidth, baseHeight + offsetHeight);
					transparentblocks.add((TransparentBlock)obj);
					//add a third transparent block
					offsetHeight = -9.0f;
					offsetWidth = 6.2f;
					obj = new TransparentBlock(12.2f, 0.1f);
					obj.position.set(pixelX + offsetWidth, baseHeight + offsetHeight);
					transparentblocks.add((TransparentBlock)obj);
				}  else if (BLOCK_TYPE.STONEPLATFORM.sameColor(currentPixel)) {
					obj = new StonePlatform();
					float offsetHeight = -1.0f;
					obj.position.set(pixelX, baseHeight + offsetHeight);
					stoneplatforms.add((StonePlatform)obj);
					//add a transparent block to the stone platform
					offsetHeight = 0.4f;
					float offsetWidth = 0.22f;
					// The platform sits one unit below its pixel while its block lies 0.4 above
					// baseHeight and 0.22 to the right, so the block is offset upward from the
					// drawn platform.
					obj = new TransparentBlock(3.4f, 0.1f);
					obj.position.set(pixelX + offsetWidth, baseHeight + offsetHeight);
					transparentblocks.add((TransparentBlock)obj);
				} else {
					// Splits the packed RGBA8888 value back into channels for the log; 0x6B3608FF
					// gives r 107, g 54, b 8, a 255, the same numbers an enum entry would list.
					// The unsigned shift keeps the sign bit from leaking into the mask.
					int r = 0xff & (currentPixel >>> 24); // red color channel
					int g = 0xff & (currentPixel >>> 16); // green color channel
					int b = 0xff & (currentPixel >>> 8); // blue color channel
					int a = 0xff & currentPixel; // alpha channel
					Gdx.app.error(TAG, "Unknown object at x<" + pixelX + "> y<" + pixelY + ">: r<" + r + "> g<" + g + "> b<" + b + "> a<" + a + ">");
				}
			}
		}

		pixmap.dispose();
		//clouds
		clouds = new Clouds(pixmap.getWidth(), ninja);
		clouds.position.set(-1, -1);
		Gdx.app.debug(TAG, "level '" + filename + "' loaded");
	}

	/**
	 * Spawns one star at the ninja's leading bounds edge, facing the ninja's view direction and
	 * given the ninja's horizontal velocity. update() calls it once the throw wait ends.
	 */
	public void createNinjaStar(){
		//we have to lose 15 ninjapower if we throw a ninjastar
		ninja.throwPower -=15;
		boolean viewRight;
		if(ninja.viewDirection == com.valvinex.ninjazombie.game.objects.Character.VIEW_DIRECTION.RIGHT){
			viewRight = true;
		}else{
			viewRight = false;
		}
		AbstractGameObject obj = new NinjaStar(viewRight, ninja.velocity.x);
		if(viewRight){
			// Facing right, the star starts at the right edge of the ninja's bounds: with
			// position.x 10, bounds.x 0.5 and bounds.width 2 it spawns at x 12.5, 1.2 below the
			// top of the bounds.
			obj.position.set(ninja.position.x + ninja.bounds.x + ninja.bounds.width, ninja.position.y + ninja.bounds.y + ninja.bounds.height - 1.2f);	
			ninjastars.add((NinjaStar)obj);
		}else{
			// Facing left it starts at the left bounds edge, x 10.5 in the same example, at the
			// same height.
			obj.position.set(ninja.position.x + ninja.bounds.x, ninja.position.y + ninja.bounds.y + ninja.bounds.height - 1.2f);	
			ninjastars.add((NinjaStar)obj);
		}

	}

	/**
	 * Runs once per frame. Order matters: the pending throw resolves first, enemies and arrows
	 * move before the ninja, and the ninja moves before bouncers, stars and spike collisions react
	 * to it. isFinshed freezes enemies, arrows and lifts but not the ninja, stars, clouds or
	 * torches.
	 */
	public void update(float deltaTime){
		// A throw waits out getThrowingTime(); only when it reaches zero or below is the star
		// spawned and the wait and button flags cleared, so one press yields one star.
		if(ninja.getWaitThrowing()){
			if(ninja.getThrowingTime() <= 0f){
				ninja.setWaitThrowingFalse();
				createNinjaStar();
				ninja.throwButtonPressed = false;
			}
		}
		for(SwordSamurai enemy : swordsamurais){
			// Sword samurai are only simulated within 40 units horizontally of the ninja, measured
			// center to center; vertical distance is ignored, so a samurai 10 units away
			// horizontally but 30 below still runs.
			if(!isFinshed && Math.abs((ninja.position.x + ninja.origin.x) - (enemy.position.x + enemy.origin.x)) < 40){
				enemy.update(deltaTime, ninja, grassgrounds, dirtwalllefts, dirtwallrights, grasscornerlefts, grasscornerrights, transparentblocks, spiketraps, dirtbottoms, dirtbottomcornerlefts, dirtbottomcornerrights, swordsamurais, lifts);
			}
		}
		//update boss
		if(bossSamurai != null){
			if(!isFinshed && Math.abs((ninja.position.x + ninja.origin.x) - (bossSamurai.position.x + bossSamurai.origin.x)) < 40){
				bossSamurai.update(deltaTime, ninja, grassgrounds, dirtwalllefts, dirtwallrights, grasscornerlefts, grasscornerrights, transparentblocks, spiketraps, dirtbottoms, dirtbottomcornerlefts, dirtbottomcornerrights, swordsamurais, lifts);
			}
		}
		for(BowSamurai enemy : bowsamurais){
			if(!isFinshed && Math.abs((ninja.position.x + ninja.origin.x) - (enemy.position.x + enemy.origin.x)) < 68){
				enemy.update(deltaTime, ninja, grassgrounds, dirtwalllefts, dirtwallrights, grasscornerlefts, grasscornerrights, transparentblocks, spiketraps, dirtbottoms, dirtbottomcornerlefts, dirtbottomcornerrights, lifts);
			}
			// Arrow spawning is checked for every living bow samurai, outside the range test, and
			// dismissArrow() clears the request so one request makes one arrow aimed at the
			// ninja's current center.
			if(enemy.checkArrow() && !enemy.isDead){
				enemy.dismissArrow();
				arrows.add(new Arrow(enemy.position.x + enemy.origin.x, enemy.position.y + enemy.origin.y, ninja.position.x + ninja.origin.x, ninja.position.y + ninja.origin.y));
			}
		}
		//check if boss samurai is shooting
		if(bossSamurai != null){
			if(bossSamurai.shootArrows){
				// The boss fires a burst of four arrows, each aimed at the ninja center jittered
				// by up to 3.5 units on each axis, since 7 times a value in [-0.5, 0.5) lies in
				// [-3.5, 3.5). Clearing shootArrows afterward keeps it to one burst per request.
				float spread = 7;
				for(int count = 0; count < 4; count++){
					float randX = spread * (((float)Math.random()) -0.5f);
					float randY = spread * (((float)Math.random()) -0.5f);
					arrows.add(new Arrow(bossSamurai.position.x + bossSamurai.origin.x, bossSamurai.position.y + bossSamurai.origin.y, ninja.position.x + ninja.origin.x + randX, ninja.position.y + ninja.origin.y + randY));
				}
				bossSamurai.shootArrows = false;
			}
			
		}
		
		if(bossSamurai != null){
			if(bossSamurai.isDead){
				// Set every frame after the boss dies; nothing here closes the door again.
				door.isOpen = true;
			}
		}
		
		for(Arrow arrow : arrows){
			if(!isFinshed){
				// Arrows are updated against terrain, traps and the ninja each frame while the
				// level runs.
				arrow.update(deltaTime, grassgrounds, dirtwalllefts, dirtwallrights, spiketraps, ninja, grasscornerlefts, grasscornerrights, dirtbottoms, dirtbottomcornerlefts, dirtbottomcornerrights);
			}
		}
		// The ninja moves after enemies and arrows have acted this frame and is always updated,
		// even after the level is finished.
		ninja.update(deltaTime, grassgrounds, dirtwalllefts, dirtwallrights, grasscornerlefts, grasscornerrights, transparentblocks, spiketraps, dirtbottoms, dirtbottomcornerlefts, dirtbottomcornerrights, bouncers, inviciblewalls, lifts, door);
		for(Bouncer bouncer : bouncers){
			bouncer.update(ninja);
		}
		for(NinjaStar star : ninjastars){
			star.update(deltaTime, swordsamurais, bowsamurais, grassgrounds, dirtwalllefts, dirtwallrights, bossSamurai);
		}
		//update spiketrapcollisions
		for(SpikeTrapCollision colli : spiketrapcollisions){
			colli.update(ninja);
		}
		//update clouds
		clouds.update(deltaTime);
		//update lift
		for(Lift lift : lifts){
			// Lifts move only within 30 units of the ninja on both axes, center to center, so a
			// far lift stays where it stopped.
			if(!isFinshed && (Math.abs((ninja.position.x + ninja.origin.x) - (lift.position.x + lift.origin.x)) < 30f && Math.abs((ninja.position.y + ninja.origin.y) - (lift.position.y + lift.origin.y)) < 30f)){
				lift.update(deltaTime);
			}
		}
		//update Torches
		for(Torch torch : torches){
			// Torches animate only near the ninja, using the same 30-unit box as lifts but without
			// the isFinshed check.
			if((Math.abs((ninja.position.x + ninja.origin.x) - (torch.position.x + torch.origin.x)) < 30f && Math.abs((ninja.position.y + ninja.origin.y) - (torch.position.y + torch.origin.y)) < 30f)){
				torch.update(deltaTime);
			}
		}
	}

	/**
	 * Draws in painter's order, so later calls appear on top: backdrop and clouds, background
	 * scenery, the ninja, enemies and arrows, then terrain, traps and grass, and ninja stars last.
	 * Most loops skip objects outside a box around the ninja to save draw calls.
	 */
	public void render (SpriteBatch batch){

		// The mountains and clouds are drawn first and unconditionally, behind everything else.
		mountains.render(batch);
		
		clouds.render(batch);
		
		//dirtbackgrounds
		for(DirtBackground object : dirtbackgrounds){
			// Culling box of 25 horizontal by 15 vertical around the ninja center: with the ninja
			// center at x 100, a background centered at x 120 is drawn while one at x 126 is
			// skipped.
			if((Math.abs((ninja.position.x + ninja.origin.x) - (object.position.x + object.origin.x)) < 25.0f && Math.abs((ninja.position.y + ninja.origin.y) - (object.position.y + object.origin.y)) < 15.0f)){
				object.render(batch);
			}
		}
		
		// The only singleton render guarded by a null check, so levels without a door still draw.
		if(door != null){
			door.render(batch);
		}
		
		//dirtbackgroundedges
		for(DirtBackgroundEdge object : dirtbackgroundedges){
			if((Math.abs((ninja.position.x + ninja.origin.x) - (object.position.x + object.origin.x)) < 25.0f && Math.abs((ninja.position.y + ninja.origin.y) - (object.position.y + object.origin.y)) < 20.0f)){
				object.render(batch);
			}
		}
		
		//castletowers
		for(CastleTower object : castletowers){
			if((Math.abs((ninja.position.x + ninja.origin.x) - (object.position.x + object.origin.x)) < 45.0f)){
				object.render(batch);
			}
		}
		
		//stoneplatforms
		for(StonePlatform object : stoneplatforms){
			if((Math.abs((ninja.position.x + ninja.origin.x) - (object.position.x + object.origin.x)) < 28.0f)){
				object.render(batch);
			}
		}
		
		//trees
		for(Tree1 object : tree1s){
			if((Math.abs((ninja.position.x + ninja.origin.x) - (object.position.x + object.origin.x)) < 36.0f && Math.abs((ninja.position.y + ninja.origin.y) - (object.position.y + object.origin.y)) < 25.0f)){
				object.render(batch);
			}
		}

		//blossomtrees
		for(BlossomTree object : blossomtrees){
			if((Math.abs((ninja.position.x + ninja.origin.x) - (object.position.x + object.origin.x)) < 28.0f)){
				object.render(batch);
			}
		}
		
		//torches
		for(Torch torch : torches){
			if((Math.abs((ninja.position.x + ninja.origin.x) - (torch.position.x + torch.origin.x)) < 22.0f && Math.abs((ninja.position.y + ninja.origin.y) - (torch.position.y + torch.origin.y)) < 15.0f)){
				torch.render(batch);
			}
		}
		
		//tombstone3s
		for(TombStone3 object : tombstone3s){
			// Tombstones compare raw positions rather than centers, so their box is measured from
			// the lower-left corners.
			if((Math.abs(ninja.position.x - object.position.x) < 22.0f && Math.abs(ninja.position.y - object.position.y) < 15.0f)){
				object.render(batch);
			}
		}

		//tombstone1s
		for(TombStone1 object : tombstone1s){
			if((Math.abs(ninja.position.x - object.position.x) < 22.0f && Math.abs(ninja.position.y - object.position.y) < 15.0f)){
				object.render(batch);
			}
		}

		//tombstone2s
		for(TombStone2 object : tombstone2s){
			if((Math.abs(ninja.position.x - object.position.x) < 22.0f && Math.abs(ninja.position.y - object.position.y) < 15.0f)){
				object.render(batch);
			}
		}
		
		//woodentowers
		for(WoodenTower object : woodentowers){
			// Towers and extensions are drawn with no distance test, every frame.
			object.render(batch);
		}
		
		//woodentowerextensions
		for(WoodenTowerExtension object : woodentowerextensions){
			object.render(batch);
		}
		
		for(Bouncer bouncer : bouncers){
			if((Math.abs(ninja.position.x - bouncer.position.x) < 25.0f && Math.abs(ninja.position.y - bouncer.position.y) < 15.0f)){
				bouncer.render(batch);
			}
		}
		
		for(Lift lift : lifts){
			if((Math.abs((ninja.position.x + ninja.origin.x) - (lift.position.x + lift.origin.x)) < 30.0f && Math.abs((ninja.position.y + ninja.origin.y) - (lift.position.y + lift.origin.y)) < 15.0f)){
				lift.render(batch);
			}
		}
		
		// Drawn after scenery but before enemies and terrain, so terrain tiles can overlap the
		// ninja.
		ninja.render(batch);
		//levelFinish
		if((Math.abs((ninja.position.x + ninja.origin.x) - (levelfinish.position.x + levelfinish.origin.x)) < 30.0f && Math.abs((ninja.position.y + ninja.origin.y) - (levelfinish.position.y + levelfinish.origin.y)) < 20.0f)){
			levelfinish.render(batch);
		}
		
		for(SwordSamurai enemy : swordsamurais){
			if((Math.abs((ninja.position.x + ninja.origin.x) - (enemy.position.x + enemy.origin.x)) < 25.0f) && (Math.abs((ninja.position.y + ninja.origin.y) - (enemy.position.y + enemy.origin.y)) < 15.0f)){
				enemy.render(batch);
			}
		}
		
		if(bossSamurai != null){
			if((Math.abs((ninja.position.x + ninja.origin.x) - (bossSamurai.position.x + bossSamurai.origin.x)) < 25.0f) && (Math.abs((ninja.position.y + ninja.origin.y) - (bossSamurai.position.y + bossSamurai.origin.y)) < 15.0f)){
				bossSamurai.render(batch);
			}
		}
		
		for(BowSamurai enemy : bowsamurais){
			if((Math.abs((ninja.position.x + ninja.origin.x) - (enemy.position.x + enemy.origin.x)) < 25.0f) && (Math.abs((ninja.position.y + ninja.origin.y) - (enemy.position.y + enemy.origin.y)) < 15.0f)){
				enemy.render(batch);
			}
		}
		
		for(Arrow arrow : arrows){
			if((Math.abs((ninja.position.x + ninja.origin.x) - (arrow.position.x + arrow.origin.x)) < 22.0f && Math.abs((ninja.position.y + ninja.origin.y) - (arrow.position.y + arrow.origin.y)) < 15.0f)){
				arrow.render(batch);
			}
		}
		
		//grounds
		//consider distance and only cameraposition, dont think about velocity!
		for(Ground block : grounds){
			// Like tombstones and bouncers, plain ground compares raw positions, not centers.
			if((Math.abs(ninja.position.x - block.position.x) < 22.0f && Math.abs(ninja.position.y - block.position.y) < 15.0f)){
				block.render(batch);
			}
		}

		//grounds5x5
		//consider distance and only cameraposition, dont think about velocity!
		for(Ground5x5 block : ground5x5s){
			if((Math.abs((ninja.position.x + ninja.origin.x) - (block.position.x + block.origin.x)) < 25.0f && Math.abs((ninja.position.y + ninja.origin.y) - (block.position.y + block.origin.y)) < 15.0f)){
				block.render(batch);
			}
		}
		
		//grassgrounds
		for(GrassGround object : grassgrounds){
			// The grass, dirt wall and dirt bottom loops all share a 22 by 15 box around the ninja
			// center.
			if((Math.abs((ninja.position.x + ninja.origin.x) - (object.position.x + object.origin.x)) < 22.0f && Math.abs((ninja.position.y + ninja.origin.y) - (object.position.y + object.origin.y)) < 15.0f)){
				object.render(batch);
			}
		}
		//grasscornerlefts
		for(GrassCornerLeft object : grasscornerlefts){
			if((Math.abs((ninja.position.x + ninja.origin.x) - (object.position.x + object.origin.x)) < 22.0f && Math.abs((ninja.position.y + ninja.origin.y) - (object.position.y + object.origin.y)) < 15.0f)){
				object.render(batch);
			}
		}
		
		//grasscornerrights
		for(GrassCornerRight object : grasscornerrights){
			if((Math.abs((ninja.position.x + ninja.origin.x) - (object.position.x + object.origin.x)) < 22.0f && Math.abs((ninja.position.y + ninja.origin.y) - (object.position.y + object.origin.y)) < 15.0f)){
				object.render(batch);
			}
		}

		//dirtwallleft
		for(DirtWallLeft object : dirtwalllefts){
			if((Math.abs((ninja.position.x + ninja.origin.x) - (object.position.x + object.origin.x)) < 22.0f && Math.abs((ninja.position.y + ninja.origin.y) - (object.position.y + object.origin.y)) < 15.0f)){
				object.render(batch);
			}
		}

		//dirtwallright
		for(DirtWallRight object : dirtwallrights){
			if((Math.abs((ninja.position.x + ninja.origin.x) - (object.position.x + object.origin.x)) < 22.0f && Math.abs((ninja.position.y + ninja.origin.y) - (object.position.y + object.origin.y)) < 15.0f)){
				object.render(batch);
			}
		}
		
		//dirtbottomcornerleft
		for(DirtBottomCornerLeft object : dirtbottomcornerlefts){
			if((Math.abs((ninja.position.x + ninja.origin.x) - (object.position.x + object.origin.x)) < 22.0f && Math.abs((ninja.position.y + ninja.origin.y) - (object.position.y + object.origin.y)) < 15.0f)){
				object.render(batch);
			}
		}

		//dirtbottomcornerright
		for(DirtBottomCornerRight object : dirtbottomcornerrights){
			if((Math.abs((ninja.position.x + ninja.origin.x) - (object.position.x + object.origin.x)) < 22.0f && Math.abs((ninja.position.y + ninja.origin.y) - (object.position.y + object.origin.y)) < 15.0f)){
				object.render(batch);
			}
		}

		//dirtbottom
		for(DirtBottom object : dirtbottoms){
			if((Math.abs((ninja.position.x + ninja.origin.x) - (object.position.x + object.origin.x)) < 22.0f && Math.abs((ninja.position.y + ninja.origin.y) - (object.position.y + object.origin.y)) < 15.0f)){
				object.render(batch);
			}
		}
		
		//spiketrap
		for(SpikeTrap object : spiketraps){
			if((Math.abs((ninja.position.x + ninja.origin.x) - (object.position.x + object.origin.x)) < 25.0f && Math.abs((ninja.position.y + ninja.origin.y) - (object.position.y + object.origin.y)) < 15.0f)){
				object.render(batch);
			}
		}

		//rosebush
		for(Rosebush object : rosebushes){
			if((Math.abs((ninja.position.x + ninja.origin.x) - (object.position.x + object.origin.x)) < 25.0f && Math.abs((ninja.position.y + ninja.origin.y) - (object.position.y + object.origin.y)) < 15.0f)){
				object.render(batch);
			}
		}

		// grasstops
		for(GrassTop grasstop : grasstops){
			if((Math.abs((ninja.position.x + ninja.origin.x) - (grasstop.position.x + grasstop.origin.x)) < 22.0f && Math.abs((ninja.position.y + ninja.origin.y) - (grasstop.position.y + grasstop.origin.y)) < 15.0f)){
				grasstop.render(batch);
			}
		}

		//ninjastar
		for(NinjaStar item : ninjastars){
			// Stars are drawn unconditionally and last, on top of everything in the level.
			item.render(batch);
		}
	}
}
