// Stand-in for the 2D engine's rectangle (short name j.e; full name types.CGRect): a = origin, b = size.
package org.cocos2d.j;

import org.cocos2d.types.CGRect;

public class e {
	public d a;
	public f b;

	public e(d origin, f size) {
		a = origin;
		b = size;
	}

	public static e a(float x, float y, float w, float h) {
		return new CGRect(d.c(x, y), f.a(w, h));
	}

	public static e a(d origin, f size) {
		return a(origin.a, origin.b, size.a, size.b);
	}

	public static boolean a(e r, d p) {
		return r.contains(p.a, p.b);
	}

	public boolean contains(float x, float y) {
		return x >= a.a && x <= a.a + b.a && y >= a.b && y <= a.b + b.b;
	}
}
