// Stand-in for the 2D engine's move-by action under its full name (short name a.c.j).
package org.cocos2d.actions.interval;

import org.cocos2d.types.CGPoint;

public class CCMoveBy extends org.cocos2d.a.c.j {
	public CCMoveBy(float duration, CGPoint delta) {
		super(duration, delta);
	}

	public static CCMoveBy action(float duration, CGPoint delta) {
		return new CCMoveBy(duration, delta);
	}
}
