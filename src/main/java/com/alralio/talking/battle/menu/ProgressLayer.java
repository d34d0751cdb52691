/*
 * Plays animation 1 of AnimationTable through the shared RecordController and shows its frames in
 * one background sprite at double scale. While the layer is on stage, ccsUpdata runs every 0.08
 * seconds. On exit it is unscheduled and the controller is reset.
 */
package com.alralio.talking.battle.menu;

import com.alralio.talking.battle.animation.AnimationInfo;
import com.alralio.talking.battle.animation.AnimationTable;
import com.alralio.talking.battle.animation.RecordController;
import com.alralio.talking.battle.animation.TextureSprite;

import org.cocos2d.layers.CCLayer;

public class ProgressLayer extends CCLayer{	
	private TextureSprite frameSprite;
	private RecordController gameController;
	long lastUpdateTime;
	
	public ProgressLayer() {
		super();
		initController();
		initSprite();
	}
	
	private void initController() {
		gameController = RecordController.getInstance();		
		AnimationInfo info = AnimationTable.getAnimation(1);
		gameController.playAnimation(info);		
	}
	
	private void initSprite() {		
		// Loads frame 00000 (pro/pro_1_00000.jpg) so the sprite has an image before the first
		// scheduled tick.
		String path = "pro/pro_1_"+String.format("%05d.jpg", 0); 
		frameSprite =  TextureSprite.create(path);
		addChild(frameSprite, -1);		
		frameSprite.setScale(2.0f);		
	}
	
	private void refreshFrame() {
		String imagePath = gameController.getCurrentFramePath();
		frameSprite.setImage(imagePath);
	}
	
	
	
	public void ccsUpdata(float dt) {
		lastUpdateTime = System.currentTimeMillis();
		// The frame is drawn before update(dt), so each tick shows the frame the previous tick
		// advanced to.
		refreshFrame();
		gameController.update(dt);
	}
	
	@Override
	public void onEnter() {
		super.onEnter();
		schedule("ccsUpdata",0.08f);
		lastUpdateTime = System.currentTimeMillis();
	}
	
	@Override
	public void onExit() {
		super.onExit();		
		unschedule("ccsUpdata");
		gameController.reset();
	}
}
