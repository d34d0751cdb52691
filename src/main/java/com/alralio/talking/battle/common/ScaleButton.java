package com.alralio.talking.battle.common;

import org.cocos2d.a.b.a_2;
import org.cocos2d.a.c.e;
import org.cocos2d.a.c.o;
import org.cocos2d.e.d;
import org.cocos2d.f.h;

public class ScaleButton extends d{
	
	float originalScaleX;
	float originalScaleY;
	
	protected ScaleButton(h normal, h selected, h disabled, h target, String selector) {
		super(normal, selected, disabled, target, selector);		
	}
	
	/**
	 * The image fills both the normal and the selected slot, and disabled is null.
	 */
	public static ScaleButton create(h image, h target, String selector) {
		return new ScaleButton(image, image, null, target, selector);
	}
	
	/**
	 * The scale is saved before the 20% enlargement, so 1.0 becomes 1.2, and b() restores the
	 * saved value.
	 */
	@Override
	public void a() {
		super.a();
		
		if (e_2) {
			originalScaleX = this.getScaleX();
			originalScaleY = this.getScaleY();
			
			this.setScaleX(originalScaleX*1.2f);
			this.setScaleY(originalScaleY*1.2f);
			
		}
	}
	
	@Override
	public void b() {
		if (e_2) {
			this.setScaleX(originalScaleX);
			this.setScaleY(originalScaleY);
		}
		super.b();
	}
	
	/**
	 * Runs on a release over the button only; super.c() runs through ccsActivate after a short
	 * delay.
	 */
	@Override
	public void c() {
		if (e_2) {
			// activate after a short delay
			runAction(o.a(
					e.d(0.1f),
					a_2.a(this, "ccsActivate")));
		}
	}

	/**
	 * Must keep the exact name passed as a string in c().
	 */
	public void ccsActivate() {
		super.c();
	}
		
	
}
