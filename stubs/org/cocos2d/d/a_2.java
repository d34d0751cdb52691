// Stand-in for the 2D engine's colour layer (short name d.a_2): a design-sized layer filled with one RGBA colour.
package org.cocos2d.d;

import org.cocos2d.j.j;

public class a_2 extends b {
	public final j color;

	public a_2(j color) {
		this.color = color;
		setOpacity(color.argb >>> 24);
	}

	public static a_2 a(j color) {
		return new a_2(color);
	}
}
