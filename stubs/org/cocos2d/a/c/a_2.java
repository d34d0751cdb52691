// Stand-in for the 2D engine's animate action (short name a.c.a_2; full name CCAnimate): shows an animation's frames
// evenly over the duration, then the original frame again if asked to.
package org.cocos2d.a.c;

import org.cocos2d.f.j;
import org.cocos2d.f.k;

public class a_2 extends b {
	private final org.cocos2d.f.a_2 animation;
	private final boolean restore;
	private k original;

	public a_2(float duration, org.cocos2d.f.a_2 animation, boolean restore) {
		super(duration);
		this.animation = animation;
		this.restore = restore;
	}

	public static a_2 a(float duration, org.cocos2d.f.a_2 animation, boolean restore) {
		return new a_2(duration, animation, restore);
	}

	@Override
	protected void begin() {
		j s = (j) target;
		original = new k(s.i(), org.cocos2d.j.e.a(0, 0, s.getContentSize().a, s.getContentSize().b));
	}

	@Override
	protected void update(float t) {
		int n = animation.frames.size();
		if (t >= 1 && restore)
			((j) target).c(original);
		else if (n > 0)
			((j) target).c(animation.frames.get(Math.min(n - 1, (int) (t * n))));
	}
}
