/*
 * Handles taps on two sprites and on a stone area in a scene with a looping cloud. Tapping an
 * enabled sprite plays the shared animationFrames and sends the sprite off to the left, then snaps
 * it to x=500 and glides it back. Tapping the stone area plays a 13-frame animation. The enabled
 * flags block repeat taps until the matching callback runs. CCCallFunc invokes those callbacks by
 * method name, so the public method names must keep matching the strings.
 */
package com.alralio.talking.battle.menu;

import android.view.MotionEvent;

import java.util.ArrayList;

import org.cocos2d.actions.instant.CCCallFunc;
import org.cocos2d.actions.interval.CCAnimate;
import org.cocos2d.actions.interval.CCMoveBy;
import org.cocos2d.actions.interval.CCMoveTo;
import org.cocos2d.actions.interval.CCSequence;
import org.cocos2d.layers.CCLayer;
import org.cocos2d.nodes.CCAnimation;
import org.cocos2d.nodes.CCDirector;
import org.cocos2d.nodes.CCSprite;
import org.cocos2d.nodes.CCTextureCache;
import org.cocos2d.opengl.CCTexture2D;
import org.cocos2d.types.CGPoint;
import org.cocos2d.types.CGRect;

public class StoneCloudLayer extends CCLayer{
	
	CCTextureCache textureCache = CCTextureCache.sharedTextureCache();
	ArrayList items = new ArrayList();
	private CCSprite cloud;
	private CCSprite firstSprite;
	private CCSprite secondSprite;
	private CCSprite stoneSprite;
	boolean firstEnabled;
	boolean secondEnabled;
	boolean stoneEnabled;
	boolean tagSet;
	private CCAnimation animationFrames;
	private CGRect stoneArea;

	@Override
	public boolean ccTouchesBegan(MotionEvent event) {
		CGPoint point = CCDirector.sharedDirector().convertToGL(CGPoint.ccp(event.getX(), event.getY()));
		
		if(firstSprite.getBoundingBox().contains(point.x, point.y) && firstEnabled) {	
			
			firstEnabled = false;
			// Whichever sprite's animation ends first re-enables both sprites through ccsSetTag.
			firstSprite.runAction(CCSequence.actions(CCAnimate.action(animationFrames), CCCallFunc.action(this, "ccsSetTag")));
			ccsMoveScale(firstSprite, 1);
					
			
		}
		if(secondSprite.getBoundingBox().contains(point.x, point.y) && secondEnabled) {
			secondEnabled = false;
			secondSprite.runAction(CCSequence.actions(CCAnimate.action(animationFrames), CCCallFunc.action(this, "ccsSetTag")));
			ccsMoveScale(secondSprite, 2);
		}
        //stone detect
		
		if(stoneArea.contains(point.x, point.y) && stoneEnabled) {
			stoneEnabled = false;
			CCAnimation frames = CCAnimation.animation("");
			String name;
			CCTexture2D texture;
			// Frames stone_00000.png to stone_00012.png are rebuilt on each tap; addImage reuses
			// textures the cache already holds.
			for(int  i = 0; i < 13; i ++) {
				name = String.format("stone_%05d.png", i);
				texture = textureCache.addImage(name);
				
				frames.addFrame(texture);
			}
			
			CCAnimate animation = CCAnimate.action(1.5f, frames, false);
			stoneSprite.runAction(CCSequence.actions(animation, CCCallFunc.action(this, "ccsSetStone")));
		
		}
		return super.ccTouchesBegan(event);
	}
	
	
	
	public  void  ccsMoveScale(CCSprite sp, int i) {
		// Worked case: with i == 1 and the sprite at x=200, it moves by -400 to x=-200 over 3 s,
		// ccsSetP jumps it to (500,370), then it glides back to (200,y) in 3 s. With i == 2 it
		// moves by -x to x=0 and jumps to (500,420). Any other i starts no movement.
		float x = sp.getPosition().x;
		float y = sp.getPosition().y;
	
			if (i == 1) {
				sp.runAction(CCSequence.actions(
						CCMoveBy.action(3, CGPoint.ccp(-x * 2, 0)),
						CCCallFunc.action(this, "ccsSetP"), 
						CCMoveTo.action(3, CGPoint.ccp(x, y))
						));
			} else if (i == 2){
				sp.runAction(CCSequence.actions(
						CCMoveBy.action(3, CGPoint.ccp(-x, 0)),
						CCCallFunc.action(this, "ccsSetP2"), 
						CCMoveTo.action(3, CGPoint.ccp(x, y))
						));
			}
		}
		
	
	public void  ccsinitCloud() {
		cloud.setPosition(370, 445);
		// Calling itself at the end of each 44-second drift to (-190,480) restarts the cloud from
		// (370,445), so once started it keeps looping.
		cloud.runAction(CCSequence.actions(CCMoveTo.action(44, CGPoint.ccp(-190, 480)),
				
				CCCallFunc.action(this, "ccsinitCloud")
				));
	
	}


	
	@Override
	public void onEnter() {
		super.onEnter();		
		setIsTouchEnabled(true);
	}
	
	public void ccsSetP() {
		firstSprite.setPosition(CGPoint.ccp(500, 370));
	}
	
	public void ccsSetP2() {
		secondSprite.setPosition(CGPoint.ccp(500, 420));	
	}

	public void ccsSetTag() {
		secondEnabled = true;
		firstEnabled = true;
		tagSet = true;
	}
	public void ccsSetStone() {
		stoneEnabled = true;
	}

}
