// Stand-in for the 2D engine's menu item (short name e.c); its members live in menus.CCMenuItem.
package org.cocos2d.e;

public class c extends org.cocos2d.menus.CCMenuItem {
	protected c(Object target, String selector) {
		super(target, selector);
	}
}
