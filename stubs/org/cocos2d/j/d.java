// Stand-in for the 2D engine's point (short name j.d; full name types.CGPoint): a = x, b = y.
package org.cocos2d.j;

import org.cocos2d.types.CGPoint;

public class d {
	public float a, b;

	public d(float x, float y) {
		a = x;
		b = y;
	}

	public void b(float x, float y) {
		a = x;
		b = y;
	}

	public static CGPoint c(float x, float y) {
		return new CGPoint(x, y);
	}

	public static d a(float x, float y) {
		return c(x, y);
	}

	public static d b() {
		return c(0, 0);
	}

	public static d b(d p, d q) {
		return c(p.a + q.a, p.b + q.b);
	}

	public static d c(d p, d q) {
		return c(p.a - q.a, p.b - q.b);
	}
}
