// Stand-in for the 2D engine's text label under its full name (short name f.d).
package org.cocos2d.nodes;

public class CCLabel extends org.cocos2d.f.d {
	public CCLabel(CharSequence text, String font, float size) {
		super(text, font, size);
	}

	public static CCLabel makeLabel(String text, String font, float size) {
		return new CCLabel(text, font, size);
	}
}
