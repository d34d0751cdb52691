// Stand-in for the 2D engine's move-by action (short name a.c.j; full name CCMoveBy).
package org.cocos2d.a.c;

public class j extends b {
	private final float dx, dy;
	private float x0, y0;

	public j(float duration, org.cocos2d.j.d delta) {
		super(duration);
		dx = delta.a;
		dy = delta.b;
	}

	public static j a(float duration, org.cocos2d.j.d delta) {
		return new j(duration, delta);
	}

	public j g() {
		return new j(duration, org.cocos2d.j.d.c(-dx, -dy));
	}

	@Override
	protected void begin() {
		x0 = target.getPosition().a;
		y0 = target.getPosition().b;
	}

	@Override
	protected void update(float t) {
		target.setPosition(lerp(x0, x0 + dx, t), lerp(y0, y0 + dy, t));
	}
}
