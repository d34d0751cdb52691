// Stand-in for the 2D engine's base action (full name; the short-name actions all extend it).
package org.cocos2d.actions.base;

import org.cocos2d.f.h;

public abstract class CCAction {
	protected h target;

	public void start(h node) {
		target = node;
	}

	/** Advances by dt; returns the time left over once finished, or a negative value while running. */
	public abstract float step(float dt);
}
