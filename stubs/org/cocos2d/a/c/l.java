// Stand-in for the 2D engine's rotate-by action (short name a.c.l), degrees clockwise.
package org.cocos2d.a.c;

public class l extends b {
	protected float from, by;

	public l(float duration, float degrees) {
		super(duration);
		by = degrees;
	}

	public static l a(float duration, float degrees) {
		return new l(duration, degrees);
	}

	@Override
	protected void begin() {
		from = target.getRotation();
	}

	@Override
	protected void update(float t) {
		target.setRotation(lerp(from, from + by, t));
	}
}
