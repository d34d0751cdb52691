// Stand-in for the 2D engine's sprite (short name f.j; full name nodes.CCSprite): sized by its asset image,
// texture, bitmap or sprite frame rect; anchored at its centre.
package org.cocos2d.f;

import android.graphics.Bitmap;

import org.cocos2d.j.e;
import org.cocos2d.nodes.CCSprite;
import org.cocos2d.nodes.CCTextureCache;
import org.cocos2d.opengl.CCTexture2D;

public class j extends h {
	private CCTexture2D texture;

	public j(String asset) {
		this(CCTextureCache.sharedTextureCache().addImage(asset));
	}

	public j(String frameName, boolean fromFrame) {
		setAnchorPoint(0.5f, 0.5f);
		c(l.a().b(frameName));
	}

	public j(Bitmap bitmap) {
		this(texture(bitmap));
	}

	public j(CCTexture2D texture) {
		this(texture, e.a(0, 0, texture.pixelsWide(), texture.pixelsHigh()));
	}

	public j(CCTexture2D texture, e rect) {
		setAnchorPoint(0.5f, 0.5f);
		c(new k(texture, rect));
	}

	private static CCTexture2D texture(Bitmap bitmap) {
		CCTexture2D t = new CCTexture2D();
		t.initWithImage(bitmap);
		return t;
	}

	public static j a(String asset) {
		return new CCSprite(asset);
	}

	public static j a(String frameName, boolean fromFrame) {
		return new CCSprite(frameName, fromFrame);
	}

	public static j a(Bitmap bitmap) {
		return new CCSprite(bitmap);
	}

	public static j a(CCTexture2D texture, e rect) {
		return new CCSprite(texture, rect);
	}

	/** Shows the given frame: its texture, sized by its rect. */
	public void c(k frame) {
		texture = frame.texture;
		setContentSize(frame.rect.b.a, frame.rect.b.b);
	}

	public CCTexture2D i() {
		return texture;
	}
}
