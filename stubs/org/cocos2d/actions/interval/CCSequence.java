// Stand-in for the 2D engine's sequence action under its full name (short name a.c.o).
package org.cocos2d.actions.interval;

import org.cocos2d.actions.base.CCAction;

public class CCSequence extends org.cocos2d.a.c.o {
	public CCSequence(CCAction... actions) {
		super(actions);
	}

	public static CCSequence actions(CCAction... actions) {
		return new CCSequence(actions);
	}
}
