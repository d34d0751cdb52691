// Stand-in for the 2D engine's update callback (short name a.i): a(dt) each frame once scheduled.
package org.cocos2d.a;

public interface i {
	void a(float dt);
}
