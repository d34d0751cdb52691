// Stand-in for the 2D engine's layer under its full name (short name d.b).
package org.cocos2d.layers;

public class CCLayer extends org.cocos2d.d.b {
}
