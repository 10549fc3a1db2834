package com.badlogic.gdx.graphics.g2d;

import com.badlogic.gdx.math.Matrix4;

/** Stand-in for the shrunk libGDX build's renamed SpriteBatch, with its projection in a. */
public class o extends SpriteBatch {

	public final Projection a = new Projection();

	/** begin(), with a as the projection */
	public void a() {
		setProjectionMatrix(a);
		begin();
	}

	/** end() */
	public void c() {
		end();
	}

	/** The batch's projection. */
	public static class Projection extends Matrix4 {

		/** To a width by height screen. */
		public void a(float width, float height) {
			setToOrtho2D(0, 0, width, height);
		}
	}
}
