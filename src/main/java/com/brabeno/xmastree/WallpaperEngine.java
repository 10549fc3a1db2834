/*
 * Wallpaper engine that records LwpService.currentState for each kind of surface. It forwards
 * pause and resume to the listener in LwpService.listenerHolder, skipping the call while none is
 * set.
 */
package com.brabeno.xmastree;

import android.view.SurfaceHolder;

import com.badlogic.gdx.backends.android.AndroidLiveWallpaperService;

final class WallpaperEngine extends AndroidLiveWallpaperService.AndroidWallpaperEngine {
	
	final LwpService service;

	WallpaperEngine(LwpService wallpaperService) {

		// AndroidWallpaperEngine is an inner class of AndroidLiveWallpaperService, so the super
		// call names the enclosing service instance.
		wallpaperService.super();
		service = wallpaperService;
		
	}

	@Override
	public final void onSurfaceCreated(SurfaceHolder holder) {

		super.onSurfaceCreated(holder);

		// Preview surfaces use slot 1 of engineStates, and all others use slot 0.
		if (isPreview()) {
			LwpService.engineStates[1] = LwpService.currentState;
		} else {
			LwpService.engineStates[0] = LwpService.currentState;
		}
	}

	@Override
	public final void onCreate(SurfaceHolder surfaceHolder) {
		
		super.onCreate(surfaceHolder);
		
	}
	
	@Override
	public final void onResume() {
		
		// The listener is notified only after super.onResume() has finished.
		super.onResume();
		ListenerHolder holder = LwpService.listenerHolder;
		if (holder.listener != null) {
			holder.listener.onResume();
		}
		
	}
	
	@Override
	public final void onPause() {
		
		// The listener is notified before super.onPause() runs, so the sensor listener is removed first.
		ListenerHolder holder = LwpService.listenerHolder;
		if (holder.listener != null) {
			holder.listener.onPause();
		}
		super.onPause();
		
	}
	
}
