package com.badlogic.gdx.graphics.g2d;

import com.badlogic.gdx.graphics.Texture;

/** Stand-in for the shrunk libGDX build's renamed TextureRegion. */
public class s extends TextureRegion {

	public s(Texture texture, int x, int y, int width, int height) {
		super(texture, x, y, width, height);
	}
}
