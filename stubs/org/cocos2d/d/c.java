// Stand-in for the 2D engine's scene (short name d.c): the design-sized root of a node tree.
package org.cocos2d.d;

import org.cocos2d.f.h;

public class c extends h {
	public c() {
		ignoreAnchor = true;
		setAnchorPoint(0.5f, 0.5f);
		setContentSize(480, 800);
	}

	public static c g() {
		return new c();
	}
}
