package com.badlogic.gdx.f.a.b;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.ui.Image;

/** Stand-in for the shrunk libGDX build's renamed Image. */
public class b extends Image implements com.badlogic.gdx.f.a.c {

	public b() {
	}

	public b(Texture texture) {
		super(texture);
	}

	public b(TextureRegion region) {
		super(region);
	}

	/** pack() */
	public void l() {
		pack();
	}

	/** setOrigin(x, y) */
	public void d(float x, float y) {
		setOrigin(x, y);
	}

	/** setScale(scale) */
	public void d(float scale) {
		setScale(scale);
	}
}
