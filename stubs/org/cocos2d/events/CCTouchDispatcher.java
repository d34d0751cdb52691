// Stand-in for the 2D engine's touch dispatcher: targeted delegates by priority, the latest first among equals (an
// overlay's menu before its opener's), a claimed touch's moves and ends go to its claimers, a swallowing claimer
// stops it there; then the touch-enabled layers.
package org.cocos2d.events;

import android.view.MotionEvent;

import java.util.ArrayList;

import org.cocos2d.d.b;

public class CCTouchDispatcher {
	private static final CCTouchDispatcher shared = new CCTouchDispatcher();
	private final ArrayList<Targeted> targeted = new ArrayList<>();
	private final ArrayList<b> standard = new ArrayList<>();

	private static class Targeted {
		b layer;
		int priority;
		boolean swallows, claimed;
	}

	public static CCTouchDispatcher sharedDispatcher() {
		return shared;
	}

	public void addTargetedDelegate(b layer, int priority, boolean swallows) {
		removeTargeted(layer);
		Targeted t = new Targeted();
		t.layer = layer;
		t.priority = priority;
		t.swallows = swallows;
		int i = targeted.size();
		while (i > 0 && targeted.get(i - 1).priority >= priority)
			i--;
		targeted.add(i, t);
	}

	public void addDelegate(b layer) {
		if (!standard.contains(layer))
			standard.add(layer);
	}

	public void removeDelegate(b layer) {
		removeTargeted(layer);
		standard.remove(layer);
	}

	public void removeAllDelegates() {
		targeted.clear();
		standard.clear();
	}

	private void removeTargeted(b layer) {
		targeted.removeIf(t -> t.layer == layer);
	}

	/** Hands one view MotionEvent to the delegates. */
	public void dispatch(MotionEvent ev) {
		int kind = ev.getActionMasked();
		if (kind != MotionEvent.ACTION_DOWN && kind != MotionEvent.ACTION_MOVE && kind != MotionEvent.ACTION_UP
				&& kind != MotionEvent.ACTION_CANCEL)
			return;
		ArrayList<b> targets = new ArrayList<>();
		for (Targeted t : new ArrayList<>(targeted)) {
			targets.add(t.layer);
			if (!targeted.contains(t) || !t.layer.isActive())
				continue;
			if (kind == MotionEvent.ACTION_DOWN)
				t.claimed = t.layer.ccTouchesBegan(ev);
			else if (t.claimed) {
				send(t.layer, kind, ev);
				t.claimed = kind == MotionEvent.ACTION_MOVE;
			} else
				continue;
			if (t.swallows && (t.claimed || kind != MotionEvent.ACTION_DOWN))
				return;
		}
		for (b l : new ArrayList<>(standard))
			if (standard.contains(l) && l.isActive() && !targets.contains(l)) {
				if (kind == MotionEvent.ACTION_DOWN)
					l.ccTouchesBegan(ev);
				else
					send(l, kind, ev);
			}
	}

	private static void send(b l, int kind, MotionEvent ev) {
		if (kind == MotionEvent.ACTION_MOVE)
			l.ccTouchesMoved(ev);
		else if (kind == MotionEvent.ACTION_UP)
			l.ccTouchesEnded(ev);
		else
			l.ccTouchesCancelled(ev);
	}
}
