package com.badlogic.gdx.math;

/** Stand-in for the shrunk libGDX build's renamed MathUtils, which is final: hands on to it. */
public final class r {

	/** A random int from 0 to range, both included. */
	public static int a(int range) {
		return MathUtils.random(range);
	}

	/** A random float from start to end. */
	public static float a(float start, float end) {
		return MathUtils.random(start, end);
	}
}
