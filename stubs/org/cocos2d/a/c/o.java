// Stand-in for the 2D engine's sequence action (short name a.c.o; full name CCSequence): one action after another,
// time left over by one going to the next.
package org.cocos2d.a.c;

import org.cocos2d.actions.base.CCAction;

public class o extends CCAction {
	private final CCAction[] actions;
	private int cur;

	public o(CCAction... actions) {
		this.actions = actions;
	}

	public static o a(CCAction... actions) {
		return new o(actions);
	}

	@Override
	public void start(org.cocos2d.f.h node) {
		super.start(node);
		cur = 0;
		actions[0].start(node);
	}

	@Override
	public float step(float dt) {
		while (true) {
			float r = actions[cur].step(dt);
			if (r < 0 || ++cur == actions.length)
				return r;
			actions[cur].start(target);
			dt = r;
		}
	}
}
