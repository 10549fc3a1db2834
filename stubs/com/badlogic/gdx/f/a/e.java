package com.badlogic.gdx.f.a;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;

/** Stand-in for the shrunk libGDX build's renamed Group. */
public class e extends Group implements c {

	/** addActor(actor) */
	public void b(Actor actor) {
		addActor(actor);
	}
}
