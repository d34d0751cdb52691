/*
 * Fills a CCTexture2D from an image in the app's assets when the texture calls its loader. The
 * bitmap is decoded at half width and height (inSampleSize 2) in the texture's own pixel format,
 * then passed to initWithImage. An IOException is printed and leaves the texture with no image.
 */
package com.alralio.talking.battle.animation;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.IOException;
import java.io.InputStream;

import org.cocos2d.opengl.CCTexture2D;
import org.cocos2d.opengl.GLResourceHelper.GLResourceLoader;
import org.cocos2d.opengl.GLResourceHelper.Resource;

class AssetTextureLoader implements GLResourceLoader {
	final TextureSprite owner;
	private final String assetPath;
	

	AssetTextureLoader(TextureSprite view, String assetPath) {
		this.owner = view;
		this.assetPath = assetPath;
	}

	@Override
	public void load(Resource resource) {
		try {
			InputStream bitmapIs = org.cocos2d.f.c.e().b()
					.getAssets().open(this.assetPath);
			BitmapFactory.Options opts = new BitmapFactory.Options();
			opts.inSampleSize = 2;
			opts.inPreferredConfig = ((CCTexture2D) resource).pixelFormat();
			Bitmap bitmap = BitmapFactory.decodeStream(bitmapIs, null, opts);
			bitmapIs.close();
			((CCTexture2D) resource).initWithImage(bitmap);
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
}
