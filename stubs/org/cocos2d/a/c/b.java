// Stand-in for the 2D engine's timed action base: update(t) with t from 0 to exactly 1 over the duration.
package org.cocos2d.a.c;

import org.cocos2d.actions.base.CCAction;

public abstract class b extends CCAction {
	protected final float duration;
	private float elapsed;

	protected b(float duration) {
		this.duration = duration;
	}

	@Override
	public void start(org.cocos2d.f.h node) {
		super.start(node);
		elapsed = 0;
		begin();
	}

	protected void begin() {
	}

	@Override
	public float step(float dt) {
		elapsed += dt;
		if (elapsed >= duration) {
			update(1);
			return elapsed - duration;
		}
		update(elapsed / duration);
		return -1;
	}

	protected abstract void update(float t);

	/** From s to e; exactly e at t = 1. */
	protected static float lerp(float s, float e, float t) {
		return t >= 1 ? e : s + (e - s) * t;
	}
}
