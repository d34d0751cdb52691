// Stand-in for the 2D engine's rotate-to action (short name a.c.m): turns the short way to the given angle.
package org.cocos2d.a.c;

public class m extends l {
	private final float to;

	public m(float duration, float degrees) {
		super(duration, 0);
		to = degrees;
	}

	public static m a(float duration, float degrees) {
		return new m(duration, degrees);
	}

	@Override
	protected void begin() {
		super.begin();
		by = ((to - from) % 360 + 540) % 360 - 180;
	}
}
