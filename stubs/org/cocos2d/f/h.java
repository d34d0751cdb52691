// Stand-in for the 2D engine's node (short name f.h): transform, z-ordered children, actions and schedules.
package org.cocos2d.f;

import android.view.MotionEvent;

import java.lang.reflect.Method;
import java.util.ArrayList;

import javax.microedition.khronos.opengles.GL10;

import org.cocos2d.actions.base.CCAction;
import org.cocos2d.j.d;
import org.cocos2d.types.CGPoint;
import org.cocos2d.types.CGRect;

/**
 * Unlike the engine, which runs schedules and actions through a shared scheduler and a shared
 * action manager, this stub keeps each node's timers and actions on the node itself and advances
 * them only from tick, once per frame. Tick returns at once while the node is not running. Pausing
 * skips this node's timers and actions, but its children still tick.
 */
public class h {
	private float px, py, sx = 1, sy = 1, rot;
	protected float width, height;
	public d anchorPoint_ = d.c(0, 0);
	protected boolean ignoreAnchor;
	private boolean visible = true, running, paused;
	private int tag = -1, z, opacity = 255;
	private org.cocos2d.j.i color = org.cocos2d.j.i.a;
	private h parent;
	private final ArrayList<h> children = new ArrayList<>();
	private final ArrayList<CCAction> actions = new ArrayList<>();
	private final ArrayList<Timer> timers = new ArrayList<>();

	private static class Timer {
		Object key;
		Method m;
		float interval, elapsed;
	}

	public static h node() {
		return new h();
	}

	public void addChild(h child) {
		addChild(child, 0);
	}

	public void addChild(h child, int z) {
		addChild(child, z, child.tag);
	}

	public void addChild(h child, int z, int tag) {
		if (child.parent != null)
			throw new IllegalStateException("child already has a parent");
		child.tag = tag;
		insert(child, z);
		child.parent = this;
		if (running)
			child.onEnter();
	}

	private void insert(h child, int z) {
		child.z = z;
		int i = children.size();
		while (i > 0 && children.get(i - 1).z > z)
			i--;
		children.add(i, child);
	}

	public void reorderChild(h child, int z) {
		children.remove(child);
		insert(child, z);
	}

	public h getChildByTag(int tag) {
		for (h c : children)
			if (c.tag == tag)
				return c;
		return null;
	}

	public java.util.List<h> getChildren() {
		return children;
	}

	public h getParent() {
		return parent;
	}

	public void removeChild(h child, boolean cleanup) {
		if (!children.remove(child))
			return;
		if (child.running)
			child.onExit();
		if (cleanup)
			child.cleanup();
		child.parent = null;
	}

	public void removeFromParentAndCleanup(boolean cleanup) {
		if (parent != null)
			parent.removeChild(this, cleanup);
	}

	public void removeAllChildren(boolean cleanup) {
		for (h c : new ArrayList<>(children))
			removeChild(c, cleanup);
	}

	private void cleanup() {
		stopAllActions();
		unscheduleAllSelectors();
		for (h c : children)
			c.cleanup();
	}

	public void setPosition(float x, float y) {
		px = x;
		py = y;
	}

	public void setPosition(d p) {
		setPosition(p.a, p.b);
	}

	public CGPoint getPosition() {
		return CGPoint.ccp(px, py);
	}

	public void setAnchorPoint(float x, float y) {
		anchorPoint_.b(x, y);
	}

	public void setAnchorPoint(d p) {
		setAnchorPoint(p.a, p.b);
	}

	public void setScale(float s) {
		sx = sy = s;
	}

	public void setScaleX(float s) {
		sx = s;
	}

	public void setScaleY(float s) {
		sy = s;
	}

	public float getScaleX() {
		return sx;
	}

	public float getScaleY() {
		return sy;
	}

	public void setRotation(float r) {
		rot = r;
	}

	public float getRotation() {
		return rot;
	}

	public void setVisible(boolean v) {
		visible = v;
	}

	public boolean getVisible() {
		return visible;
	}

	/** True when this node and all its ancestors are visible. */
	public boolean shown() {
		return visible && (parent == null || parent.shown());
	}

	public void setTag(int t) {
		tag = t;
	}

	public int getTag() {
		return tag;
	}

	public void setOpacity(int o) {
		opacity = o;
	}

	public int getOpacity() {
		return opacity;
	}

	public void setColor(org.cocos2d.j.i c) {
		color = c;
	}

	public org.cocos2d.j.f getContentSize() {
		return org.cocos2d.j.f.a(width, height);
	}

	public void setContentSize(float w, float h) {
		width = w;
		height = h;
	}

	public boolean isRunning() {
		return running;
	}

