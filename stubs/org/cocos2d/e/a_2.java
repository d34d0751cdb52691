// Stand-in for the 2D engine's menu (short name e.a_2; full name menus.CCMenu): a targeted touch delegate at -128,
// swallowing, that presses the enabled, visible item under the touch and activates it on release inside.
package org.cocos2d.e;

import android.view.MotionEvent;

import org.cocos2d.events.CCTouchDispatcher;
import org.cocos2d.f.h;
import org.cocos2d.j.d;
import org.cocos2d.menus.CCMenu;
import org.cocos2d.menus.CCMenuItem;

public class a_2 extends org.cocos2d.d.b {
	private boolean enabled = true;
	private CCMenuItem pressed;

	protected a_2(CCMenuItem... items) {
		for (CCMenuItem it : items)
			addChild(it);
		a(true);
	}

	public static a_2 a(c... items) {
		return new CCMenu(items);
	}

	public void setEnabled(boolean on) {
		enabled = on;
	}

	@Override
	protected void registerTouch() {
		CCTouchDispatcher.sharedDispatcher().addTargetedDelegate(this, -128, true);
	}

	private CCMenuItem itemAt(MotionEvent ev) {
		d p = org.cocos2d.f.c.e().a(d.c(ev.getX(), ev.getY()));
		CCMenuItem hit = null;
		for (h n : getChildren()) {
			if (!(n instanceof CCMenuItem))
				continue;
			CCMenuItem it = (CCMenuItem) n;
			d q = it.convertToNodeSpace(p.a, p.b);
			if (it.e_2 && it.shown() && q.a >= 0 && q.b >= 0 && q.a <= it.getContentSize().a && q.b <= it.getContentSize().b)
				hit = it;
		}
		return hit;
	}

	@Override
	public boolean ccTouchesBegan(MotionEvent ev) {
		if (!enabled || pressed != null || !shown() || (pressed = itemAt(ev)) == null)
			return false;
		pressed.a();
		return true;
	}

	/**
	 * Moves are not tracked, so an item stays pressed while the touch leaves it and is rechecked
	 * only on release; the engine's menu reselects on each move.
	 */
	@Override
	public boolean ccTouchesEnded(MotionEvent ev) {
		CCMenuItem it = pressed;
		pressed = null;
		if (it != null) {
			it.b();
			if (itemAt(ev) == it)
				it.c();
		}
		return true;
	}

	@Override
	public boolean ccTouchesCancelled(MotionEvent ev) {
		if (pressed != null)
			pressed.b();
		pressed = null;
		return true;
	}
}
