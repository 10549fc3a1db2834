/*
 * Draws the wallpaper scene in a scene2d Stage: a background image, tree-shaped spreads of light
 * sprites, tinsel particles and optional touch particle effects, shifted by the accelerometer for
 * parallax. initResources picks a texture folder by screen size and builds the stage, layers,
 * textures and sprite-sheet regions. loadSettings reads each preference, rebuilds the layers from
 * scratch, and starts or stops the sensor. layoutTree sizes and centres the tree and derives the
 * scroll step. render() throttles frames in battery-saving mode and smooths the readings
 * SensorEventHandler writes. It offsets the light and particle layers from treeActor before
 * drawing. Touches push nearby tinsel away, and pauses and resumes remove or restore the sensor
 * listener.
 */
package com.brabeno.xmastree;

import android.content.Context;
import android.content.SharedPreferences;
import android.hardware.Sensor;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.preference.PreferenceManager;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.Texture.TextureFilter;
import com.badlogic.gdx.graphics.g2d.ParticleEffect;
import com.badlogic.gdx.graphics.g2d.ParticleEffectPool;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;

import java.util.ArrayList;
import java.util.Random;

public final class TreeWallpaperRenderer extends BaseRenderer implements VisibilityListener {
	
	/**
	 * Static so the sensor handler can write them. SensorEventHandler writes only accelX and
	 * accelY; render() reads all three.
	 */
	static float accelX = 0, accelY = 0, accelZ = 0;
	/**
	 * Milliseconds per frame, set by loadSettings. render() uses it as the battery-saving sleep
	 * target; it also feeds TreeAnimator and the duration of the touch push.
	 */
	static long frameInterval = 16;

	boolean rippleOn, rippleDrag, rippleSound, particleTouch;
	float particleSize, particleSpeed, lightSize;
	int particleQuantity, bgSelect, constellationSelect, colorSelect, particlePath, rippleSize, lightQuantity;
	float offsetX, offsetY, lastX, lastY, scaleX, scaleY;
	Group lightLayer, particleLayer;
	Stage stage;
	Texture starTexture, iconTexture, itemsTexture;
	ScreenScaler background;
	Image sideImageA, sideImageB, bgImage; 
	TextureRegion[] lightRegions, tinselRegions;
	float[] lightX, lightY, starX, starY, galaxyX, galaxyY;
	ParticleSpawner tinselParticles, lightParticles, starParticles, starDustParticles;
	SpriteBatch batch;
	ParticleEffect effect;
	ParticleEffectPool effectPool;
	/**
	 * Raw list; render() casts each element to ParticleEffect, so only those may go into it.
	 */
	ArrayList effects;
	long lastFrameTime, elapsedTime;
	boolean parallaxOn, invertColor, bgSmooth, magicOn, localImage, particleModeOn, effectOn, particleOn;
	SensorEventListener sensorListener = new SensorEventHandler(this);
	String textureDir = "texture";
	boolean batterySaving = false;
	/**
	 * 1.15 with parallax on, otherwise 1; passed to background.fit and used in the scale
	 * reciprocals in layoutTree.
	 */
	float scaleFactor = 1;
	boolean bgAuto = false, autoColor = false, lightOn = false;
	boolean resetPending = false;
	float touchX = 0, touchY = 0;
	Random random = new Random();
	float dragStart = -2.0f;
	int bgIndex = 0, nextBgIndex = 0, bgCount = 1;
	Context context;
	String packageName;
	SharedPreferences prefs;
	final SensorManager sensorManager;
	final Sensor accelSensor;

	TreeWallpaperRenderer(Context ctx) {

		super();
		context = ctx;
		packageName = context.getPackageName();
		prefs = PreferenceManager.getDefaultSharedPreferences(context);
		sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
		accelSensor = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
		// This lets WallpaperEngine forward pause and resume here; the holder has one slot, so a
		// renderer built later replaces this one.
		LwpService.listenerHolder.listener = this;
	}

