/*
 * Holds the one VisibilityListener that WallpaperEngine forwards pause and resume to.
 */
package com.brabeno.xmastree;

public final class ListenerHolder {
	
	public VisibilityListener listener;

}
