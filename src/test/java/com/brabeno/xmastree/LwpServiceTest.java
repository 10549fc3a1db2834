/*
 * Starts the live wallpaper under Robolectric as Android would and checks the renderer's scene,
 * settings, frames, touches and sensor use. start() sets up a new service, whose stub onCreate
 * sets the Gdx statics and builds the renderer. It then gives a new engine a surface and shows it,
 * so frames post every 16 ms on the main looper. Tests write preferences before start(), advance
 * time with frames() and read the renderer's fields.
 */
package com.brabeno.xmastree;

import static java.util.concurrent.TimeUnit.MILLISECONDS;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.SharedPreferences;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.preference.PreferenceManager;
import android.view.MotionEvent;

import com.badlogic.gdx.graphics.g2d.ParticleEffect;
import com.badlogic.gdx.scenes.scene2d.ui.Image;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSensor;

/** Starts the wallpaper as Android does (the service, its engine, the renderer) and checks what it does. */
@RunWith(RobolectricTestRunner.class)
public class LwpServiceTest {

	final Context context = RuntimeEnvironment.getApplication();
	/**
	 * Settings are written here before start(), so the renderer reads them when it builds. They
	 * stay set for later start() calls in the same test.
	 */
	final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
	final SensorManager sensors = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
	LwpService service;
	WallpaperEngine engine;
	TreeWallpaperRenderer renderer;

