// Stand-in for the 2D engine's call-function action (short name a.b.a_2; full name CCCallFunc): calls target.name().
package org.cocos2d.a.b;

import org.cocos2d.actions.base.CCAction;

public class a_2 extends CCAction {
	protected final Object owner;
	protected final String name;

	public a_2(Object owner, String name) {
		this.owner = owner;
		this.name = name;
	}

	public static a_2 a(Object owner, String name) {
		return new a_2(owner, name);
	}

	@Override
	public float step(float dt) {
		org.cocos2d.f.c.call(owner, name);
		return dt;
	}
}