	/**
	 * Maps a point of this node's space into its parent's space: scale and rotate (clockwise) about the anchor, then
	 * place the anchor on the position (or, for layers and scenes, the origin). Unscaled, unrotated nodes shift
	 * exactly by their position.
	 */
	private float[] toParent(float x, float y) {
		float[] t = terms();
		x *= sx;
		y *= sy;
		return new float[] { px + (x * t[0] + y * t[1]) + t[2], py + (y * t[0] - x * t[1]) + t[3] };
	}

	private float[] fromParent(float x, float y) {
		float[] t = terms();
		x = x - px - t[2];
		y = y - py - t[3];
		return new float[] { (x * t[0] - y * t[1]) / sx, (y * t[0] + x * t[1]) / sy };
	}

	/** cos, sin of the rotation and the offset that puts the anchor in place. */
	private float[] terms() {
		double r = Math.toRadians(rot);
		float cs = (float) Math.cos(r), sn = (float) Math.sin(r);
		float ax = anchorPoint_.a * width, ay = anchorPoint_.b * height, kx = ax * sx, ky = ay * sy;
		return new float[] { cs, sn, (ignoreAnchor ? ax : 0) - (kx * cs + ky * sn), (ignoreAnchor ? ay : 0) - (ky * cs - kx * sn) };
	}

	public CGRect getBoundingBox() {
		float[] xs = { 0, width, 0, width }, ys = { 0, 0, height, height };
		float x0 = Float.MAX_VALUE, y0 = Float.MAX_VALUE, x1 = -Float.MAX_VALUE, y1 = -Float.MAX_VALUE;
		for (int k = 0; k < 4; k++) {
			float[] p = toParent(xs[k], ys[k]);
			x0 = Math.min(x0, p[0]);
			y0 = Math.min(y0, p[1]);
			x1 = Math.max(x1, p[0]);
			y1 = Math.max(y1, p[1]);
		}
		return (CGRect) org.cocos2d.j.e.a(x0, y0, x1 - x0, y1 - y0);
	}

	public CGPoint convertToWorldSpace(float x, float y) {
		float[] p = { x, y };
		for (h n = this; n != null; n = n.parent)
			p = n.toParent(p[0], p[1]);
		return CGPoint.ccp(p[0], p[1]);
	}

	public CGPoint convertToNodeSpace(float x, float y) {
		d q = parent == null ? d.c(x, y) : parent.convertToNodeSpace(x, y);
		float[] p = fromParent(q.a, q.b);
		return CGPoint.ccp(p[0], p[1]);
	}

	public CGPoint convertTouchToNodeSpace(MotionEvent event) {
		d p = c.e().a(d.c(event.getX(), event.getY()));
		return convertToNodeSpace(p.a, p.b);
	}

	public CCAction runAction(CCAction action) {
		actions.add(action);
		action.start(this);
		return action;
	}

	public void stopAllActions() {
		actions.clear();
	}

	public void schedule(String name, float interval) {
		try {
			addTimer(name, getClass().getMethod(name, float.class), interval);
		} catch (NoSuchMethodException e) {
			throw new IllegalArgumentException("no public " + name + "(float) in " + getClass(), e);
		}
	}

	public void schedule(org.cocos2d.a.i callback) {
		addTimer(callback, null, 0);
	}

	/** Every frame, calls this node's a(dt); the node must be an update callback. */
	public void scheduleUpdate() {
		schedule((org.cocos2d.a.i) this);
	}

	private void addTimer(Object key, Method m, float interval) {
		Timer t = new Timer();
		t.key = key;
		t.m = m;
		t.interval = interval;
		unschedule(key);
		timers.add(t);
	}

	public void unschedule(String name) {
		unschedule((Object) name);
	}

	public void unschedule(org.cocos2d.a.i callback) {
		unschedule((Object) callback);
	}

	private void unschedule(Object key) {
		timers.removeIf(t -> t.key.equals(key));
	}

	public void unscheduleAllSelectors() {
		timers.clear();
	}

	public void pauseSchedulerAndActions() {
		paused = true;
	}

	public void onEnter() {
		running = true;
		for (h c : new ArrayList<>(children))
			c.onEnter();
	}

	public void onExit() {
		running = false;
		for (h c : new ArrayList<>(children))
			c.onExit();
	}

	public void draw(GL10 gl) {
	}

	/** One frame: due schedules, then running actions, then the children. */
	void tick(float dt) {
		if (!running)
			return;
		if (!paused) {
			for (Timer t : new ArrayList<>(timers)) {
				if (!timers.contains(t))
					continue;
				t.elapsed += dt;
				if (t.elapsed < t.interval)
					continue;
				float e = t.elapsed;
				t.elapsed = 0;
				if (t.m == null)
					((org.cocos2d.a.i) t.key).a(e);
				else
					c.invoke(this, t.m, e);
			}
			for (CCAction a : new ArrayList<>(actions))
				if (actions.contains(a) && a.step(dt) >= 0)
					actions.remove(a);
		}
		for (h c : new ArrayList<>(children))
			if (c.parent == this)
				c.tick(dt);
	}
}
