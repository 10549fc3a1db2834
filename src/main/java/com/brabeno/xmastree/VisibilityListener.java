package com.brabeno.xmastree;

/**
 * WallpaperEngine calls onResume after super.a() and onPause before super.b().
 */
public interface VisibilityListener {
	
	void onResume();
	void onPause();

}