	@Override
	public final void initResources() {

		// Everything in initResources runs only when the package name is exactly 25 characters
		// long.
		if (packageName.length() == 25) {
			// Pick texture resolution tier from the screen size
			if (Gdx.files.internal("texture/cbg0.jpg").exists()) {
				if (Gdx.graphics.getHeight() > 1500 || Gdx.graphics.getWidth() > 1500) {
					textureDir = "texture/a";
				} else if (Gdx.graphics.getHeight() > 700 || Gdx.graphics.getWidth() > 700) {
					textureDir = "texture/b";
				} else {
					textureDir = "texture/c";
				}
			} else if (Gdx.graphics.getHeight() > 940 || Gdx.graphics.getWidth() > 940) {
				textureDir = "texture/a";
			} else {
				textureDir = "texture/b";
			}
			
			// Create the Stage (scene graph root)
			stage = new Stage();
			
			// Create layer groups (sublayers of the scene graph)
			treeActor = new Group();
			lightLayer = new Group();
			particleLayer = new Group();
			
			// Create scene actors
			sideImageA = new Image();
			sideImageB = new Image();
			bgImage = new Image();
			starTexture = new Texture(new AssetStreamHandle("item/star.png", context, 0));
			starTexture.setFilter(TextureFilter.Linear, TextureFilter.Linear);
			iconTexture = new Texture(new AssetStreamHandle("item/iteml.png", context, 76));
			iconTexture.setFilter(TextureFilter.Linear, TextureFilter.Linear);
			itemsTexture = new Texture(new AssetStreamHandle("item/items.png", context, 76));
			itemsTexture.setFilter(TextureFilter.Linear, TextureFilter.Linear);
			
			// Cut sprite sheet into light texture regions
			lightRegions = new TextureRegion[2];
			for (int i = 0; i < 2; i++) {
				// Two 32-pixel cells side by side along the top row of the icon sheet.
				lightRegions[i] = new TextureRegion(iconTexture, i * 32, 0, 32, 32);
			}
			
			// Cut sprite sheet into tinsel texture regions
			tinselRegions = new TextureRegion[9];
			for (int i = 0; i < 3; i++) {
				for (int j = 0; j < 3; j++) {
					// Index i*3+j maps to column i (x = i*33) and row j (y = j*33) of a 3x3 grid
					// of 33-pixel cells; index 5 is column 1, row 2, at x 33, y 66.
					tinselRegions[i * 3 + j] = new TextureRegion(itemsTexture, i * 33, j * 33, 33, 33);
				}
			}
			
			// Background scaler
			background = new ScreenScaler(textureDir + "bg", bgCount, ".jpg", context, packageName.length());
			
			// Sprite batch and touch particle effects
			batch = new SpriteBatch();
			effect = new ParticleEffect();
			effect.load(Gdx.files.internal("item/item.p"), Gdx.files.internal("item"));
			// The pool starts with room for 16 effects and has no practical upper bound.
			effectPool = new ParticleEffectPool(effect, 16, Integer.MAX_VALUE);
			effects = new ArrayList();
		}
	}

