package com.badlogic.gdx;

import android.content.res.AssetManager;

import com.badlogic.gdx.backends.headless.mock.graphics.MockGraphics;
import com.badlogic.gdx.graphics.GL20;

/**
 * Stand-in for the shrunk libGDX build's renamed Gdx: the statics that the project reads. The
 * wallpaper backend stand-in sets them, and the real Gdx statics to the same objects.
 */
public final class g {

	/** Graphics. */
	public static Screen b;
	/** Input. */
	public static Input d;
	/** Files. */
	public static Assets e;
	/** GL20. */
	public static GL20 g;

	/** Headless mock graphics that report the surface size, the density and the frame delta. */
	public static class Screen extends MockGraphics {

		public int width, height;
		public float density = 1, delta;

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

		public int a() {
			return getWidth();
		}

		public int b() {
			return getHeight();
		}

		public float c() {
			return getDeltaTime();
		}

		public float d() {
			return getDensity();
		}
	}

	/** Internal files, read from the app's assets. */
	public static class Assets {

		final AssetManager assets;

		public Assets(AssetManager assets) {
			this.assets = assets;
		}

		public com.badlogic.gdx.c.a a(String path) {
			return new com.badlogic.gdx.c.a(path, assets);
		}
	}
}
