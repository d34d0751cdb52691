// Stand-in for the 2D engine's fade-out action (short name a.c.g): opacity 255 to 0.
package org.cocos2d.a.c;

public class g extends h {
	public g(float duration) {
		super(duration, 0);
	}

	public static g d(float duration) {
		return new g(duration);
	}

	@Override
	protected int from() {
		return 255;
	}
}