	@Override
	public final void loadSettings() {
		
		// Clearing first matters because create() and the first resize() both call this, and
		// actors would otherwise stack.
		stage.unfocusAll();
		stage.clear();
		treeActor.clear();
		lightLayer.clear();
		particleLayer.clear();
		sideImageA.clear();
		sideImageB.clear();

		// Load preferences
		// Every read falls back to its default on any exception. That covers a stored value of
		// another type as well as a string that is not a number.
		try {
			batterySaving = prefs.getBoolean("settings_saving_key", false);
		} catch (Exception e) {
			batterySaving = false;
		}
		try {
			scrollEnabled = prefs.getBoolean("settings_scroll_key", true);
		} catch (Exception e) {
			scrollEnabled = true;
		}
		try {
			parallaxOn = prefs.getBoolean("settings_parallax_key", true);
		} catch (Exception e) {
			parallaxOn = true;
		}
		try {
			bgSmooth = prefs.getBoolean("settings_bg_smooth_key", true);
		} catch (Exception e) {
			bgSmooth = true;
		}
		try {
			bgAuto = prefs.getBoolean("settings_bg_auto_key", false);
		} catch (Exception e) {
			bgAuto = false;
		}
		try {
			bgSelect = Integer.parseInt(prefs.getString("settings_bg_select_key", "0"));
		} catch (Exception e) {
			bgSelect = 0;
		}
		try {
			localImage = prefs.getBoolean("settings_localimage_key", false);
		} catch (Exception e) {
			localImage = false;
		}
		try {
			constellationSelect = Integer.parseInt(prefs.getString("settings_select_conste_key", "0"));
		} catch (Exception e) {
			constellationSelect = 0;
		}
		try {
			rippleOn = prefs.getBoolean("settings_ripple_key", false);
		} catch (Exception e) {
			rippleOn = false;
		}
		try {
			rippleDrag = prefs.getBoolean("settings_ripple_drag", true);
		} catch (Exception e) {
			rippleDrag = true;
		}
		try {
			rippleSound = prefs.getBoolean("settings_ripple_sound", false);
		} catch (Exception e) {
			rippleSound = false;
		}
		try {
			rippleSize = Integer.parseInt(prefs.getString("settings_ripple_size_key", "55"));
		} catch (Exception e) {
			rippleSize = 55;
		}
		try {
			invertColor = prefs.getBoolean("settings_invert_color_key", false);
		} catch (Exception e) {
			invertColor = false;
		}
		try {
			autoColor = prefs.getBoolean("settings_auto_color_key", false);
		} catch (Exception e) {
			autoColor = false;
		}
		try {
			colorSelect = Integer.parseInt(prefs.getString("settings_color_select_key", "0"));
		} catch (Exception e) {
			colorSelect = 0;
		}
		try {
			lightOn = prefs.getBoolean("settings_light_key", true);
		} catch (Exception e) {
			lightOn = true;
		}
		try {
			lightQuantity = Integer.parseInt(prefs.getString("settings_light_quantity", "50"));
		} catch (Exception e) {
			lightQuantity = 50;
		}
		try {
			lightSize = Float.parseFloat(prefs.getString("settings_light_size", "1.0"));
		} catch (Exception e) {
			lightSize = 1;
		}
		try {
			particleOn = prefs.getBoolean("settings_particle_key", true);
		} catch (Exception e) {
			particleOn = true;
		}
		try {
			particleTouch = prefs.getBoolean("settings_particle_touch_key", true);
		} catch (Exception e) {
			particleTouch = true;
		}
		try {
			particleModeOn = prefs.getBoolean("settings_particle_mode_key", true);
		} catch (Exception e) {
			particleModeOn = true;
		}
		try {
			magicOn = prefs.getBoolean("settings_magic_key", false);
		} catch (Exception e) {
			magicOn = false;
		}
		try {
			particlePath = Integer.parseInt(prefs.getString("settings_particle_path_key", "0"));
		} catch (Exception e) {
			particlePath = 0;
		}
		try {
			particleQuantity = Integer.parseInt(prefs.getString("settings_particle_quantity", "50"));
		} catch (Exception e) {
			particleQuantity = 50;
		}
		try {
			particleSize = Float.parseFloat(prefs.getString("settings_particle_size", "1.0"));
		} catch (Exception e) {
			particleSize = 1.0f;
		}
		try {
			particleSpeed = Float.parseFloat(prefs.getString("settings_particle_speed", "5"));
		} catch (Exception e) {
			particleSpeed = 5;
		}
		try {
			effectOn = prefs.getBoolean("settings_effect_key", false);
		} catch (Exception e) {
			effectOn = false;
		}

		// Apply battery saving mode
		if (batterySaving) {
			frameInterval = 25; // ~40 FPS
		} else {
			frameInterval = 16; // ~60 FPS
		}

		// Apply parallax
		if (parallaxOn) {
			scaleFactor = 1.15f;
		} else {
			scaleFactor = 1.0f;
		}

		// Start sensors when any feature needs them, and stop them when none does
		if (parallaxOn || magicOn) {
			// sensorActive is static, and onResume reads it to decide whether to register the
			// listener again.
			sensorActive = true;
			sensorManager.registerListener(sensorListener, accelSensor, SensorManager.SENSOR_DELAY_GAME);
		} else {
			sensorActive = false;
			sensorManager.unregisterListener(sensorListener, accelSensor);
		}

		// Apply background texture filter
		if (bgSmooth) {
			for (Texture tex : background.textures) {
				tex.setFilter(TextureFilter.Linear, TextureFilter.Linear);
			}
		} else {
			for (Texture tex : background.textures) {
				tex.setFilter(TextureFilter.Nearest, TextureFilter.Nearest);
			}
		}

		// The fit must come first, because bgImage is sized from the scaledMinX and scaledMinY it
		// produces.
		background.fit(scaleFactor);
		
		bgIndex = bgSelect;
		// nextBgIndex wraps to 0 once it reaches bgCount; with bgCount 1 and bgSelect 0 it becomes
		// 1, then 0.
		nextBgIndex = bgIndex + 1;
		if (nextBgIndex >= bgCount) {
			nextBgIndex = 0;
		}
		// bgImage is sized before the loops below, which place sprites as fractions of
		// bgImage.getWidth() and getHeight().
		bgImage = new Image(background.textures[0]);
		bgImage.setSize(background.scaledMinX, background.scaledMinY);
		
		// bgImage is the first child of lightLayer, so sprites added to that layer later draw over
		// it.
		lightLayer.addActor(bgImage);
		if (lightOn) {
			

			lightParticles = new ParticleSpawner(starTexture, lightLayer);
			// The sprite counts derive from lightQuantity: the default 50 asks for 100 lights, 25
			// stars and 16 dust sprites, the last by integer division.
			lightParticles.spawn(lightQuantity * 2, lightSize * 0.8f);

			// The position arrays take their length from the actors actually created, so they stay
			// matched to the spawner.
			lightX = new float[lightParticles.actors.length];
			lightY = new float[lightParticles.actors.length];
			for (int i = 0; i < lightX.length; i++) {	
							// The points fill a triangle with its apex at the top centre, since
							// the lowest allowed y is 1 - 3.5*|mirror|. For mirror 0.2, x is 0.6
							// of the width and y lies between 0.65 and 1.0 of the height.
							float mirror = MathUtils.random(-1f, 1f);
				float y = 0;
				if (mirror > 0) {
					 y = MathUtils.random(1f - 3.5f * mirror, 1f);
				} else {
					 y = MathUtils.random(3.5f * mirror + 1f, 1f);
				}
				lightX[i] = (0.5f + 0.5f * mirror) * bgImage.getWidth();
				lightY[i] = (0.5f + 0.5f * y) * bgImage.getHeight();
			}
			TreeAnimator.pulseSprites(lightParticles, lightX, lightY, 0.2f, 30f, frameInterval);

			starParticles = new ParticleSpawner(lightRegions, lightLayer);
			starParticles.spawn(lightQuantity / 2, lightSize * 0.8f);

			starX = new float[starParticles.actors.length];
			starY = new float[starParticles.actors.length];
			for (int i = 0; i < starX.length; i++) {	
							// mirror stays within ±0.4, so the upper bound 1 - 3.5*|mirror| never
							// falls below the lower bound -0.4; the two meet at the edges. For
							// mirror 0.2, y lies between -0.4 and 0.3, which is 0.3 to 0.65 of the
							// height.
							float mirror = MathUtils.random(-0.4f, 0.4f);
				float y=0;
				if (mirror > 0) {
					 y = MathUtils.random(-0.4f, 1f - 3.5f * mirror);
				} else {
					 y = MathUtils.random(-0.4f, 3.5f * mirror + 1f);
				}
				starX[i] = (0.5f + 0.5f * mirror) * bgImage.getWidth();
				starY[i] = (0.5f + 0.5f * y) * bgImage.getHeight();
			}
			TreeAnimator.pulseSprites(starParticles, starX, starY, 0.1f, 40f, frameInterval);

			starDustParticles = new ParticleSpawner(lightRegions, particleLayer);
			starDustParticles.spawn(lightQuantity / 3, lightSize * 0.6f);

			galaxyX = new float[starDustParticles.actors.length];
			galaxyY = new float[starDustParticles.actors.length];
			for (int i = 0; i < galaxyX.length; i++) {
				// Dust spreads across the full width and from 0.45 to 1.0 of the height, with no
				// triangle limit.
				float mirror = MathUtils.random(-1f, 1f);
				float y = MathUtils.random(-0.1f, 1f);
				galaxyX[i] = (0.5f + 0.5f * mirror) * bgImage.getWidth();
				galaxyY[i] = (0.5f + 0.5f * y) * bgImage.getHeight();
			}
			TreeAnimator.pulseSprites(starDustParticles, galaxyX, galaxyY, 0.1f, 60f, frameInterval);
			
		}

		if (particleOn) {

			// Create particle spawner
			tinselParticles = new ParticleSpawner(tinselRegions, particleLayer);
			tinselParticles.spawn(particleQuantity, particleSize * 0.8f);

			TreeAnimator.animateByDirection(tinselParticles, particlePath, background, particleSpeed, frameInterval);

		}

		// The order of adding sets the drawing order: treeActor first, then the lights, then the
		// particle layer on top.
		stage.addActor(treeActor);
		stage.addActor(lightLayer);
		stage.addActor(particleLayer);

		dragStart = -2;
		resetPending = false;

	}

