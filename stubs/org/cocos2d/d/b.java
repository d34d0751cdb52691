// Stand-in for the 2D engine's layer (short name d.b; full name layers.CCLayer): design-sized, anchor kept out of
// its position, touch delegate while touch-enabled, running and active.
package org.cocos2d.d;

import android.view.MotionEvent;

import org.cocos2d.events.CCTouchDispatcher;
import org.cocos2d.f.h;

public class b extends h {
	private boolean touchEnabled, active = true;

	public b() {
		ignoreAnchor = true;
		setAnchorPoint(0.5f, 0.5f);
		// Fixed at 480 by 800 here, where the engine's layer takes the director's window size.
		setContentSize(480, 800);
	}

	public void a(boolean enabled) {
		touchEnabled = enabled;
		if (isRunning()) {
			if (enabled)
				registerTouch();
			else
				CCTouchDispatcher.sharedDispatcher().removeDelegate(this);
		}
	}

	public void setIsTouchEnabled(boolean enabled) {
		a(enabled);
	}

	protected void registerTouch() {
		CCTouchDispatcher.sharedDispatcher().addDelegate(this);
	}

	public void setActive(boolean on) {
		active = on;
	}

	public boolean isActive() {
		return active;
	}

	public boolean ccTouchesBegan(MotionEvent event) {
		return true;
	}

	public boolean ccTouchesMoved(MotionEvent event) {
		return true;
	}

	public boolean ccTouchesEnded(MotionEvent event) {
		return true;
	}

	public boolean ccTouchesCancelled(MotionEvent event) {
		return true;
	}

	@Override
	public void onEnter() {
		super.onEnter();
		if (touchEnabled)
			registerTouch();
	}

	@Override
	public void onExit() {
		CCTouchDispatcher.sharedDispatcher().removeDelegate(this);
		super.onExit();
	}
}
