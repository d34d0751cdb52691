// Stand-in for the 2D engine's RGB colour under its full name (short name j.i).
package org.cocos2d.types;

public class ccColor3B extends org.cocos2d.j.i {
	public ccColor3B(int r, int g, int b) {
		super(r, g, b);
	}
}
