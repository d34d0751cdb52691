// Stand-in for the 2D engine's call-function-with-node action (short name a.b.b): calls target.name(node).
package org.cocos2d.a.b;

public class b extends a_2 {
	public b(Object owner, String name) {
		super(owner, name);
	}

	public static b b(Object owner, String name) {
		return new b(owner, name);
	}

	@Override
	public float step(float dt) {
		org.cocos2d.f.c.call(owner, name, target);
		return dt;
	}
}
