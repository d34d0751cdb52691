// Stand-in for the 2D engine's move-to action (short name a.c.k; full name CCMoveTo).
package org.cocos2d.a.c;

public class k extends b {
	private final float x1, y1;
	private float x0, y0;

	public k(float duration, org.cocos2d.j.d to) {
		super(duration);
		x1 = to.a;
		y1 = to.b;
	}

	public static k b(float duration, org.cocos2d.j.d to) {
		return new k(duration, to);
	}

	@Override
	protected void begin() {
		x0 = target.getPosition().a;
		y0 = target.getPosition().b;
	}

	@Override
	protected void update(float t) {
		target.setPosition(lerp(x0, x1, t), lerp(y0, y1, t));
	}
}
