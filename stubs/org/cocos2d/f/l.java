// Stand-in for the 2D engine's sprite frame cache (short name f.l): frames read from asset plists of the form
// <key>name</key><dict><key>frame</key><string>{{x,y},{w,h}}</string></dict> ... <key>textureFileName</key><string>sheet</string>.
package org.cocos2d.f;

import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.cocos2d.nodes.CCTextureCache;

public class l {
	private static final l shared = new l();
	/**
	 * Only a frame dict whose single key is frame matches, so entries with offsets or rotation are
	 * skipped; the engine's cache reads those too.
	 */
	private static final Pattern FRAME = Pattern.compile(
			"<key>([^<]+)</key>\\s*<dict>\\s*<key>frame</key>\\s*<string>\\{\\{(-?[\\d.]+),(-?[\\d.]+)\\},\\{([\\d.]+),([\\d.]+)\\}\\}</string>\\s*</dict>"),
			SHEET = Pattern.compile("<key>textureFileName</key>\\s*<string>([^<]+)</string>");
	private final HashMap<String, k> frames = new HashMap<>();

	public static l a() {
		return shared;
	}

	public void a(String plist) {
		String text;
		try (InputStream in = c.e().b().getAssets().open(plist)) {
			text = new String(in.readAllBytes(), "UTF-8");
		} catch (IOException e) {
			throw new IllegalArgumentException("missing plist asset " + plist, e);
		}
		Matcher m = SHEET.matcher(text);
		if (!m.find())
			throw new IllegalArgumentException("no textureFileName in " + plist);
		org.cocos2d.opengl.CCTexture2D sheet = CCTextureCache.sharedTextureCache().addImage(m.group(1));
		m = FRAME.matcher(text);
		while (m.find())
			frames.put(m.group(1), new k(sheet, org.cocos2d.j.e.a(Float.parseFloat(m.group(2)), Float.parseFloat(m.group(3)),
					Float.parseFloat(m.group(4)), Float.parseFloat(m.group(5)))));
	}

	public k b(String name) {
		k f = frames.get(name);
		if (f == null)
			throw new IllegalArgumentException("no sprite frame " + name);
		return f;
	}
}
