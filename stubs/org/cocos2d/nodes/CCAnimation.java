// Stand-in for the 2D engine's animation under its full name (short name f.a_2).
package org.cocos2d.nodes;

import org.cocos2d.opengl.CCTexture2D;

public class CCAnimation extends org.cocos2d.f.a_2 {
	public CCAnimation(String name) {
		super(name);
	}

	public static CCAnimation animation(String name) {
		return new CCAnimation(name);
	}

	public void addFrame(CCTexture2D texture) {
		a(texture);
	}
}
