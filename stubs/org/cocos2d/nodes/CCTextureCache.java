// Stand-in for the 2D engine's texture cache: one texture per asset name.
package org.cocos2d.nodes;

import java.util.HashMap;

import org.cocos2d.opengl.CCTexture2D;

public class CCTextureCache {
	private static final CCTextureCache shared = new CCTextureCache();
	private final HashMap<String, CCTexture2D> textures = new HashMap<>();

	public static CCTextureCache sharedTextureCache() {
		return shared;
	}

	public CCTexture2D addImage(String asset) {
		CCTexture2D t = textures.get(asset);
		if (t == null)
			textures.put(asset, t = new CCTexture2D(asset));
		return t;
	}
}
