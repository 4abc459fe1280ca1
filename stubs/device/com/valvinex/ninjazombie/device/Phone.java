/*
 * Device stand-in for the phone around MainActivity, under Robolectric: it launches the activity,
 * gives it a GL surface of 800x480 (StandInGL), draws frames at 60 per second, passes on touches,
 * keys, tilts of its accelerometer and the activity lifecycle, and runs the requests queued on
 * MainActivity's handler. It creates nothing of the game: MainActivity does.
 */
package com.valvinex.ninjazombie.device;

import static org.robolectric.Shadows.shadowOf;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import javax.microedition.khronos.opengles.GL10;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowSensorManager;
import org.robolectric.shadows.ShadowSoundPool;

import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import com.badlogic.gdx.Screen;
import com.badlogic.gdx.backends.android.AndroidAudio;
import com.badlogic.gdx.backends.android.AndroidGraphics;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.utils.Array;
import com.valvinex.ninjazombie.MainActivity;
import com.valvinex.ninjazombie.NinjaZombieMain;

public class Phone {

	public static final int WIDTH = 800;
	public static final int HEIGHT = 480;
	private static final long FRAME_NANOS = 1000000000L / 60;

	public final ActivityController<MainActivity> controller;
	public final MainActivity activity;
	private final AndroidGraphics graphics;
	private final View view;
	private final GL10 gl = StandInGL.gl10();
	private final Sensor accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
	private final ShadowSensorManager sensors = shadowOf(
			(SensorManager) RuntimeEnvironment.getApplication().getSystemService(Context.SENSOR_SERVICE));
	/** AndroidGraphics' frame clock, set back one frame before each frame is drawn. */
	private final Field lastFrameTime;
	private int logsRead;
	private volatile boolean drawing;

