/*
 * Stores a camera position and zoom apart from any camera and copies them into one in applyTo;
 * update first moves the position to the target's centre when a target is set.
 */
package com.valvinex.ninjazombie.util;

import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.math.Vector2;
import com.valvinex.ninjazombie.game.objects.AbstractGameObject;

/**
 * Keeps the world camera's position and zoom, following the centre of its target when it has one.
 */
public class CameraHelper {

	private Vector2 position;
	private float zoom;
	private AbstractGameObject target;

	public CameraHelper() {
		position = new Vector2();
		zoom = 1.0f;
	}

	public void update(float deltaTime) {
		if (!hasTarget()) return;

		// position plus origin gives the centre: position (10, 2) and origin (0.5, 0.5) put the
		// camera at (10.5, 2.5).
		position.x = target.position.x + target.origin.x;
		position.y = target.position.y + target.origin.y;
	}

	public void setPosition(float x, float y) {
		this.position.set(x, y);
	}

	/**
	 * Returns the stored vector itself, so changing it moves the camera.
	 */
	public Vector2 getPosition() {
		return position;
	}

	public void addZoom(float amount) {
		setZoom(zoom + amount);
	}

	public void setZoom(float zoom) {
		this.zoom = zoom;
	}

	public void setTarget(AbstractGameObject target) {
		this.target = target;
	}

	public boolean hasTarget() {
		return target != null;
	}

	public boolean hasTarget(AbstractGameObject target) {
		return hasTarget() && this.target.equals(target);
	}

	public void applyTo(OrthographicCamera camera) {
		camera.position.x = position.x;
		camera.position.y = position.y;
		camera.zoom = zoom;
		camera.update();
	}
}
