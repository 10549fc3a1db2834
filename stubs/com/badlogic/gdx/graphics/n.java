package com.badlogic.gdx.graphics;

/** Stand-in for the shrunk libGDX build's renamed Texture. */
public class n extends Texture {

	public n(com.badlogic.gdx.c.a file) {
		super(file);
	}

	/** setFilter(min, mag) */
	public void a(o min, o mag) {
		setFilter(TextureFilter.valueOf(min.name()), TextureFilter.valueOf(mag.name()));
	}

	/** getWidth() */
	public int j() {
		return getWidth();
	}

	/** getHeight() */
	public int k() {
		return getHeight();
	}
}