	/** Launches MainActivity and creates its surface, as a phone does when the app is started. */
	public Phone() {
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(500, 0));
		// The sensor service reports the accelerometer before the app starts, so AndroidInput
		// registers for it when the activity resumes.
		sensors.addSensor(accelerometer);
		controller = Robolectric.buildActivity(MainActivity.class).setup();
		activity = controller.get();
		graphics = (AndroidGraphics) activity.getGraphics();
		try {
			lastFrameTime = AndroidGraphics.class.getDeclaredField("lastFrameTime");
			lastFrameTime.setAccessible(true);
		} catch (NoSuchFieldException e) {
			throw new IllegalStateException(e);
		}
		view = graphics.getView();
		graphics.onSurfaceCreated(gl, null);
		graphics.onSurfaceChanged(gl, WIDTH, HEIGHT);
		frames(1);
	}

	public NinjaZombieMain game() {
		return (NinjaZombieMain) activity.getApplicationListener();
	}

	public Screen screen() {
		return game().getScreen();
	}

	public void frames(int count) {
		for (int i = 0; i < count; i++) {
			try {
				lastFrameTime.setLong(graphics, System.nanoTime() - FRAME_NANOS);
			} catch (ReflectiveOperationException e) {
				throw new IllegalStateException(e);
			}
			graphics.onDrawFrame(gl);
			shadowOf(Looper.getMainLooper()).idle();
		}
	}

	public void seconds(float seconds) {
		frames(Math.round(seconds * 60));
	}

	public void touch(int action, float x, float y) {
		long now = SystemClock.uptimeMillis();
		MotionEvent event = MotionEvent.obtain(now, now, action, x, y, 0);
		view.dispatchTouchEvent(event);
		event.recycle();
	}

	public void down(float x, float y) {
		touch(MotionEvent.ACTION_DOWN, x, y);
		frames(1);
	}

	public void up(float x, float y) {
		touch(MotionEvent.ACTION_UP, x, y);
		frames(1);
	}

	/** A finger put down and lifted again at (x, y), in screen pixels with y from the top. */
	public void tap(float x, float y) {
		down(x, y);
		frames(1);
		up(x, y);
		frames(1);
	}

	/** The buttons the screen shows, found in its stage, or none when it has no stage. */
	public Array<Button> buttons() {
		Array<Button> found = new Array<Button>();
		try {
			Field field = screen().getClass().getDeclaredField("stage");
			field.setAccessible(true);
			Stage stage = (Stage) field.get(screen());
			stage.act(0);
			buttonsIn(stage.getRoot(), found);
		} catch (NoSuchFieldException e) {
			return found;
		} catch (ReflectiveOperationException e) {
			throw new IllegalStateException(e);
		}
		return found;
	}

	private static void buttonsIn(Group group, Array<Button> found) {
		for (Actor actor : group.getChildren()) {
			if (actor instanceof Button) found.add((Button) actor);
			else if (actor instanceof Group) buttonsIn((Group) actor, found);
		}
	}

	/** The centre of an actor in screen pixels, y from the top. */
	public Vector2 centre(Actor actor) {
		Vector2 centre = actor.localToStageCoordinates(new Vector2(actor.getWidth() / 2, actor.getHeight() / 2));
		return actor.getStage().stageToScreenCoordinates(centre);
	}

	public void tap(Actor actor) {
		Vector2 centre = centre(actor);
		tap(centre.x, centre.y);
	}

	public void key(int action, int keyCode) {
		long now = SystemClock.uptimeMillis();
		activity.dispatchKeyEvent(new KeyEvent(now, now, action, keyCode, 0));
	}

	public void hold(int keyCode) {
		key(KeyEvent.ACTION_DOWN, keyCode);
		frames(1);
	}

	public void release(int keyCode) {
		key(KeyEvent.ACTION_UP, keyCode);
		frames(1);
	}

	public void press(int keyCode) {
		hold(keyCode);
		frames(1);
		release(keyCode);
		frames(1);
	}

	/**
	 * The phone held tilted so that the game reads y from Gdx.input.getAccelerometerY() until the
	 * next tilt; 0 holds it level. AndroidInput keeps the last reading, and as this phone's natural
	 * orientation is portrait (its display at rotation 0), it takes the sensor's axes as they are.
	 */
	public void tilt(float y) {
		sensors.sendSensorEventToListeners(SensorEventBuilder.newBuilder().setSensor(accelerometer)
				.setValues(new float[] { 0, y, 0 }).build());
		frames(1);
	}

	public void back() {
		press(KeyEvent.KEYCODE_BACK);
	}

	/** The home button: the activity is paused and stopped. */
	public void home() {
		whileDrawing(() -> controller.pause().stop());
	}

	/** Back to the app from the home screen. */
	public void returnToApp() {
		whileDrawing(() -> controller.restart().resume());
		graphics.onSurfaceChanged(gl, WIDTH, HEIGHT);
		frames(1);
	}

	/** The app is closed: paused, stopped and destroyed. */
	public void quit() {
		whileDrawing(() -> controller.pause().stop().destroy());
	}

	/** The next activity the app started, or null. */
	public Intent nextStartedIntent() {
		return shadowOf(activity).getNextStartedActivity();
	}

	/** Log lines written since the last call. */
	public List<ShadowLog.LogItem> newLogs() {
		List<ShadowLog.LogItem> logs = ShadowLog.getLogs();
		List<ShadowLog.LogItem> added = logs.subList(Math.min(logsRead, logs.size()), logs.size());
		logsRead = logs.size();
		return added;
	}

	/** The volume of each sound played since the last call (the speaker's view of the SoundPool). */
	public List<Float> newSoundVolumes() {
		List<Float> volumes = new ArrayList<Float>();
		try {
			Field poolField = AndroidAudio.class.getDeclaredField("soundPool");
			poolField.setAccessible(true);
			ShadowSoundPool pool = Shadow.extract(poolField.get(activity.getAudio()));
			Field playedField = ShadowSoundPool.class.getDeclaredField("playedSounds");
			playedField.setAccessible(true);
			List<?> played = (List<?>) playedField.get(pool);
			for (Object playback : played) volumes.add(((ShadowSoundPool.Playback) playback).leftVolume);
			played.clear();
		} catch (ReflectiveOperationException e) {
			throw new IllegalStateException(e);
		}
		return volumes;
	}

	/**
	 * AndroidGraphics' pause and destroy wait until the GL thread has drawn a frame, so frames
	 * are drawn on another thread while the activity goes through its lifecycle.
	 */
	private void whileDrawing(Runnable lifecycle) {
		drawing = true;
		Thread glThread = new Thread(() -> {
			while (drawing) {
				graphics.onDrawFrame(gl);
				Thread.yield();
			}
		});
		glThread.start();
		try {
			lifecycle.run();
		} finally {
			drawing = false;
			try {
				glThread.join();
			} catch (InterruptedException e) {
				Thread.currentThread().interrupt();
			}
		}
		shadowOf(Looper.getMainLooper()).idle();
	}
}
