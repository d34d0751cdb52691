// Stand-in for the 2D engine's delay action (short name a.c.e).
package org.cocos2d.a.c;

public class e extends b {
	public e(float duration) {
		super(duration);
	}

	public static e d(float duration) {
		return new e(duration);
	}

	@Override
	protected void update(float t) {
	}
}
