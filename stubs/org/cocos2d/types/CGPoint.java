// Stand-in for the 2D engine's point under its full name (short name j.d); x/y mirror a/b.
package org.cocos2d.types;

public class CGPoint extends org.cocos2d.j.d {
	public float x, y;

	public CGPoint(float x, float y) {
		super(x, y);
		this.x = x;
		this.y = y;
	}

	@Override
	public void b(float x, float y) {
		super.b(x, y);
		this.x = x;
		this.y = y;
	}

	public static CGPoint ccp(float x, float y) {
		return new CGPoint(x, y);
	}
}
