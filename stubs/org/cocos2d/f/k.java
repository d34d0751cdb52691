// Stand-in for the 2D engine's sprite frame: a rectangle of a texture.
package org.cocos2d.f;

import org.cocos2d.j.e;
import org.cocos2d.opengl.CCTexture2D;

public class k {
	public final CCTexture2D texture;
	public final e rect;

	public k(CCTexture2D texture, e rect) {
		this.texture = texture;
		this.rect = rect;
	}
}
