package com.badlogic.gdx;

/**
 * Stand-in for the shrunk libGDX build's renamed ApplicationListener: a() create, a(w, h) resize,
 * b() render. The real listener's methods hand on to them.
 */
public interface c_2 extends ApplicationListener {

	void a();

	void a(int width, int height);

	void b();

	@Override
	default void create() {
		a();
	}

	@Override
	default void resize(int width, int height) {
		a(width, height);
	}

	@Override
	default void render() {
		b();
	}

	@Override
	default void pause() {
	}

	@Override
	default void resume() {
	}

	@Override
	default void dispose() {
	}
}
