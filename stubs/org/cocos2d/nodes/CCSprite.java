// Stand-in for the 2D engine's sprite under its full name (short name f.j).
package org.cocos2d.nodes;

import android.graphics.Bitmap;

import org.cocos2d.j.e;
import org.cocos2d.opengl.CCTexture2D;

public class CCSprite extends org.cocos2d.f.j {
	public CCSprite(String asset) {
		super(asset);
	}

	public CCSprite(String frameName, boolean fromFrame) {
		super(frameName, fromFrame);
	}

	public CCSprite(Bitmap bitmap) {
		super(bitmap);
	}

	public CCSprite(CCTexture2D texture) {
		super(texture);
	}

	public CCSprite(CCTexture2D texture, e rect) {
		super(texture, rect);
	}

	public static CCSprite sprite(String asset) {
		return new CCSprite(asset);
	}

	public static CCSprite sprite(String frameName, boolean fromFrame) {
		return new CCSprite(frameName, fromFrame);
	}

	public static CCSprite sprite(CCTexture2D texture) {
		return new CCSprite(texture);
	}
}
