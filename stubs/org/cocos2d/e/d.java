// Stand-in for the 2D engine's sprite menu item (short name e.d): shows its normal, selected or disabled node.
package org.cocos2d.e;

import org.cocos2d.f.h;

public class d extends c {
	private h normal, pressed, disabled;

	public d(h normal, h selected, h disabled, Object target, String selector) {
		super(target, selector);
		a(normal);
		b(selected);
		c(disabled);
	}

	public static d a(h normal, h selected, Object target, String selector) {
		return new d(normal, selected, null, target, selector);
	}

	public void a(h node) {
		normal = put(normal, node);
		setContentSize(node.getContentSize().a, node.getContentSize().b);
		show();
	}

	public void b(h node) {
		pressed = put(pressed, node);
		show();
	}

	public void c(h node) {
		disabled = put(disabled, node);
		show();
	}

	private h put(h old, h node) {
		if (old != null && old != node && count(old) == 1)
			removeChild(old, true);
		if (node != null && node.getParent() == null) {
			node.setAnchorPoint(0, 0);
			node.setPosition(0, 0);
			addChild(node);
		}
		return node;
	}

	private int count(h n) {
		return (n == normal ? 1 : 0) + (n == pressed ? 1 : 0) + (n == disabled ? 1 : 0);
	}

	private void show() {
		h cur = !e_2 && disabled != null ? disabled : selected && pressed != null ? pressed : normal;
		for (h n : new h[] { normal, pressed, disabled })
			if (n != null)
				n.setVisible(n == cur);
	}

	@Override
	public void a(boolean enabled) {
		super.a(enabled);
		show();
	}

	@Override
	public void a() {
		super.a();
		show();
	}

	@Override
	public void b() {
		super.b();
		show();
	}
}
