// Stand-in for the 2D engine's size (short name j.f): a = width, b = height.
package org.cocos2d.j;

public class f {
	public float a, b;

	public f(float w, float h) {
		a = w;
		b = h;
	}

	public static f a(float w, float h) {
		return new f(w, h);
	}
}
