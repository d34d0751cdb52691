// Stand-in for the 2D engine's move-to action under its full name (short name a.c.k).
package org.cocos2d.actions.interval;

import org.cocos2d.types.CGPoint;

public class CCMoveTo extends org.cocos2d.a.c.k {
	public CCMoveTo(float duration, CGPoint to) {
		super(duration, to);
	}

	public static CCMoveTo action(float duration, CGPoint to) {
		return new CCMoveTo(duration, to);
	}
}
