package com.badlogic.gdx.f.a;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.utils.Scaling;
import com.badlogic.gdx.utils.viewport.ScalingViewport;

/** Stand-in for the shrunk libGDX build's renamed Stage, with its viewport as v. */
public class h extends Stage {

	public h() {
		super(new v());
	}

	/** addActor(actor) */
	public void a(Actor actor) {
		addActor(actor);
	}

	/** act(delta) */
	public void a(float delta) {
		act(delta);
	}

	/** draw() */
	public void a() {
		draw();
	}

	/** clear() */
	public void c() {
		clear();
	}

	/** unfocusAll() */
	public void d() {
		unfocusAll();
	}

	/** getViewport() */
	public v e() {
		return (v) getViewport();
	}

	/** The renamed ScalingViewport that a Stage makes by default. */
	public static class v extends ScalingViewport {

		v() {
			super(Scaling.stretch, Gdx.graphics.getWidth(), Gdx.graphics.getHeight(), new OrthographicCamera());
		}

		/** setWorldSize(width, height) */
		public void a(float width, float height) {
			setWorldSize(width, height);
		}

		/** update(screenWidth, screenHeight) */
		public void a(int screenWidth, int screenHeight) {
			update(screenWidth, screenHeight);
		}
	}
}
