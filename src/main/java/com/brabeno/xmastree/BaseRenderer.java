/*
 * Base for a libGDX wallpaper renderer. It keeps the surface size and orientation, and it turns
 * horizontal swipes into stepped slides of treeActor. create() caches the viewport and sets a
 * GestureDetector on this object. It then runs the hooks in the order initResources, loadSettings,
 * layoutTree. touchDown records where a drag began, and panStop compares the release point with it
 * to move treeActor by scrollDistance. canScroll stays false while a slide runs, until
 * ScrollResetTask restores it.
 */
package com.brabeno.xmastree;

import com.badlogic.gdx.ApplicationListener;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.input.GestureDetector;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.MoveToAction;
import com.badlogic.gdx.scenes.scene2d.actions.RunnableAction;
import com.badlogic.gdx.scenes.scene2d.ui.Image;

public abstract class BaseRenderer extends GestureDetector.GestureAdapter implements ApplicationListener {

	/**
	 * Static, so every renderer in the process shares the orientation flags and the one-time
	 * firstLayout switch.
	 */
	public static boolean portrait, landscape, firstLayout = true;
	public abstract void initResources();
	public abstract void loadSettings();
	public abstract void layoutTree();
	
	public boolean scrolling = false, canScroll = true;
	
	public static boolean resized = false;
	public static long lastTouchTime = 0;
	public static boolean sensorActive = false;
	public boolean scrollEnabled;
	public Group treeActor;
	public int minSide, maxSide, screenWidth, screenHeight;
	public int scrollDistance;
	/**
	 * The current slide step, which panStop keeps between -tiers/2 and tiers/2; with tiers 6 it
	 * runs from -3 to 3.
	 */
	public int scrollIndex;
	public float lastTouchX, pushStrength, touchCenterX, touchCenterY;
	public boolean isDirty = false;
	private float maxTexWidth = 1024, maxTexHeight = 1024;
	public float density = 1;
	public int tiers = 4;
	public final int pageCount = 1;
	public boolean touched = false;
	/**
	 * Raw and low-pass filtered values for three accelerometer axes, filled each frame by
	 * TreeWallpaperRenderer.render() while parallax is on.
	 */
	public float[] sensorBuf = new float[3];
	public float[] smoothedSensor = new float[3];
	public Image focusActor = null;

	@Override
	public final void create() {
		
		// Initialize viewport dimensions
		updateViewport(Gdx.graphics.getWidth(), Gdx.graphics.getHeight());
		// Read screen density
		density = Gdx.graphics.getDensity();
		// Register touch and key input handler
		Gdx.input.setInputProcessor(new GestureDetector(this));
		
		// Load assets and set up scene
		initResources();
		// The subclass reads the stage and textures that initResources builds, so the order of
		// these calls matters.
		loadSettings();
		layoutTree();

	}
	
	@Override
	public final void resize(int width, int height) {

		// Set OpenGL viewport to match the new surface dimensions
		Gdx.gl.glViewport(0, 0, width, height);

		canScroll = true;
		// The first call reloads settings and lays out; after it, only a change of size triggers a
		// new layout.
		if (firstLayout) {
			updateViewport(width, height);
			loadSettings();
			layoutTree();
			firstLayout = false;
		} else if (screenWidth != width || screenHeight != height) {
			updateViewport(width, height);
			layoutTree();
		}
		
	}
	
	@Override
	public void render() {
	}

	@Override
	public void pause() {
	}

	@Override
	public void resume() {
	}

	@Override
	public void dispose() {
	}
	
	@Override
	public boolean touchDown(float screenX, float screenY, int pointer, int button) {
		
		// panStop measures each swipe from this x.
		lastTouchX = screenX;
		return false;
		
	}
	
	@Override
	public boolean pan(float x, float y, float deltaX, float deltaY) {
		
		return false;
		
	}
	
	/** Update cached viewport dimensions and orientation flags. */
	private void updateViewport(int width, int height) {
		
		screenWidth = width;
		screenHeight = height;
		maxSide = Math.max(width, height);
		minSide = Math.min(width, height);
		// Scrolling in panStop needs portrait, which this sets when height > width.
		if (height > width) {
			portrait = true;
			landscape = false;
		} else {
			landscape = true;
			portrait = false;
		}
		
	}

	@Override
	public final boolean panStop(float contactX, float y, int pointer, int button) {
		
		if (scrollEnabled && portrait && canScroll) {
			// A swipe counts only if it covers more than 4% of the shorter side: 28.8 pixels on a
			// 720-pixel-wide portrait screen.
			if (Math.abs(contactX - lastTouchX) > 0.04f * minSide) {
				// Moving right raises scrollIndex and slides the tree right, and moving left does
				// the opposite; at a limit the swipe is ignored.
				if (contactX > lastTouchX && scrollIndex < tiers / 2) {
					scrolling = true;
					scrollDistance = Math.abs(scrollDistance);
					scrollIndex++;
				} else if (contactX < lastTouchX && scrollIndex > -tiers / 2) {
					scrolling = true;
					scrollDistance = Math.abs(scrollDistance) * -1;
					scrollIndex--;
				} else {
					scrolling = false;
				}
			} else {
				scrolling = false;
			}
			if (scrolling) {
				// The move lasts 40 frame deltas, about 0.67 s at 60 FPS, and the runnable queued
				// after it sets canScroll back.
				canScroll = false;
				// Slide the tree, then allow the next scroll
				MoveToAction moveAction = Actions.moveTo(this.treeActor.getX() + scrollDistance, this.treeActor.getY(),
						Gdx.graphics.getDeltaTime() * 40.0f, Interpolation.pow3Out);
				RunnableAction runAction = Actions.action(RunnableAction.class);
				runAction.setRunnable(new ScrollResetTask(this));
				treeActor.addAction(Actions.sequence(moveAction, runAction));
			}
		}
		return false;
	}
}
