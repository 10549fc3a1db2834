package com.badlogic.gdx.backends.android;

import android.service.wallpaper.WallpaperService;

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
 * onCreateApplication(), whose initialize(listener) hands it the listener.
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
}
