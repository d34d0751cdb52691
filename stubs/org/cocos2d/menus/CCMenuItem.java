// Stand-in for the 2D engine's menu item (full name; short name e.c is its thin subclass, so every item is both):
// e_2 is enabled, a() selected, b() unselected, c() activate (calls target.selector(item)).
package org.cocos2d.menus;

import org.cocos2d.f.h;

public class CCMenuItem extends h {
	public boolean e_2 = true;
	protected boolean selected;
	private final Object target;
	private final String selector;

	protected CCMenuItem(Object target, String selector) {
		this.target = target;
		this.selector = selector;
		setAnchorPoint(0.5f, 0.5f);
	}

	public void a(boolean enabled) {
		e_2 = enabled;
	}

	public void a() {
		selected = true;
	}

	public void b() {
		selected = false;
	}

	public void c() {
		if (e_2 && target != null)
			org.cocos2d.f.c.call(target, selector, this);
	}
}
