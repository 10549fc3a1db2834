package com.brabeno.xmastree;

import com.badlogic.gdx.backends.android.AndroidLiveWallpaperService;

/**
 * The wallpaper service that Android starts. Its engines record currentState in engineStates, and
 * listenerHolder reaches the newest renderer.
 */
public final class LwpService extends AndroidLiveWallpaperService {

	static int currentState;
	static int[] engineStates = new int[2];
	static ListenerHolder listenerHolder = new ListenerHolder();

	@Override
	public void onCreateApplication() {
		initialize(new TreeWallpaperRenderer(this));
	}

	@Override
	public Engine onCreateEngine() {
		return new WallpaperEngine(this);
	}
}
