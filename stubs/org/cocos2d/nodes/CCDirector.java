// Stand-in for the 2D engine's director under its full name (short name f.c).
package org.cocos2d.nodes;

import android.app.Activity;

import org.cocos2d.types.CGPoint;

public class CCDirector extends org.cocos2d.f.c {
	public static CCDirector sharedDirector() {
		return e();
	}

	public CGPoint convertToGL(CGPoint p) {
		return (CGPoint) a(p);
	}

	public Activity getActivity() {
		return b();
	}

	public org.cocos2d.d.c getRunningScene() {
		return d();
	}
}
