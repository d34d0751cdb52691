// Stand-in for the 2D engine's fade-to action (short name a.c.h); fade in (f) and fade out (g) extend it.
package org.cocos2d.a.c;

public class h extends b {
	private final int to;
	private int from;

	public h(float duration, int opacity) {
		super(duration);
		to = opacity;
	}

	public static h a(float duration, int opacity) {
		return new h(duration, opacity);
	}

	protected int from() {
		return target.getOpacity();
	}

	@Override
	protected void begin() {
		from = from();
	}

	@Override
	protected void update(float t) {
		target.setOpacity(Math.round(lerp(from, to, t)));
	}
}
