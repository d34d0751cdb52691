// Stand-in for the 2D engine's spawn action (short name a.c.p): actions run together until the last one ends.
package org.cocos2d.a.c;

import org.cocos2d.actions.base.CCAction;

public class p extends CCAction {
	private final CCAction[] actions;
	private boolean[] done;

	public p(CCAction... actions) {
		this.actions = actions;
	}

	public static p a(CCAction... actions) {
		return new p(actions);
	}

	@Override
	public void start(org.cocos2d.f.h node) {
		super.start(node);
		done = new boolean[actions.length];
		for (CCAction a : actions)
			a.start(node);
	}

	@Override
	public float step(float dt) {
		float left = dt;
		for (int i = 0; i < actions.length; i++) {
			if (done[i])
				continue;
			float r = actions[i].step(dt);
			if (r < 0)
				left = -1;
			else {
				done[i] = true;
				if (left >= 0)
					left = Math.min(left, r);
			}
		}
		return left;
	}
}
