package com.alralio.talking.battle;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.alralio.talking.battle.animation.RecordController;
import com.alralio.talking.battle.common.GameConfig;
import com.alralio.talking.battle.core.AdManager;
import com.alralio.talking.battle.core.PreferenceStore;
import com.alralio.talking.battle.core.SoundManager;
import com.alralio.talking.battle.main.MainActivity;

import java.io.File;
import java.lang.reflect.Field;

import java.time.Duration;

import org.cocos2d.opengl.CCGLSurfaceView;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;

/** Starts MainActivity and drives its engine view: time, taps and drags in design units (480x800, y up). */
public class Touches {
	public final MainActivity activity = freshProcess().setup().get();
	public final CCGLSurfaceView view = find(activity.getWindow().getDecorView());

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
		return Robolectric.buildActivity(MainActivity.class);
	}

	private static CCGLSurfaceView find(View v) {
		if (v instanceof CCGLSurfaceView)
			return (CCGLSurfaceView) v;
		if (v instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				CCGLSurfaceView f = find(((ViewGroup) v).getChildAt(i));
				if (f != null)
					return f;
			}
		return null;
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
