package com.badlogic.gdx.d;

/** Stand-in for the shrunk libGDX build's renamed gesture listener: the gestures the project takes. */
public interface b {

	/** Touch down. */
	boolean a(float x, float y, int pointer, int button);

	/** Pan. */
	boolean a(float x, float y, float deltaX, float deltaY);

	/** Pan stop, at x. */
	boolean a(float x);
}
