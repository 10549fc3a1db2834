package com.badlogic.gdx.backends.android;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.service.wallpaper.WallpaperService;
import android.view.MotionEvent;
import android.view.SurfaceHolder;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputProcessor;

/**
 * Stand-in for libGDX's Android wallpaper engine, with no GL: the first surface change creates the
 * service's listener, each one resizes it; visible resumes (a(): a frame every 16 ms on the main
 * looper, each rendering), hidden pauses (b(): frames stop); touches go to the input processor.
 */
public class o extends WallpaperService.Engine {

	final AndroidLiveWallpaperService service;
	final Handler handler = new Handler(Looper.getMainLooper());
	final Runnable frame = this::frame;
	long lastFrame;
	/** What isPreview() answers: Android's attach sets it on a device, the host sets it here. */
	public boolean preview;

	public o(AndroidLiveWallpaperService service) {
		service.super();
		this.service = service;
	}

	@Override
	public boolean isPreview() {
		return preview;
	}

	@Override
	public void onSurfaceChanged(SurfaceHolder holder, int format, int width, int height) {
		super.onSurfaceChanged(holder, format, width, height);
		service.graphics.width = width;
		service.graphics.height = height;
		if (!service.created) {
			service.created = true;
			service.listener.create();
		}
		service.listener.resize(width, height);
	}

	@Override
	public void onVisibilityChanged(boolean visible) {
		super.onVisibilityChanged(visible);
		if (visible) {
			a();
		} else {
			b();
		}
	}

	/** Resume: frames run. */
	public void a() {
		handler.removeCallbacks(frame);
		lastFrame = SystemClock.uptimeMillis();
		handler.post(frame);
	}

	/** Pause: frames stop. */
	public void b() {
		handler.removeCallbacks(frame);
	}

	void frame() {
		long now = SystemClock.uptimeMillis();
		service.graphics.delta = (now - lastFrame) / 1000f;
		lastFrame = now;
		service.listener.render();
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