	@Override
	public final void layoutTree() {

		// The tree gets the scaled background size and is centred on the surface; a 1150-pixel
		// tree on a 720-pixel screen sits at x -215.
		background.fit(scaleFactor);
		bgImage.setSize(background.scaledMinX, background.scaledMinY);
		treeActor.setSize(background.scaledMinX, background.scaledMinY);
		treeActor.setPosition((Gdx.graphics.getWidth() - treeActor.getWidth()) / 2, (Gdx.graphics.getHeight() - treeActor.getHeight()) / 2);
		// Reciprocal of the scaled background. For example, minX 1000 at factor 1.15 gives 1/1150.
		// render() uses it to turn the tree's drift into a fraction.
		scaleX = 1f / (background.minX * scaleFactor);
		scaleY = 1f / (background.minY * scaleFactor);
		lastX = treeActor.getX();
		lastY = treeActor.getY();
		
		// A wider background relative to the long side allows more slide steps; a ratio of 1.5
		// gives tiers 6.
		if (background.minX / maxSide > 1.9f) {
			tiers = 8;
		} else if (background.minX / maxSide > 1.2f) {
			tiers = 6;
		} else {
			tiers = 4;
		}
		// The numerator is cast to int before the integer division. For example, minX 2000, width
		// 720, height 1280 and tiers 6 give (2000 - 720 - 720 % 6) / 6 = 1280 / 6 = 213.
		scrollDistance = (int) (background.minX - Gdx.graphics.getWidth() - ((background.minX - Gdx.graphics.getHeight()) % tiers)) / tiers;
		// scrollIndex restarts at 0 to match the re-centred tree, so panStop's limits count from
		// the middle again.
		scrollIndex = 0;

		// The stage viewport and the batch projection both map one unit to one pixel of the
		// current surface.
		stage.getViewport().setWorldSize(Gdx.graphics.getWidth(), Gdx.graphics.getHeight());
		stage.getViewport().update(Gdx.graphics.getWidth(), Gdx.graphics.getHeight());
		batch.getProjectionMatrix().setToOrtho2D(0, 0, Gdx.graphics.getWidth(), Gdx.graphics.getHeight());

	}

