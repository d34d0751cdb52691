// Stand-in for the 2D engine's director (short name f.c; full name nodes.CCDirector): frame loop on the main Looper,
// running scene, view-to-GL touch conversion, and the engine's calls of named methods.
package org.cocos2d.f;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import javax.microedition.khronos.opengles.GL10;

import org.cocos2d.events.CCTouchDispatcher;
import org.cocos2d.nodes.CCDirector;
import org.cocos2d.opengl.CCGLSurfaceView;

public class c {
	public static GL10 d_2;
	private static final CCDirector shared = new CCDirector();
	private final Handler handler = new Handler(Looper.getMainLooper());
	private final Runnable frame = this::frame;
	private CCGLSurfaceView view;
	private float designW = 480, designH = 800, interval = 1 / 60f;
	private org.cocos2d.d.c running, next;
	private boolean looping;
	private long last;

	public static CCDirector e() {
		return shared;
	}

	public void a(CCGLSurfaceView v) {
		i();
		view = v;
	}

	public void a(float w, float h) {
		designW = w;
		designH = h;
	}

	/**
	 * The flag is ignored; the engine's director shows a frames-per-second counter when it is set.
	 */
	public void a(boolean showFps) {
	}

	public void a(float seconds) {
		interval = seconds;
	}

	public void a(org.cocos2d.d.c scene) {
		if (running != null)
			running.onExit();
		running = scene;
		next = null;
		scene.onEnter();
		l();
	}

	public void b(org.cocos2d.d.c scene) {
		if (running == null)
			a(scene);
		else
			next = scene;
	}

	public Activity b() {
		return view == null ? null : (Activity) view.getContext();
	}

	public org.cocos2d.d.c d() {
		return running;
	}

	/** View pixels (y down) to design units (y up), scaled by the laid-out view size. */
	public org.cocos2d.j.d a(org.cocos2d.j.d p) {
		float w = view == null || view.getWidth() == 0 ? designW : view.getWidth();
		float h = view == null || view.getHeight() == 0 ? designH : view.getHeight();
		return org.cocos2d.j.d.c(p.a * designW / w, designH - p.b * designH / h);
	}

	public void i() {
		k();
		if (running != null)
			running.onExit();
		running = next = null;
		CCTouchDispatcher.sharedDispatcher().removeAllDelegates();
	}

	public void k() {
		looping = false;
		handler.removeCallbacks(frame);
	}

	public void l() {
		if (looping || running == null)
			return;
		looping = true;
		last = SystemClock.uptimeMillis();
		handler.postDelayed(frame, delay());
	}

	private long delay() {
		return Math.max(1, Math.round(interval * 1000));
	}

	/**
	 * Each frame only ticks the node tree and swaps in a pending scene; nothing is drawn, whereas
	 * the engine's director draws the running scene every frame.
	 */
	private void frame() {
		long now = SystemClock.uptimeMillis();
		float dt = (now - last) / 1000f;
		last = now;
		((h) running).tick(dt);
		if (next != null) {
			running.onExit();
			running = next;
			next = null;
			running.onEnter();
		}
		if (looping)
			handler.postDelayed(frame, delay());
	}

	/** Calls target's public method name with the given arguments (matched by count). */
	public static void call(Object target, String name, Object... args) {
		for (Method m : target.getClass().getMethods())
			if (m.getName().equals(name) && m.getParameterCount() == args.length) {
				invoke(target, m, args);
				return;
			}
		throw new IllegalArgumentException("no public " + name + " with " + args.length + " argument(s) in " + target.getClass());
	}

	static void invoke(Object target, Method m, Object... args) {
		try {
			m.invoke(target, args);
		} catch (InvocationTargetException e) {
			Throwable t = e.getCause();
			throw t instanceof RuntimeException ? (RuntimeException) t : new RuntimeException(t);
		} catch (IllegalAccessException e) {
			throw new RuntimeException(e);
		}
	}
}
