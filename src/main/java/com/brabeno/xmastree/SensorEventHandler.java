package com.brabeno.xmastree;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;

/**
 * Copies accelerometer x and y into TreeWallpaperRenderer's static fields. The renderer reads and
 * smooths them in render().
 */
final class SensorEventHandler implements SensorEventListener {
	
	final TreeWallpaperRenderer renderer;

	SensorEventHandler(TreeWallpaperRenderer r) {

		renderer = r;
	}

	@Override
	public final void onSensorChanged(SensorEvent event) {
		
		// Track accelerometer readings
		if (event.sensor.getType() == Sensor.TYPE_ACCELEROMETER) {
			TreeWallpaperRenderer.accelX = event.values[0];
			TreeWallpaperRenderer.accelY = event.values[1];
		}
	}

	@Override
	public final void onAccuracyChanged(Sensor sensor, int accuracy) {
	}
}
