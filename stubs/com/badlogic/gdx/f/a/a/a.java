package com.badlogic.gdx.f.a.a;

import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;

/** Stand-in for the shrunk libGDX build's renamed Actions. */
public class a extends Actions {

	/** moveTo(x, y, duration, interpolation) */
	public static e a(float x, float y, float duration, Interpolation interpolation) {
		e move = action(e.class);
		move.setPosition(x, y);
		move.setDuration(duration);
		move.setInterpolation(interpolation);
		return move;
	}

	/** action(type): a pooled action */
	public static <T extends Action> T a(Class<T> type) {
		return action(type);
	}

	/** sequence(first, second) */
	public static Action a(Action first, Action second) {
		return sequence(first, second);
	}

	/** moveBy(amountX, amountY, duration) */
	public static Action a(float amountX, float amountY, float duration) {
		return moveBy(amountX, amountY, duration);
	}

	/** alpha(alpha, duration) */
	public static Action b(float alpha, float duration) {
		return alpha(alpha, duration);
	}

	/** forever(action) */
	public static Action b(Action action) {
		return forever(action);
	}

	/** delay(duration) */
	public static Action c(float duration) {
		return delay(duration);
	}
}
