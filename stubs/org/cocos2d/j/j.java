// Stand-in for the 2D engine's RGBA colour (short name j.j).
package org.cocos2d.j;

public class j {
	public final int argb;

	public j(int r, int g, int b, int a) {
		argb = a << 24 | r << 16 | g << 8 | b;
	}

	public static j a(int r, int g, int b, int a) {
		return new j(r, g, b, a);
	}
}
