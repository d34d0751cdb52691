package com.alralio.talking.battle.common;

import org.cocos2d.j.d;
import org.cocos2d.j.e;

public class RectUtil {
	/**
	 * Heights are measured from 800. With start (10,100) and end (60,300) as a,b pairs, this
	 * passes 10, 500, 50, 200.
	 */
	public static e toRect(d start, d end) {
		return e.a(start.a, 800 - end.b, end.a
				- start.a, end.b - start.b);
	}

}