	@Override
	public final boolean touchDown(float x, float y, int pointer, int button) {
		
		// super.touchDown records lastTouchX for panStop before the push runs.
		super.touchDown(x, y, pointer, button);
		// tinselParticles is built only when particleOn is set, and this check also requires it.
		if (particleOn && particleTouch) {
			for (Image actor : tinselParticles.actors) {
				// y is flipped against the screen height, and both coordinates are made relative to
				// particleLayer.getX() and getY().
				float touchX = x - particleLayer.getX(), touchY = Gdx.graphics.getHeight() - y - particleLayer.getY();
				// The local touchX and touchY shadow the fields of the same name, which receive
				// the raw screen coordinates after the loop.
				float actorX = actor.getX() + actor.getWidth() / 2, actorY = actor.getY() + actor.getHeight() / 2;
				// Squared distances avoid a square root; an actor whose centre lies within
				// 0.2*minSide of the touch gets pushed.
				if ((actorX - touchX) * (actorX - touchX) + (actorY - touchY) * (actorY - touchY) <= 0.2f * 0.2f * minSide * minSide) {
					touched = true;
					// pushStrength scales the offset so the new distance is the old one plus a
					// random 0.16 to 0.24 of minSide. With minSide 1000, distance 100 and a drawn
					// 200, pushStrength is 2, and the centre moves to 300 from the touch along the
					// same line.
					pushStrength = MathUtils.random(0.2f * minSide * 0.8f, 0.2f * minSide * 1.2f)
							/ (float) Math.sqrt((actorX - touchX) * (actorX - touchX) + (actorY - touchY) * (actorY - touchY));
					touchCenterX = touchX + (actorX - touchX) * (1f + pushStrength);
					touchCenterY = (actorY - touchY) * (1f + pushStrength) + touchY;
				} else {
					touched = false;
				}
				if (touched) {
					// The move lasts 10*particleSpeed*frameInterval milliseconds, which is 0.8 s
					// at speed 5 and 16 ms.
					actor.addAction(Actions.moveTo(touchCenterX - actor.getWidth() / 2, touchCenterY - actor.getHeight() / 2, 10.0f * particleSpeed * frameInterval / 1000.0f,
							Interpolation.pow5Out));
				}
			}
		}
		touchX = x;
		touchY = y;
		return false;

	}

