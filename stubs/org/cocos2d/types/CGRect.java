// Stand-in for the 2D engine's rectangle under its full name (short name j.e).
package org.cocos2d.types;

import org.cocos2d.j.d;
import org.cocos2d.j.e;
import org.cocos2d.j.f;

public class CGRect extends e {
	public CGRect(d origin, f size) {
		super(origin, size);
	}

	public static boolean containsPoint(e r, d p) {
		return a(r, p);
	}
}
