// Stand-in for the 2D engine's menu under its full name (short name e.a_2).
package org.cocos2d.menus;

public class CCMenu extends org.cocos2d.e.a_2 {
	public CCMenu(CCMenuItem... items) {
		super(items);
	}

	public static CCMenu menu(CCMenuItem... items) {
		return new CCMenu(items);
	}
}
