// Stand-in for the 2D engine's blink action (short name a.c.d): toggles visibility the given number of times, then
// restores it.
package org.cocos2d.a.c;

public class d extends b {
	private final int times;
	private boolean visible;

	public d(float duration, int times) {
		super(duration);
		this.times = times;
	}

	public static d a(float duration, int times) {
		return new d(duration, times);
	}

	@Override
	protected void begin() {
		visible = target.getVisible();
	}

	@Override
	protected void update(float t) {
		target.setVisible(t >= 1 ? visible : t * times % 1 >= 0.5f);
	}
}
