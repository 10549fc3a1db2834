package com.brabeno.xmastree;

/**
 * WallpaperEngine calls onResume after super.onResume() and onPause before super.onPause().
 */
public interface VisibilityListener {
	
	void onResume();
	void onPause();

}
