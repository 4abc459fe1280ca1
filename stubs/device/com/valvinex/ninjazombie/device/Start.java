/*
 * The start command: launches the app on the Phone stand-in and reads typed commands from
 * standard input, printing what a phone user would notice: the screen shown, each started intent,
 * what the ad, analytics and AppBrain stand-ins were asked, and the game's log lines.
 */
package com.valvinex.ninjazombie.device;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.lang.reflect.Field;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import android.content.Intent;
import android.view.KeyEvent;

import com.badlogic.gdx.Screen;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.valvinex.ninjazombie.game.Assets;
import com.valvinex.ninjazombie.game.WorldController;
import com.valvinex.ninjazombie.screens.GameScreen;

@RunWith(RobolectricTestRunner.class)
public class Start {

	private static final String HELP = "commands: frames N | seconds S | tap X Y | down X Y | up X Y | press KEY | hold KEY"
			+ " | release KEY | tilt Y | back | home | return | quit   (X Y in pixels of the 800x480 screen, y from the top;"
			+ " KEY a key name such as DPAD_RIGHT, DPAD_LEFT, SPACE, V; Y the accelerometer's Y, 0 level)";

	private Phone phone;
	private String shown = "";
	private String heard = "";

	public static void main(String[] args) {
		Result result = JUnitCore.runClasses(Start.class);
		for (Failure failure : result.getFailures()) {
			System.out.println(failure.getTrace());
		}
		System.exit(result.wasSuccessful() ? 0 : 1);
	}

	@Test
	public void run() throws Exception {
		System.out.println(HELP);
		phone = new Phone();
		report();
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
		String line;
		while ((line = in.readLine()) != null) {
			String[] word = line.trim().split("\\s+");
			if (word[0].isEmpty() || word[0].startsWith("#")) continue;
			System.out.println("> " + line.trim());
			try {
				if (word[0].equals("quit")) {
					phone.quit();
					report();
					break;
				}
				command(word);
			} catch (RuntimeException e) {
				System.out.println("? " + e);
			}
			report();
		}
	}

	private void command(String[] word) {
		switch (word[0]) {
		case "frames": phone.frames(Integer.parseInt(word[1])); break;
		case "seconds": phone.seconds(Float.parseFloat(word[1])); break;
		case "tap": phone.tap(Float.parseFloat(word[1]), Float.parseFloat(word[2])); break;
		case "down": phone.down(Float.parseFloat(word[1]), Float.parseFloat(word[2])); break;
		case "up": phone.up(Float.parseFloat(word[1]), Float.parseFloat(word[2])); break;
		case "press": phone.press(keyCode(word[1])); break;
		case "hold": phone.hold(keyCode(word[1])); break;
		case "release": phone.release(keyCode(word[1])); break;
		case "tilt": phone.tilt(Float.parseFloat(word[1])); break;
		case "back": phone.back(); break;
		case "home": phone.home(); break;
		case "return": phone.returnToApp(); break;
		default: System.out.println(HELP);
		}
	}

	private static int keyCode(String name) {
		int code = KeyEvent.keyCodeFromString("KEYCODE_" + name.toUpperCase());
		if (code == KeyEvent.KEYCODE_UNKNOWN) throw new IllegalArgumentException("unknown key " + name);
		return code;
	}

	private void report() throws Exception {
		for (ShadowLog.LogItem log : phone.newLogs()) {
			System.out.println("log " + log.type + "/" + log.tag + ": " + log.msg
					+ (log.throwable == null ? "" : " " + log.throwable));
		}
		for (float volume : phone.newSoundVolumes()) {
			System.out.println("sound played at volume " + volume);
		}
		String music = music();
		if (!music.equals(heard)) {
			System.out.println("music: " + music);
			heard = music;
		}
		Intent intent;
		while ((intent = phone.nextStartedIntent()) != null) {
			System.out.println("intent: " + intent.getAction() + " " + intent.getData());
		}
		String now = describe(phone.screen());
		if (!now.equals(shown)) {
			System.out.println("screen: " + now);
			if (!now.startsWith(shown.split(" ")[0]) || shown.isEmpty()) buttons();
			shown = now;
		}
	}

	/** Where the screen's buttons are, in screen pixels with y from the top, and their text. */
	private void buttons() {
		for (Button button : phone.buttons()) {
			Vector2 centre = phone.centre(button);
			System.out.println("  button" + (button instanceof TextButton ? " \"" + ((TextButton) button).getText() + "\"" : "")
					+ " at " + Math.round(centre.x) + " " + Math.round(centre.y) + (button.isDisabled() ? " (locked)" : ""));
		}
	}

	/** The track that plays, by its name in Assets, and its volume. */
	private static String music() throws Exception {
		for (Field field : Assets.AssetMusic.class.getFields()) {
			Music track = (Music) field.get(Assets.instance.music);
			if (track.isPlaying()) return field.getName() + " at volume " + track.getVolume();
		}
		return "none";
	}

	/** The screen's name; in a level also the level, its state, the ninja's hit points and position. */
	private static String describe(Screen screen) throws Exception {
		if (screen == null) return "none";
		String name = screen.getClass().getSimpleName();
		if (!(screen instanceof GameScreen)) return name;
		Field field = GameScreen.class.getDeclaredField("worldController");
		field.setAccessible(true);
		WorldController world = (WorldController) field.get(screen);
		Vector2 at = world.level.ninja.position; // world units, rounded to one decimal
		return name + " " + world.levelNumber + ", " + world.gameState + ", hit points "
				+ world.level.ninja.hitpoints + " at " + Math.round(at.x * 10) / 10f + ", " + Math.round(at.y * 10) / 10f;
	}
}