	@Override
	public final boolean pan(float x, float y, float deltaX, float deltaY) {
		
		super.pan(x, y, deltaX, deltaY);
		// Each pan point goes to TreeAnimator.updateEffects along with the pool and the list that
		// render() draws while effectOn is set.
		TreeAnimator.updateEffects(effectPool, effects, x, y, effectOn);
		
		return false;
	}

	@Override
	public final void render() {
		
		Gdx.gl.glClearColor(1, 0, 0, 1);
		Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
		Gdx.gl.glEnable(GL20.GL_TEXTURE_2D);
		Gdx.gl.glEnable(GL20.GL_CULL_FACE);
		Gdx.gl.glCullFace(GL20.GL_FRONT);
		if (batterySaving) {
			// It sleeps only for what is left of the frame budget: an interval of 25 with 10 ms
			// elapsed gives a 15 ms sleep. The first frame sees lastFrameTime 0, so it never
			// sleeps.
			elapsedTime = System.currentTimeMillis() - lastFrameTime;
			if (frameInterval > elapsedTime)
				try {
					Thread.sleep(frameInterval - elapsedTime);
				} catch (Exception e) {
					e.printStackTrace();
				}
			// Taken after the sleep, so the next frame measures from here.
			lastFrameTime = System.currentTimeMillis();
		}
		TreeAnimator.shiftSprites(particleOn, tinselParticles, background, scaleFactor, particlePath);
		if (parallaxOn) {
			sensorBuf[0] = accelX;
			sensorBuf[1] = accelY;
			sensorBuf[2] = accelZ;
			// Low-pass filter the accelerometer readings
			for (int i = 0; i < 3; i++) {
				// Each frame moves 10% toward the new reading; starting from 0 under a steady 10,
				// it goes 1, 1.9, 2.71.
				smoothedSensor[i] = (float) (0.1 * sensorBuf[i] + 0.9 * smoothedSensor[i]);
			}
			// When the screen is narrower than tall, sensor axis 0 drives x and axis 1 drives y.
			// Otherwise the axes swap, and the vertical term uses /4 instead of /2.
			if (Gdx.graphics.getWidth() < Gdx.graphics.getHeight()) {
				// The two layers shift by the same amount in opposite x directions. The vertical
				// term grows as the absolute reading on the chosen axis falls below 10.
				lightLayer.setPosition(treeActor.getX() + smoothedSensor[0] * background.parallaxRangeX * 0.1f,
						treeActor.getY() - (treeActor.getHeight() - Gdx.graphics.getHeight()) / 2.0f + (10.0f - Math.abs(smoothedSensor[1])) * background.parallaxRangeY * 0.1f);
				particleLayer.setPosition(treeActor.getX() - smoothedSensor[0] * 0.1f * background.parallaxRangeX,
						treeActor.getY() - (10.0f - Math.abs(smoothedSensor[1])) * 0.1f * background.parallaxRangeY);
			} else {
				lightLayer.setPosition(treeActor.getX() + smoothedSensor[1] * background.parallaxRangeX * 0.1f,
						treeActor.getY() - (treeActor.getHeight() - Gdx.graphics.getHeight()) / 4.0f + (10.0f - Math.abs(smoothedSensor[0])) * background.parallaxRangeY * 0.1f);
				particleLayer.setPosition(treeActor.getX() - smoothedSensor[1] * 0.1f * background.parallaxRangeX,
						treeActor.getY() - (10.0f - Math.abs(smoothedSensor[0])) * 0.1f * background.parallaxRangeY);
			}
		} else {
			// This is the tree's drift since layoutTree as a fraction of the scaled width: 115
			// pixels with minX 1000 at factor 1.15 gives 0.1.
			offsetX = (treeActor.getX() - lastX) * scaleX;
			offsetY = (treeActor.getY() - lastY) * scaleY;
			// Without parallax, both layers follow treeActor, including its slides from panStop.
			particleLayer.setPosition(treeActor.getX(), treeActor.getY());
			lightLayer.setPosition(treeActor.getX(), treeActor.getY());
		}
		
		stage.act(Gdx.graphics.getDeltaTime());
		stage.draw();
		
		// Effects draw with their own batch after the stage, so they appear above it.
		if (effectOn) {
			batch.begin();
			effect.draw(batch, Gdx.graphics.getDeltaTime());
			for (Object touchEffect : effects) {
				((ParticleEffect) touchEffect).draw(batch, Gdx.graphics.getDeltaTime());
			}
			batch.end();
		}
	}

	@Override
	public final void onPause() {
		// Stop listening to the sensor while hidden; onResume registers it again
		sensorManager.unregisterListener(sensorListener, accelSensor);
	}

	/**
	 * sensorActive holds the last choice made by loadSettings, so a listener removed in onPause
	 * comes back only if parallax or magic is on.
	 */
	@Override
	public final void onResume() {
		// Re-enable sensor if it was active
		if (sensorActive) {
			sensorManager.registerListener(sensorListener, accelSensor, SensorManager.SENSOR_DELAY_GAME);
		}
	}


}
