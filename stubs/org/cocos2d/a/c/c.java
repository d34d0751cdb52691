// Stand-in for the 2D engine's bezier-to action (short name a.c.c): cubic bezier from the start position through the
// control points b and c to the end point a.
package org.cocos2d.a.c;

public class c extends b {
	private final org.cocos2d.j.a_2 cfg;
	private float x0, y0;

	public c(float duration, org.cocos2d.j.a_2 cfg) {
		super(duration);
		this.cfg = cfg;
	}

	public static c a(float duration, org.cocos2d.j.a_2 cfg) {
		return new c(duration, cfg);
	}

	@Override
	protected void begin() {
		x0 = target.getPosition().a;
		y0 = target.getPosition().b;
	}

	private static float bez(float p0, float p1, float p2, float p3, float t) {
		float u = 1 - t;
		return t >= 1 ? p3 : u * u * u * p0 + 3 * u * u * t * p1 + 3 * u * t * t * p2 + t * t * t * p3;
	}

	@Override
	protected void update(float t) {
		target.setPosition(bez(x0, cfg.b.a, cfg.c.a, cfg.a.a, t), bez(y0, cfg.b.b, cfg.c.b, cfg.a.b, t));
	}
}