	@Before
	public void setUp() {
		// Robolectric's sensor manager has no accelerometer unless one is added; the tilt test
		// gets it from getDefaultSensor to build its event.
		shadowOf(sensors).addSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER));
		// Renderer statics outlive a test, so each test puts them back first.
		BaseRenderer.firstLayout = true;
		TreeWallpaperRenderer.accelX = TreeWallpaperRenderer.accelY = 0;
	}

	/**
	 * Order matters: the renderer exists only once setupService has run onCreate. The stub engine
	 * calls create() on the first surface change and posts frames only once visible.
	 */
	void start(int width, int height) {
		service = Robolectric.setupService(LwpService.class);
		renderer = (TreeWallpaperRenderer) LwpService.listenerHolder.listener;
		engine = (WallpaperEngine) service.onCreateEngine();
		engine.onCreate(null);
		engine.onSurfaceCreated(null);
		engine.onSurfaceChanged(null, 0, width, height);
		engine.onVisibilityChanged(true);
	}

	void frames(long millis) {
		// Advances Robolectric's clock and runs what falls due, about one frame per 16 ms while
		// visible; the stub's frame delta comes from that clock.
		ShadowLooper.idleMainLooper(millis, MILLISECONDS);
	}

	void touch(int action, float x, float y) {
		// The stub engine casts x and y to int and sends down, move and up to the input processor,
		// in screen coordinates with y growing downwards.
		engine.onTouchEvent(MotionEvent.obtain(0, 0, action, x, y, 0));
	}

	void swipe(float fromX, float toX) {
		touch(MotionEvent.ACTION_DOWN, fromX, 900);
		touch(MotionEvent.ACTION_MOVE, toX, 900);
		touch(MotionEvent.ACTION_UP, toX, 900);
	}

	/** Moves a piece of tinsel to the middle of the background, so that no frame or push takes it past an edge. */
	Image middle(Image piece) {
		piece.setPosition(renderer.background.scaledMinX / 2, renderer.background.scaledMinY / 2);
		return piece;
	}

	@Test
	public void startBuildsTheScene() {
		start(1080, 1920);
		frames(100);
		assertEquals(3, renderer.stage.getActors().size);
		assertSame(renderer.treeActor, renderer.stage.getActors().get(0));
		assertSame(renderer.lightLayer, renderer.stage.getActors().get(1));
		assertSame(renderer.particleLayer, renderer.stage.getActors().get(2));
		assertEquals(100, renderer.lightParticles.actors.length);
		assertEquals(25, renderer.starParticles.actors.length);
		assertEquals(16, renderer.starDustParticles.actors.length);
		assertEquals(50, renderer.tinselParticles.actors.length);
		assertTrue(renderer.bgImage.getWidth() >= 1080 && renderer.bgImage.getHeight() >= 1920);
	}

	@Test
	public void texturesFollowTheScreenSizeAndCoverIt() {
		// Each row holds width, height and the expected width of the first background texture;
		// each pass starts a new service.
		int[][] sizes = {{1080, 1920, 400}, {800, 480, 300}, {480, 320, 200}};
		String[] dirs = {"texture/a", "texture/b", "texture/c"};
		for (int i = 0; i < 3; i++) {
			start(sizes[i][0], sizes[i][1]);
			assertEquals(dirs[i], renderer.textureDir);
			assertEquals(sizes[i][2], renderer.background.textures[0].getWidth());
			// The 2:1 backgrounds fit the height exactly and overflow the width.
			assertEquals(sizes[i][1], renderer.background.minY, 0.01f);
			assertEquals(2 * sizes[i][1], renderer.background.minX, 0.01f);
		}
	}

	@Test
	public void settingsShapeTheSceneAndBadValuesFallBack() {
		// Quantity "10" gives 20 lights, 5 stars and 3 star-dust pieces; "big" is no number, so
		// particleSize falls back to 1.0.
		prefs.edit().putString("settings_light_quantity", "10").putBoolean("settings_particle_key", false)
				.putBoolean("settings_saving_key", true).putString("settings_particle_size", "big")
				.putInt("settings_scroll_key", 3).commit();
		start(1080, 1920);
		assertEquals(20, renderer.lightParticles.actors.length);
		assertEquals(5, renderer.starParticles.actors.length);
		assertEquals(3, renderer.starDustParticles.actors.length);
		assertNull(renderer.tinselParticles);
		assertEquals(25, TreeWallpaperRenderer.frameInterval);
		assertEquals(1.0f, renderer.particleSize, 0);
		assertTrue(renderer.scrollEnabled);
		// Frames run with no tinsel.
		frames(100);
	}

	@Test
	public void framesRunWhileVisibleAndTheSensorFollows() {
		start(1080, 1920);
		Image piece = middle(renderer.tinselParticles.actors[0]);
		float y = piece.getY();
		frames(100);
		assertTrue(piece.getY() < y);
		assertTrue(shadowOf(sensors).hasListener(renderer.sensorListener));

		// Hiding right after a touch stops the sensor too.
		BaseRenderer.lastTouchTime = System.currentTimeMillis();
		// Hiding pauses the stub engine, which drops the posted frame, so the piece keeps its
		// exact y.
		engine.onVisibilityChanged(false);
		assertFalse(shadowOf(sensors).hasListener(renderer.sensorListener));
		y = piece.getY();
		frames(100);
		assertEquals(y, piece.getY(), 0);

		engine.onVisibilityChanged(true);
		assertTrue(shadowOf(sensors).hasListener(renderer.sensorListener));

		LwpService.currentState = 7;
		WallpaperEngine preview = (WallpaperEngine) service.onCreateEngine();
		// This is set before onSurfaceCreated, where the engine records currentState: index 1 for
		// a preview, 0 otherwise.
		preview.preview = true;
		preview.onSurfaceCreated(null);
		assertEquals(7, LwpService.engineStates[1]);
		LwpService.currentState = 3;
		service.onCreateEngine().onSurfaceCreated(null);
		assertEquals(3, LwpService.engineStates[0]);
		assertEquals(7, LwpService.engineStates[1]);
	}

	@Test
	public void swipeSlidesTheTreeOneStepWithinTheTiers() {
		start(1080, 1920);
		frames(100);
		float x = renderer.treeActor.getX();
		int step = renderer.scrollDistance;
		assertTrue(step > 0);

		// 30 px is too short to change scrollIndex; the 100 px swipes below do.
		swipe(500, 530);
		frames(1000);
		assertEquals(0, renderer.scrollIndex);

		swipe(500, 600);
		// With no frame between them the second swipe adds nothing: scrollIndex is 1 and the tree
		// ends one step right.
		swipe(500, 600);
		assertEquals(1, renderer.scrollIndex);
		frames(1000);
		assertEquals(x + step, renderer.treeActor.getX(), 0.5f);

		// More swipes stop at tiers / 2 steps, such as 2 steps of 60 px, 120 px, for the 4 tiers
		// expected at 1920 x 1080.
		for (int i = 0; i < renderer.tiers; i++) {
			swipe(500, 600);
			frames(1000);
		}
		assertEquals(renderer.tiers / 2, renderer.scrollIndex);
		assertEquals(x + step * renderer.tiers / 2, renderer.treeActor.getX(), 0.5f);
		assertTrue(renderer.effects.isEmpty());
	}

	@Test
	public void tapPushesNearTinselAway() {
		// Speed "0" keeps the tinsel still, so only the tap moves it.
		prefs.edit().putString("settings_particle_speed", "0").commit();
		start(1080, 1920);
		frames(50);
		Image near = middle(renderer.tinselParticles.actors[0]);
		// The screen point lies 50 px right of the piece's centre: add the particle layer's offset
		// and flip y against the 1920 px height.
		int x = (int) (renderer.particleLayer.getX() + near.getX() + near.getWidth() / 2 + 50);
		int y = (int) (1920 - renderer.particleLayer.getY() - near.getY() - near.getHeight() / 2);
		float touchX = x - renderer.particleLayer.getX(), touchY = 1920 - y - renderer.particleLayer.getY();
		float[] before = new float[50];
		for (int i = 0; i < 50; i++) {
			before[i] = distance(renderer.tinselParticles.actors[i], touchX, touchY);
		}

		touch(MotionEvent.ACTION_DOWN, x, y);
		touch(MotionEvent.ACTION_UP, x, y);
		frames(50);
		for (int i = 0; i < 50; i++) {
			float after = distance(renderer.tinselParticles.actors[i], touchX, touchY);
			// Pieces within 0.2 of the width (216 px) move 216 px further off, give or take 44.2;
			// the near piece starts 50 px away.
			if (before[i] <= 0.2f * 1080) {
				assertEquals(before[i] + 0.2f * 1080, after, 0.04f * 1080 + 1);
			} else {
				assertEquals(before[i], after, 0.01f);
			}
		}
	}

	static float distance(Image actor, float x, float y) {
		return (float) Math.hypot(actor.getX() + actor.getWidth() / 2 - x, actor.getY() + actor.getHeight() / 2 - y);
	}

	@Test
	public void lightsSitOnTheirPlacesAndPulse() {
		start(1080, 1920);
		Image light = renderer.lightParticles.actors[0];
		assertEquals(renderer.lightX[0], light.getX() + light.getWidth() / 2, 0.01f);
		assertEquals(renderer.lightY[0], light.getY() + light.getHeight() / 2, 0.01f);
		float low = 1, high = 0;
		for (int i = 0; i < 30; i++) {
			frames(100);
			low = Math.min(low, light.getColor().a);
			// high keeps only the brightest alpha seen after low dipped below 0.5, so passing both
			// checks means the light dimmed and came back.
			high = low < 0.5f ? Math.max(high, light.getColor().a) : 0;
		}
		assertTrue(low < 0.5f);
		assertTrue(high > 0.9f);
	}

	@Test
	public void tinselFollowsEachPathAndComesBackRound() {
		// Expected x and y signs for paths 0 to 3: down, up, right, left.
		int[][] directions = {{0, -1}, {0, 1}, {1, 0}, {-1, 0}};
		for (int path = 0; path < 4; path++) {
			prefs.edit().putString("settings_particle_path_key", "" + path).commit();
			start(1080, 1920);
			Image piece = middle(renderer.tinselParticles.actors[0]);
			float x = piece.getX(), y = piece.getY();
			frames(50);
			assertEquals(directions[path][0], Math.signum(piece.getX() - x), 0);
			assertEquals(directions[path][1], Math.signum(piece.getY() - y), 0);

			float width = renderer.background.minX * renderer.scaleFactor;
			float height = renderer.background.minY * renderer.scaleFactor;
			// Wholly past the edge it moves towards, then one frame.
			float[][] past = {{x, -40 - piece.getHeight()}, {x, height + 40}, {width + 40, y}, {-40 - piece.getWidth(), y}};
			piece.setPosition(past[path][0], past[path][1]);
			frames(16);
			// Each value is the piece's offset from the spot just outside the opposite edge where
			// shiftSprites puts it, such as y = height for path 0. The range -10 to 0 allows for
			// moving inwards in that frame.
			float[] opposite = {piece.getY() - height, -piece.getY() - piece.getHeight(), -piece.getX() - piece.getWidth(), piece.getX() - width};
			assertTrue("path " + path, opposite[path] >= -10 && opposite[path] <= 0);
		}
	}

	@Test
	public void dragStartsEffectsThatGoBackToThePool() {
		prefs.edit().putBoolean("settings_effect_key", true).commit();
		start(1080, 1920);
		frames(50);
		// The touch down adds no effect; each drag starts one.
		touch(MotionEvent.ACTION_DOWN, 500, 900);
		touch(MotionEvent.ACTION_MOVE, 600, 900);
		touch(MotionEvent.ACTION_MOVE, 650, 900);
		assertEquals(2, renderer.effects.size());
		ParticleEffect first = (ParticleEffect) renderer.effects.get(0), second = (ParticleEffect) renderer.effects.get(1);
		assertEquals(600, first.getEmitters().first().getX(), 0);
		assertEquals(1920 - 900, first.getEmitters().first().getY(), 0);
		frames(100);
		assertTrue(first.getEmitters().first().getActiveCount() > 0);

		// After 2 s both effects are complete. The next drag frees both to the pool and obtains
		// one, leaving one free and reusing one of the two.
		frames(2000);
		touch(MotionEvent.ACTION_MOVE, 700, 900);
		assertEquals(1, renderer.effects.size());
		assertEquals(1, renderer.effectPool.getFree());
		assertTrue(renderer.effects.get(0) == first || renderer.effects.get(0) == second);
	}

	@Test
	public void tiltShiftsTheLayersOnlyWithParallax() {
		start(1080, 1920);
		shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder()
				.setSensor(sensors.getDefaultSensor(Sensor.TYPE_ACCELEROMETER)).setValues(new float[] {3, 4, 0}).build());
		frames(100);
		float smoothed = renderer.smoothedSensor[0], range = renderer.background.parallaxRangeX;
		assertTrue(smoothed > 0 && smoothed < 3 && range > 0);
		// The light layer moves one way and the particle layer the other, each by smoothed x times
		// a tenth of parallaxRangeX.
		assertEquals(renderer.treeActor.getX() + smoothed * range * 0.1f, renderer.lightLayer.getX(), 0.01f);
		assertEquals(renderer.treeActor.getX() - smoothed * range * 0.1f, renderer.particleLayer.getX(), 0.01f);

		prefs.edit().putBoolean("settings_parallax_key", false).commit();
		start(1080, 1920);
		frames(100);
		assertEquals(renderer.treeActor.getX(), renderer.lightLayer.getX(), 0);
		assertEquals(renderer.treeActor.getY(), renderer.particleLayer.getY(), 0);
	}

	@Test
	public void resizeRecentresTheTreeAndKeepsTheScene() {
		start(1080, 1920);
		frames(50);
		Image[] tinsel = renderer.tinselParticles.actors;
		engine.onSurfaceChanged(null, 0, 1920, 1080);
		// The same array means the resize kept the tinsel rather than rebuilding it.
		assertSame(tinsel, renderer.tinselParticles.actors);
		assertEquals((1920 - renderer.treeActor.getWidth()) / 2, renderer.treeActor.getX(), 0.01f);
		assertEquals(4, renderer.tiers);
		assertEquals(60, renderer.scrollDistance);
	}
}
