package com.badlogic.gdx.f.a;

import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Actor;

/** Stand-in for the shrunk libGDX build's renamed Actor members that Group (e) and Image (b.b) share. */
public interface c {

	/** clear() */
	default void c() {
		((Actor) this).clear();
	}

	/** setPosition(x, y) */
	default void a(float x, float y) {
		((Actor) this).setPosition(x, y);
	}

	/** setSize(width, height) */
	default void c(float width, float height) {
		((Actor) this).setSize(width, height);
	}

	default float e() {
		return ((Actor) this).getX();
	}

	default float f() {
		return ((Actor) this).getY();
	}

	default float g() {
		return ((Actor) this).getWidth();
	}

	default float h() {
		return ((Actor) this).getHeight();
	}

	/** addAction(action) */
	default void a(Action action) {
		((Actor) this).addAction(action);
	}
}
