package com.badlogic.gdx.f.a.a;

import com.badlogic.gdx.scenes.scene2d.actions.RunnableAction;

/** Stand-in for the shrunk libGDX build's renamed RunnableAction. */
public class j extends RunnableAction {

	/** setRunnable(runnable) */
	public void a(Runnable runnable) {
		setRunnable(runnable);
	}
}
