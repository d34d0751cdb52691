// Stand-in for the 2D engine's animate action under its full name (short name a.c.a_2).
package org.cocos2d.actions.interval;

import org.cocos2d.nodes.CCAnimation;

public class CCAnimate extends org.cocos2d.a.c.a_2 {
	public CCAnimate(float duration, CCAnimation animation, boolean restore) {
		super(duration, animation, restore);
	}

	public static CCAnimate action(float duration, CCAnimation animation, boolean restore) {
		return new CCAnimate(duration, animation, restore);
	}

	/** Lasts the animation's frame count times its frame delay. */
	public static CCAnimate action(CCAnimation animation) {
		return new CCAnimate(animation.frames.size() * animation.delay, animation, true);
	}
}
