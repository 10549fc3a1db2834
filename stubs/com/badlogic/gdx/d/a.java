package com.badlogic.gdx.d;

import com.badlogic.gdx.input.GestureDetector;

/** Stand-in for the shrunk libGDX build's renamed GestureDetector: forwards touch down, pan and pan stop. */
public class a extends GestureDetector {

	public a(final b listener) {
		super(new GestureAdapter() {

			@Override
			public boolean touchDown(float x, float y, int pointer, int button) {
				return listener.a(x, y, pointer, button);
			}

			@Override
			public boolean pan(float x, float y, float deltaX, float deltaY) {
				return listener.a(x, y, deltaX, deltaY);
			}

			@Override
			public boolean panStop(float x, float y, int pointer, int button) {
				return listener.a(x);
			}
		});
	}
}
