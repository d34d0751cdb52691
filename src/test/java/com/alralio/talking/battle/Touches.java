package com.alralio.talking.battle;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.alralio.talking.battle.animation.RecordController;
import com.alralio.talking.battle.coinshop.ShopMenuLayer;
import com.alralio.talking.battle.common.GameConfig;
import com.alralio.talking.battle.core.AdManager;
import com.alralio.talking.battle.core.PreferenceStore;
import com.alralio.talking.battle.core.SoundManager;
import com.alralio.talking.battle.main.MainActivity;

import java.io.File;
import java.lang.reflect.Field;

import java.time.Duration;

import org.cocos2d.f.h;
import org.cocos2d.opengl.CCGLSurfaceView;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;

/** Starts MainActivity and drives its engine view: time, taps and drags in design units (480x800, y up). */
public class Touches {
	public final ActivityController<MainActivity> controller = freshProcess().setup();
	public final MainActivity activity = controller.get();
	public final CCGLSurfaceView view = find(activity.getWindow().getDecorView(), CCGLSurfaceView.class);

	/** Robolectric keeps one JVM for all tests: clear the app's static state as a new process would have it. */
	private static ActivityController<MainActivity> freshProcess() {
		new File("mnt/sdcard").mkdirs();
		// The host's media decoder: every raw sound plays for a quarter of a second.
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(250, 0));
		// The sound engine outlives the test: drop the last run's players (their looper is gone).
		org.cocos2d.h.a_2.a().b();
		try {
			Field f = RecordController.class.getDeclaredField("instance");
			f.setAccessible(true);
			if (f.get(null) != null)
				RecordController.getInstance().recorder.stopRecordAnVedio();
			for (Class<?> c : new Class<?>[] { RecordController.class, AdManager.class, SoundManager.class, PreferenceStore.class }) {
				f = c.getDeclaredField("instance");
				f.setAccessible(true);
				f.set(null, null);
			}
		} catch (ReflectiveOperationException e) {
			throw new AssertionError(e);
		}
		GameConfig.propIds = new int[] { -1, -1, -1, -1, -1, -1 };
		GameConfig.weatherIds = new int[] { -1 };
		GameConfig.styleIds = new int[] { -1, -1 };
		GameConfig.selectedProp = GameConfig.selectedStyle = -1;
		GameConfig.channel = GameConfig.accountToken = "";
		com.google.android.gms.common.api.k.nextResult = null;
		return Robolectric.buildActivity(MainActivity.class);
	}

	static <T> T find(View v, Class<T> type) {
		if (type.isInstance(v))
			return type.cast(v);
		if (v instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				T f = find(((ViewGroup) v).getChildAt(i), type);
				if (f != null)
					return f;
			}
		return null;
	}

	/** The first child of parent of the given type, or null. */
	static <T> T child(h parent, Class<T> type) {
		for (h n : parent.getChildren())
			if (type.isInstance(n))
				return type.cast(n);
		return null;
	}

	/** A private field's value, where the program shows it no other way. */
	static Object field(Object o, String name) {
		try {
			Field f = o.getClass().getDeclaredField(name);
			f.setAccessible(true);
			return f.get(o);
		} catch (ReflectiveOperationException e) {
			throw new AssertionError(e);
		}
	}

	public void run(double seconds) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(Math.round(seconds * 1000)));
	}

	public org.cocos2d.d.c scene() {
		return org.cocos2d.f.c.e().d();
	}

	public void tap(float x, float y) {
		send(MotionEvent.ACTION_DOWN, x, y);
		send(MotionEvent.ACTION_UP, x, y);
	}

	/**
	 * Opens the "more" drop-down (menu_bg 250x180, anchor (1,0) at (465,75)) and taps its button at x, y:
	 * family 335,125, like 255,125, game 415,205, camera 335,205, video 255,205. The button acts 0.1 s after release.
	 */
	public void dropDown(float x, float y) {
		tap(430, 110);
		run(0.5);
		tap(x, y);
		run(0.2);
	}

	/** Drop-down → game → the game menu (tag 99) → its choice at (240, y): link 576, car 368, puzzle 160. */
	public void gameMenu(float y) {
		dropDown(415, 205);
		assertTrue(scene().getChildByTag(99) instanceof ShopMenuLayer);
		tap(240, y);
		run(0.1);
	}

	public void drag(float x1, float y1, float x2, float y2) {
		send(MotionEvent.ACTION_DOWN, x1, y1);
		for (int i = 1; i <= 5; i++)
			send(MotionEvent.ACTION_MOVE, x1 + (x2 - x1) * i / 5, y1 + (y2 - y1) * i / 5);
		send(MotionEvent.ACTION_UP, x2, y2);
	}

	void send(int action, float x, float y) {
		long t = SystemClock.uptimeMillis();
		MotionEvent e = MotionEvent.obtain(t, t, action, x * view.getWidth() / 480, (800 - y) * view.getHeight() / 800, 0);
		view.dispatchTouchEvent(e);
		e.recycle();
	}
}
