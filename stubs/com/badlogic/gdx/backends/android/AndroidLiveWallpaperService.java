package com.badlogic.gdx.backends.android;

import android.service.wallpaper.WallpaperService;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.ApplicationListener;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.backends.headless.mock.input.MockInput;
import com.badlogic.gdx.g;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.utils.GdxNativesLoader;

import java.lang.reflect.Proxy;
import java.nio.IntBuffer;

/**
 * Stand-in for libGDX's Android live wallpaper service, which drives a GL surface that can't run
 * here. On create it loads libGDX's natives, sets the renamed and the real Gdx statics (headless
 * mock graphics and input, the app's assets as files, a GL20 and an Application that do nothing)
 * and calls onCreateApplication(), whose initialize(listener) hands it the listener.
 */
public abstract class AndroidLiveWallpaperService extends WallpaperService {

	ApplicationListener listener;
	boolean created;

	@Override
	public void onCreate() {
		super.onCreate();
		GdxNativesLoader.load();
		g.b = new g.Screen();
		g.b.density = getResources().getDisplayMetrics().density;
		g.d = new MockInput() {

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
		g.e = new g.Assets(getAssets());
		g.g = nothing(GL20.class);
		Gdx.app = nothing(Application.class);
		Gdx.graphics = g.b;
		Gdx.input = g.d;
		Gdx.gl = Gdx.gl20 = g.g;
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
}
