package com.badlogic.gdx.graphics.g2d;

import com.badlogic.gdx.utils.Pool;

/**
 * Stand-in for the shrunk libGDX build's renamed ParticleEffectPool: it hands out copies of its
 * template as b effects.
 */
public class c extends Pool<b> {

	final b template;

	public c(b template) {
		this.template = template;
	}

	@Override
	protected b newObject() {
		return new b(template);
	}

	@Override
	protected void reset(b effect) {
		effect.reset();
	}

	/** obtain() */
	public b a() {
		return obtain();
	}

	/** free(effect) */
	public void a(b effect) {
		free(effect);
	}
}
