// Stand-in for the 2D engine's bezier configuration (short name j.a_2): a = end point, b and c = control points.
package org.cocos2d.j;

public class a_2 {
	public d a, b, c;
}
