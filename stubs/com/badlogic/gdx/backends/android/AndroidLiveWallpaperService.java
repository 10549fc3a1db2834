package com.badlogic.gdx.backends.android;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.service.wallpaper.WallpaperService;
import android.view.MotionEvent;
import android.view.SurfaceHolder;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.ApplicationListener;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.backends.headless.mock.graphics.MockGraphics;
import com.badlogic.gdx.backends.headless.mock.input.MockInput;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.utils.GdxNativesLoader;

import java.lang.reflect.Proxy;
import java.nio.IntBuffer;

/**
 * Stand-in for libGDX's Android live wallpaper service, which drives a GL surface that can't run
 * here. On create it loads libGDX's natives, sets the Gdx statics (headless mock graphics and
 * input, the app's assets as files, a GL20 and an Application that do nothing) and calls
 * onCreateApplication(), whose initialize(listener) hands it the listener. Its engine is below.
 */
public abstract class AndroidLiveWallpaperService extends WallpaperService {

	ApplicationListener listener;
	boolean created;
	SurfaceGraphics graphics;

	@Override
	public void onCreate() {
		super.onCreate();
		GdxNativesLoader.load();
		Gdx.graphics = graphics = new SurfaceGraphics();
		graphics.density = getResources().getDisplayMetrics().density;
		Gdx.input = new MockInput() {

			InputProcessor processor;

			@Override
			public void setInputProcessor(InputProcessor processor) {
				this.processor = processor;
			}

			@Override
			public InputProcessor getInputProcessor() {
				return processor;
			}
		};
		Gdx.files = new AndroidFiles(getAssets());
		Gdx.gl = Gdx.gl20 = nothing(GL20.class);
		Gdx.app = nothing(Application.class);
		onCreateApplication();
	}

	public abstract void onCreateApplication();

	public void initialize(ApplicationListener listener) {
		this.listener = listener;
	}

	/** An object of the type that does nothing, but answers every shader as compiled and linked. */
	static <T> T nothing(Class<T> type) {
		return type.cast(Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[] {type}, (proxy, method, args) -> {
			String name = method.getName();
			if (name.equals("hashCode")) {
				return System.identityHashCode(proxy);
			}
			if (name.equals("equals")) {
				return proxy == args[0];
			}
			if (name.startsWith("glGet") && name.endsWith("iv")
					&& (args[1].equals(GL20.GL_COMPILE_STATUS) || args[1].equals(GL20.GL_LINK_STATUS))) {
				((IntBuffer) args[2]).put(0, 1);
			}
			Class<?> result = method.getReturnType();
			if (result == int.class) {
				return name.startsWith("glCreate") ? 1 : 0;
			}
			if (result == boolean.class) {
				return false;
			}
			if (result == float.class) {
				return 0f;
			}
			return result == long.class ? (Object) 0L : null;
		}));
	}

	/** Headless mock graphics that report the surface size, the density and the frame delta. */
	static class SurfaceGraphics extends MockGraphics {

		int width, height;
		float density = 1, delta;

		@Override
		public int getWidth() {
			return width;
		}

		@Override
		public int getHeight() {
			return height;
		}

		@Override
		public float getDeltaTime() {
			return delta;
		}

		@Override
		public float getDensity() {
			return density;
		}
	}

	/**
	 * The wallpaper engine, with no GL: the first surface change creates the service's listener, each
	 * one resizes it; visible resumes (a frame every 16 ms on the main looper, each rendering), hidden
	 * pauses (frames stop); touches go to the input processor.
	 */
	public class AndroidWallpaperEngine extends Engine {

		final Handler handler = new Handler(Looper.getMainLooper());
		final Runnable frame = this::frame;
		long lastFrame;
		/** What isPreview() answers: Android's attach sets it on a device, the host sets it here. */
		public boolean preview;

		@Override
		public boolean isPreview() {
			return preview;
		}

		@Override
		public void onSurfaceChanged(SurfaceHolder holder, int format, int width, int height) {
			super.onSurfaceChanged(holder, format, width, height);
			graphics.width = width;
			graphics.height = height;
			if (!created) {
				created = true;
				listener.create();
			}
			listener.resize(width, height);
		}

		@Override
		public void onVisibilityChanged(boolean visible) {
			super.onVisibilityChanged(visible);
			if (visible) {
				onResume();
			} else {
				onPause();
			}
		}

		/** Resume: frames run. */
		public void onResume() {
			handler.removeCallbacks(frame);
			lastFrame = SystemClock.uptimeMillis();
			handler.post(frame);
		}

		/** Pause: frames stop. */
		public void onPause() {
			handler.removeCallbacks(frame);
		}

		void frame() {
			long now = SystemClock.uptimeMillis();
			graphics.delta = (now - lastFrame) / 1000f;
			lastFrame = now;
			listener.render();
			handler.postDelayed(frame, 16);
		}

		@Override
		public void onTouchEvent(MotionEvent event) {
			InputProcessor input = Gdx.input.getInputProcessor();
			int x = (int) event.getX(), y = (int) event.getY();
			switch (event.getActionMasked()) {
				case MotionEvent.ACTION_DOWN:
					input.touchDown(x, y, 0, 0);
					break;
				case MotionEvent.ACTION_MOVE:
					input.touchDragged(x, y, 0);
					break;
				case MotionEvent.ACTION_UP:
					input.touchUp(x, y, 0, 0);
					break;
			}
		}
	}
}
