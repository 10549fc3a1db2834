package com.badlogic.gdx.graphics.g2d;

import com.badlogic.gdx.files.FileHandle;

/** Stand-in for the shrunk libGDX build's renamed ParticleEffect. */
public class b extends ParticleEffect {

	public b() {
	}

	public b(b effect) {
		super(effect);
	}

	/** load(effectFile, imagesDir) */
	public void a(FileHandle effectFile, FileHandle imagesDir) {
		load(effectFile, imagesDir);
	}

	/** draw(batch, delta) */
	public void a(Batch batch, float delta) {
		draw(batch, delta);
	}

	/** setPosition(x, y) */
	public void a(float x, float y) {
		setPosition(x, y);
	}

	/** start() */
	public void b() {
		start();
	}

	/** isComplete() */
	public boolean c() {
		return isComplete();
	}
}
