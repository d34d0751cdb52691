// Stand-in for the 2D engine's texture: no GL upload; keeps its bitmap (or an asset's decoded bounds) and size.
package org.cocos2d.opengl;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.IOException;
import java.io.InputStream;

import javax.microedition.khronos.opengles.GL10;

import org.cocos2d.j.f;

public class CCTexture2D implements GLResourceHelper.Resource {
	private Bitmap image;
	private int width, height;

	public CCTexture2D() {
	}

	/** Texture of an asset image; only its size is read. A missing or undecodable asset throws. */
	public CCTexture2D(String asset) {
		BitmapFactory.Options o = new BitmapFactory.Options();
		o.inJustDecodeBounds = true;
		try (InputStream in = org.cocos2d.f.c.e().b().getAssets().open(asset)) {
			BitmapFactory.decodeStream(in, null, o);
		} catch (IOException e) {
			throw new IllegalArgumentException("missing image asset " + asset, e);
		}
		if (o.outWidth <= 0)
			throw new IllegalArgumentException("undecodable image asset " + asset);
		width = o.outWidth;
		height = o.outHeight;
	}

	public void setLoader(GLResourceHelper.GLResourceLoader loader) {
		loader.load(this);
	}

	public Bitmap.Config pixelFormat() {
		return Bitmap.Config.ARGB_8888;
	}

	public void initWithImage(Bitmap bitmap) {
		image = bitmap;
		width = bitmap.getWidth();
		height = bitmap.getHeight();
	}

	public Bitmap image() {
		return image;
	}

	public int pixelsWide() {
		return width;
	}

	public int pixelsHigh() {
		return height;
	}

	public f getContentSize() {
		return f.a(width, height);
	}

	public void releaseTexture(GL10 gl) {
		image = null;
	}

	public int name() {
		return 0;
	}
}
