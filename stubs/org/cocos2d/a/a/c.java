// Stand-in for the 2D engine's repeat-forever action (short name a.a.c): restarts its action each time it ends.
package org.cocos2d.a.a;

import org.cocos2d.actions.base.CCAction;

public class c extends CCAction {
	private final CCAction action;

	public c(CCAction action) {
		this.action = action;
	}

	public static c a(CCAction action) {
		return new c(action);
	}

	@Override
	public void start(org.cocos2d.f.h node) {
		super.start(node);
		action.start(node);
	}

	@Override
	public float step(float dt) {
		float r = action.step(dt);
		if (r >= 0) {
			action.start(target);
			if (r > 0 && r < dt)
				action.step(r);
		}
		return -1;
	}
}
