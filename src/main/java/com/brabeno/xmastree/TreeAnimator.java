package com.brabeno.xmastree;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.ParticleEffectPool;
import com.badlogic.gdx.graphics.g2d.ParticleEffectPool.PooledEffect;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * The animations of TreeWallpaperRenderer: lights that pulse, tinsel that drifts along a path and
 * comes back round, and particle effects under the finger.
 */
final class TreeAnimator {

	/**
	 * Centres each actor on (x[i], y[i]) and pulses its alpha down to low and back up forever, each
	 * half taking frames * frameInterval ms, each actor starting after a random part of that time.
	 */
	static void pulseSprites(ParticleSpawner sprites, float[] x, float[] y, float low, float frames, long frameInterval) {

		float half = frames * frameInterval / 1000f;
		for (int i = 0; i < sprites.actors.length; i++) {
			Image actor = sprites.actors[i];
			actor.setPosition(x[i] - actor.getWidth() / 2, y[i] - actor.getHeight() / 2);
			actor.addAction(Actions.sequence(Actions.delay(MathUtils.random(0f, half)),
					Actions.forever(Actions.sequence(Actions.alpha(low, half), Actions.alpha(1f, half)))));
		}
	}

	/**
	 * Places each piece at random on the scaled background and moves it forever along the path,
	 * particleSpeed px every frameInterval ms: 0 down, 1 up, 2 right, 3 left, any other as 0.
	 */
	static void animateByDirection(ParticleSpawner tinsel, int particlePath, ScreenScaler background, float particleSpeed, long frameInterval) {

		float dx = 0, dy = 0;
		switch (particlePath) {
			case 1:
				dy = particleSpeed;
				break;
			case 2:
				dx = particleSpeed;
				break;
			case 3:
				dx = -particleSpeed;
				break;
			default:
				dy = -particleSpeed;
		}
		for (Image actor : tinsel.actors) {
			actor.setPosition(MathUtils.random(0f, background.scaledMinX), MathUtils.random(0f, background.scaledMinY));
			actor.addAction(Actions.forever(Actions.moveBy(dx, dy, frameInterval / 1000f)));
		}
	}

	/**
	 * Runs each frame: a piece that has wholly left the background on the side it moves towards comes
	 * back just outside the opposite side, at a random place along it.
	 */
	static void shiftSprites(boolean particleOn, ParticleSpawner tinsel, ScreenScaler background, float scaleFactor, int particlePath) {

		if (!particleOn) {
			return;
		}
		float width = background.minX * scaleFactor, height = background.minY * scaleFactor;
		for (Image actor : tinsel.actors) {
			switch (particlePath) {
				case 1:
					if (actor.getY() > height) {
						actor.setPosition(MathUtils.random(0f, width), -actor.getHeight());
					}
					break;
				case 2:
					if (actor.getX() > width) {
						actor.setPosition(-actor.getWidth(), MathUtils.random(0f, height));
					}
					break;
				case 3:
					if (actor.getX() + actor.getWidth() < 0) {
						actor.setPosition(width, MathUtils.random(0f, height));
					}
					break;
				default:
					if (actor.getY() + actor.getHeight() < 0) {
						actor.setPosition(MathUtils.random(0f, width), height);
					}
			}
		}
	}

	/**
	 * Runs on each pan at the finger's screen position: finished effects go back to the pool, and
	 * with effectOn one more starts at the finger.
	 */
	static void updateEffects(ParticleEffectPool pool, ArrayList effects, float x, float y, boolean effectOn) {

		for (Iterator it = effects.iterator(); it.hasNext();) {
			PooledEffect effect = (PooledEffect) it.next();
			if (effect.isComplete()) {
				pool.free(effect);
				it.remove();
			}
		}
		if (effectOn) {
			PooledEffect effect = pool.obtain();
			effect.setPosition(x, Gdx.graphics.getHeight() - y);
			effect.start();
			effects.add(effect);
		}
	}

}
