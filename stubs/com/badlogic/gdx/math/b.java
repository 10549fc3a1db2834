package com.badlogic.gdx.math;

/** Stand-in for the shrunk libGDX build's renamed Interpolation: the two curves the project uses. */
public abstract class b extends Interpolation {

	/** The tree's slide. */
	public static final Interpolation q = Interpolation.pow3Out;
	/** The tinsel's push. */
	public static final Interpolation w = Interpolation.pow5Out;
}
