// Stand-in for the 2D engine's log macros (short name b.a_2).
package org.cocos2d.b;

import android.util.Log;

public class a_2 {
	public static void c(String tag, String msg) {
		Log.e(tag, msg);
	}
}
