// Stand-in for the 2D engine's call-function action under its full name (short name a.b.a_2).
package org.cocos2d.actions.instant;

public class CCCallFunc extends org.cocos2d.a.b.a_2 {
	public CCCallFunc(Object owner, String name) {
		super(owner, name);
	}

	public static CCCallFunc action(Object owner, String name) {
		return new CCCallFunc(owner, name);
	}
}
