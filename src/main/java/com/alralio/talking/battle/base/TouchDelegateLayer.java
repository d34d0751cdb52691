/*
 * Layer that shares each touch with an optional touchDelegate before passing it to its superclass.
 * A began touch is offered to the delegate first, and only if the delegate accepts it do later
 * moved, ended or cancelled events reach it; ended or cancelled then clears the flag. The layer
 * registers with the shared touch dispatcher on enter and unregisters on exit, and it holds
 * screenSize and a Random for subclasses.
 */
package com.alralio.talking.battle.base;

import android.view.MotionEvent;

import java.util.Random;

import org.cocos2d.a.c.h;
import org.cocos2d.events.CCTouchDispatcher;
import org.cocos2d.j.f;
import org.cocos2d.j.j;

public class TouchDelegateLayer extends org.cocos2d.d.a_2 {

    protected  org.cocos2d.e.a_2 touchDelegate = null;
    protected f screenSize;
    protected Random random;
    // true while the delegate has accepted the current touch
    boolean delegateTouching;

    protected TouchDelegateLayer(j scene){
        super(scene);
        runAction(h.a(0.5f,0));
        screenSize = f.a(480, 800);
        random = new Random();

    }



    @Override
    public boolean ccTouchesBegan(MotionEvent event) {
        if(touchDelegate != null)
            delegateTouching = touchDelegate.ccTouchesBegan(event);
        return super.ccTouchesBegan(event);
    }

    @Override
    public boolean ccTouchesCancelled(MotionEvent event) {
        if(delegateTouching){
            touchDelegate.ccTouchesCancelled(event);
            delegateTouching = false;
        }
        return super.ccTouchesCancelled(event);
    }

    @Override
    public boolean ccTouchesEnded(MotionEvent event) {
        if(delegateTouching){
            touchDelegate.ccTouchesEnded(event);
            delegateTouching = false;
        }
        return super.ccTouchesEnded(event);
    }

    @Override
    public boolean ccTouchesMoved(MotionEvent event) {
        if(delegateTouching){
            touchDelegate.ccTouchesMoved(event);
        }
        return super.ccTouchesMoved(event);
    }

    @Override
    public void onEnter() {
        super.onEnter();
        // Priority -129 with swallowing turned off, so other handlers still receive the touch.
        CCTouchDispatcher.sharedDispatcher().addTargetedDelegate(this, -129, false );

    }

    @Override
    public void onExit() {
        super.onExit();
        CCTouchDispatcher.sharedDispatcher().removeDelegate( this );
    }
}
