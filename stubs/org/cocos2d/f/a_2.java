// Stand-in for the 2D engine's animation (short name f.a_2; full name nodes.CCAnimation): a list of sprite frames
// or textures shown one after another by the animate action.
package org.cocos2d.f;

import java.util.ArrayList;

import org.cocos2d.nodes.CCAnimation;
import org.cocos2d.opengl.CCTexture2D;

public class a_2 {
	public final String name;
	public final ArrayList<k> frames = new ArrayList<>();
	public float delay;

	public a_2(String name) {
		this.name = name;
	}

	public static a_2 a(String name) {
		return new CCAnimation(name);
	}

	public void a(k frame) {
		frames.add(frame);
	}

	public void a(CCTexture2D texture) {
		a(new k(texture, org.cocos2d.j.e.a(0, 0, texture.pixelsWide(), texture.pixelsHigh())));
	}
}
