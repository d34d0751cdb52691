// Stand-in for the 2D engine's text label (short name f.d; full name nodes.CCLabel): sized by its text measured with
// a Paint in the asset font (a .ttf that exists) or the default one.
package org.cocos2d.f;

import android.content.res.AssetManager;
import android.graphics.Paint;
import android.graphics.Typeface;

import java.io.IOException;

import org.cocos2d.nodes.CCLabel;

public class d extends h {
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private String text;

	public d(CharSequence text, String font, float size) {
		setAnchorPoint(0.5f, 0.5f);
		paint.setTextSize(size);
		paint.setTypeface(face(font));
		a(text);
	}

	private static Typeface face(String font) {
		if (font == null || !font.endsWith(".ttf"))
			return Typeface.DEFAULT;
		AssetManager assets = c.e().b().getAssets();
		try {
			assets.open(font).close();
		} catch (IOException e) {
			return Typeface.DEFAULT;
		}
		return Typeface.createFromAsset(assets, font);
	}

	public static d a(String text, String font, float size) {
		return new CCLabel(text, font, size);
	}

	public void a(CharSequence t) {
		text = t.toString();
		Paint.FontMetrics m = paint.getFontMetrics();
		setContentSize(paint.measureText(t, 0, t.length()), m.descent - m.ascent);
	}

	public String getString() {
		return text;
	}
}
