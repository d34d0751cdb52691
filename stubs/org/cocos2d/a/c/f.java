// Stand-in for the 2D engine's fade-in action (short name a.c.f): opacity 0 to 255.
package org.cocos2d.a.c;

public class f extends h {
	public f(float duration) {
		super(duration, 255);
	}

	public static f d(float duration) {
		return new f(duration);
	}

	@Override
	protected int from() {
		return 0;
	}
}
