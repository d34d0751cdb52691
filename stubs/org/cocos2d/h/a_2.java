// Stand-in for the 2D engine's sound engine (short name h.a_2): effects through a SoundPool, sounds (music) through
// one MediaPlayer per raw resource.
package org.cocos2d.h;

import android.content.Context;
import android.media.MediaPlayer;
import android.media.SoundPool;
import android.util.Log;
import android.util.SparseArray;
import android.util.SparseIntArray;

public class a_2 {
	private static final a_2 shared = new a_2();
	private SoundPool pool;
	private final SparseIntArray effects = new SparseIntArray();
	private final SparseArray<MediaPlayer> sounds = new SparseArray<>();
	private float soundVolume = 1, effectVolume = 1;

	public static a_2 a() {
		return shared;
	}

	public void a(float volume) {
		soundVolume = volume;
		for (int i = 0; i < sounds.size(); i++)
			sounds.valueAt(i).setVolume(volume, volume);
	}

	public void b(float volume) {
		effectVolume = volume;
	}

	/** Preloads an effect. */
	public void a(Context ctx, int res) {
		if (pool == null)
			pool = new SoundPool.Builder().setMaxStreams(8).build();
		if (effects.get(res) == 0)
			effects.put(res, pool.load(ctx, res, 1));
	}

	public void b(Context ctx, int res) {
		a(ctx, res);
		pool.play(effects.get(res), effectVolume, effectVolume, 1, 0, 1);
	}

	public void a(Context ctx, int res, boolean loop) {
		MediaPlayer p = sounds.get(res);
		if (p == null) {
			p = MediaPlayer.create(ctx, res);
			if (p == null) {
				Log.e("SoundEngine", "cannot play raw resource " + res);
				return;
			}
			sounds.put(res, p);
		}
		p.setLooping(loop);
		p.setVolume(soundVolume, soundVolume);
		p.start();
	}

	public void c(Context ctx, int res) {
		MediaPlayer p = sounds.get(res);
		if (p != null) {
			p.release();
			sounds.remove(res);
		}
	}

	public void b() {
		for (int i = 0; i < sounds.size(); i++)
			sounds.valueAt(i).release();
		sounds.clear();
	}

	public void d() {
		if (pool != null)
			pool.autoPause();
	}

	public void c() {
		for (int i = 0; i < sounds.size(); i++)
			if (sounds.valueAt(i).isPlaying())
				sounds.valueAt(i).pause();
	}
}
