/*
 * Checks that the game's art loads as the code asks for it. Every AtlasRegion field of the Assets
 * groups must be found, and the UI skin must hold each drawable and button style listed here.
 * Every screen must be reachable by its buttons and run without an error log, and each particle
 * effect must find its images. Each test calls Play.toMenu first, so the app has started and
 * Assets.instance is built before anything is looked up.
 */
package com.valvinex.ninjazombie;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.lang.reflect.Field;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import android.util.Log;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.ParticleEffect;
import com.badlogic.gdx.graphics.g2d.ParticleEmitter;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureAtlas.AtlasRegion;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.ui.Button.ButtonStyle;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.valvinex.ninjazombie.device.Phone;
import com.valvinex.ninjazombie.game.Assets;
import com.valvinex.ninjazombie.game.WorldController.GAMESTATE;
import com.valvinex.ninjazombie.screens.GameScreen;
import com.valvinex.ninjazombie.screens.HelpScreen1;
import com.valvinex.ninjazombie.screens.HelpScreen2;
import com.valvinex.ninjazombie.screens.HelpScreen3;
import com.valvinex.ninjazombie.screens.MenuScreen;
import com.valvinex.ninjazombie.screens.OptionsScreen;
import com.valvinex.ninjazombie.screens.RateScreen;
import com.valvinex.ninjazombie.screens.SelectLevelScreen;
import com.valvinex.ninjazombie.screens.SelectLevelScreen2;

@RunWith(RobolectricTestRunner.class)
public class AssetsTest {

	/** The drawables the screens ask the skin for (Image, getDrawable, setDrawable). */
	private static final String[] DRAWABLES = { "background", "logo", "moregamestext", "pandamedal", "ninjamedal",
			"starmedal", "anymedal", "emptymedal", "level1button-up", "level1button-dn", "line", "stickman", "helpfig1",
			"helpfig21", "helpfig22", "stickstar" };
	/** The Button styles the screens ask the skin for. */
	private static final String[] BUTTON_STYLES = { "play", "levelmenu", "options", "fbbutton", "moregames" };

	@Test
	public void everyRegionAssetsLooksUpIsInTheAtlas() throws Exception {
		Play.toMenu();
		int regions = 0;
		// Reflection walks the public fields of Assets whose type name starts with "Asset", then
		// each group's public AtlasRegion fields. A null region means that atlas lookup found
		// nothing.
		for (Field group : Assets.class.getFields()) {
			if (!group.getType().getSimpleName().startsWith("Asset")) continue;
			Object assets = group.get(Assets.instance);
			assertNotNull(group.getName(), assets);
			for (Field region : group.getType().getFields()) {
				if (region.getType() != AtlasRegion.class) continue;
				assertNotNull(group.getName() + "." + region.getName(), region.get(assets));
				regions++;
			}
		}
		// The floor on the count fails the test if reflection reaches too few regions, instead of
		// passing with almost nothing checked.
		assertTrue(regions > 90);
	}

	@Test
	public void theSkinHasEveryNameTheScreensAskFor() {
		Play.toMenu();
		// A separate skin is built from the UI json and pack files and disposed at the end,
		// releasing its textures.
		Skin skin = new Skin(Gdx.files.internal("images/ninjazombie-ui.json"),
				new TextureAtlas("images/ninjazombie-ui.pack"));
		for (String name : DRAWABLES)
			assertTrue(name, skin.has(name, TextureRegion.class));
		for (String name : BUTTON_STYLES) {
			assertTrue(name, skin.has(name, ButtonStyle.class));
			// Each button style needs both an up and a down drawable.
			assertNotNull(name, skin.get(name, ButtonStyle.class).up);
			assertNotNull(name, skin.get(name, ButtonStyle.class).down);
		}
		skin.dispose();
	}

	@Test
	public void everyScreenShowsThroughTheGame() {
		Phone phone = Play.toMenu();
		// Button indices follow each screen's order. On the menu, 2 is Options and 1 is level
		// select. On Options, 0 returns to the menu. On level select, 11 is the arrow and 12 is
		// the close button.
		show(phone, 2, OptionsScreen.class, 1);
		show(phone, 0, MenuScreen.class, 1);
		show(phone, 1, SelectLevelScreen.class, 1);
		show(phone, 11, SelectLevelScreen2.class, 1); // =>
		show(phone, 12, MenuScreen.class, 1); // X
		// With level 1100 set, button 0 steps through three help screens to the game. HelpScreen2
		// gets 8 s so its second figure, shown after 3 s, also runs.
		phone.game().setCurrentLevel(1100);
		show(phone, 0, HelpScreen1.class, 5);
		show(phone, 0, HelpScreen2.class, 8); // its second figure shows after 3 s
		show(phone, 0, HelpScreen3.class, 4);
		show(phone, 0, GameScreen.class, 1);
		// the last level finished, its next button asks for a rating
		Play.world(phone).gameState = GAMESTATE.FINISHED;
		phone.seconds(3);
		phone.tap(150, 100);
		assertTrue(phone.screen() instanceof RateScreen);
		phone.seconds(1);
		show(phone, 1, MenuScreen.class, 1);
		// Any log at ERROR or above during the whole walk fails the test. This catches load
		// problems that throw nothing.
		for (ShadowLog.LogItem log : ShadowLog.getLogs())
			assertFalse(log.tag + ": " + log.msg, log.type >= Log.ERROR);
	}

	@Test
	public void particleEffectsLoadWithTheirImages() {
		Play.toMenu();
		for (String name : new String[] { "medal", "fire2", "dust" }) {
			ParticleEffect effect = new ParticleEffect();
			// The second argument is the folder the effect's images are read from. Every emitter
			// must end up with a sprite.
			effect.load(Gdx.files.internal("particles/" + name), Gdx.files.internal("particles"));
			assertFalse(name, effect.getEmitters().size == 0);
			for (ParticleEmitter emitter : effect.getEmitters())
				assertNotNull(name + " " + emitter.getName(), emitter.getSprite());
			effect.dispose();
		}
	}

	/** Taps the screen's button at this index and lets the next screen run for some seconds. */
	private static void show(Phone phone, int button, Class<?> screen, float seconds) {
		// The screen is checked right after the tap and again after the wait, so a screen that
		// switches away by itself fails.
		phone.tap(phone.buttons().get(button));
		assertEquals(screen, phone.screen().getClass());
		phone.seconds(seconds);
		assertEquals(screen, phone.screen().getClass());
	}
}
