// Stand-in for the 2D engine's progress bar node (short name a.d): an image sprite with a type and a percentage.
package org.cocos2d.a;

public class d extends org.cocos2d.f.j {
	private float percent;

	public d(String asset) {
		super(asset);
	}

	public static d a(String asset) {
		return new d(asset);
	}

	/** The bar type only matters for drawing, which the stand-in does not do. */
	public void b(int type) {
	}

	public void a(float percent) {
		this.percent = Math.max(0, Math.min(100, percent));
	}
}
