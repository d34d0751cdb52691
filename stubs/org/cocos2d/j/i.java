// Stand-in for the 2D engine's RGB colour (short name j.i; full name types.ccColor3B).
package org.cocos2d.j;

public class i {
	public static final i a = a(255, 255, 255), g = a(0, 0, 0);
	public final int rgb;

	public i(int r, int g, int b) {
		rgb = 0xff000000 | r << 16 | g << 8 | b;
	}

	public static i a(int r, int g, int b) {
		return new i(r, g, b);
	}
}
