package com.badlogic.gdx.f.a.a;

import com.badlogic.gdx.scenes.scene2d.actions.MoveToAction;

/** Stand-in for the shrunk libGDX build's renamed MoveToAction. */
public class e extends MoveToAction {
}
