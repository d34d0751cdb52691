// Stand-in for the 2D engine's scale-to action (short name a.c.n; full name CCScaleTo).
package org.cocos2d.a.c;

public class n extends b {
	private final float to;
	private float x0, y0;

	public n(float duration, float scale) {
		super(duration);
		to = scale;
	}

	public static n a(float duration, float scale) {
		return new n(duration, scale);
	}

	@Override
	protected void begin() {
		x0 = target.getScaleX();
		y0 = target.getScaleY();
	}

	@Override
	protected void update(float t) {
		target.setScaleX(lerp(x0, to, t));
		target.setScaleY(lerp(y0, to, t));
	}
}
