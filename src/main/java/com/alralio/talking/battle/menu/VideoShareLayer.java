/*
 * Builds a pop-in panel over a stretched backdrop with play, share, save and close buttons in one
 * menu. savedFlag records whether exportVideo has run since the panel was last closed, so save and
 * share together export at most once between closes. Share then sends the exported file through an
 * ACTION_SEND intent. Close resets the recording to its intro and restores the save button for the
 * next recording.
 */
package com.alralio.talking.battle.menu;

import android.content.Intent;
import android.net.Uri;

import com.alralio.talking.battle.animation.RecordController;
import com.alralio.talking.battle.common.GameConfig;
import com.alralio.talking.battle.common.ScaleButton;
import com.alralio.talking.battle.core.PreferenceStore;
import com.alralio.talking.battle.main.MainActivity;
import com.alralio.talking.battle.scenes.GameLayer;

import java.io.File;

import org.cocos2d.actions.base.CCAction;
import org.cocos2d.actions.interval.CCScaleTo;
import org.cocos2d.actions.interval.CCSequence;
import org.cocos2d.menus.CCMenu;
import org.cocos2d.menus.CCMenuItem;
import org.cocos2d.nodes.CCDirector;
import org.cocos2d.nodes.CCSprite;
import org.cocos2d.opengl.CCTexture2D;

public class VideoShareLayer extends BaseLayer{

	public CCMenu buttons;
	private CCSprite savedSprite;
	/**
	 * Set before exporting by save or share; only ccsClosevedio clears it.
	 */
	private boolean savedFlag = false;
	private ScaleButton saveButton;
	
	public VideoShareLayer()
	{
		
		createBackground();
		createButtons();	
		setScale(0.2f);		
		CCAction action = CCSequence.actions(CCScaleTo.action(0.1f, 1.1f), CCScaleTo.action(0.08f, 0.9f), CCScaleTo.action(0.1f, 1.0f));
		runAction(action);
	}
		
	private void createButtons() {

		ScaleButton playButton = ScaleButton.create(CCSprite.sprite("play_01.png", true),
				this , "ccsPlayvedio");
		// With both scale factors 1, the four buttons form a column at x=240 with y = 540, 440,
		// 340 and 240 from top to bottom.
		playButton.setPosition(240 * GameConfig.screenScaleX, (600
				* GameConfig.screenScaleY - 60 * GameConfig.screenScaleY));
		playButton.setScale(0.8f);
		ScaleButton shareButton = ScaleButton.create(CCSprite.sprite("share2_01.png", true),
				this , "ccsSharevedio");
		shareButton.setPosition(240 * GameConfig.screenScaleX, (480*GameConfig.screenScaleY-40*GameConfig.screenScaleY)); 
		shareButton.setScale(0.8f);
				
		CCSprite normalStateSprite = CCSprite.sprite("save2_01.png", true);
		savedSprite = CCSprite.sprite("save2_02.png", true);
		savedSprite.setAnchorPoint(0.5f, 0.5f);
		// Placed on the save button's spot at z 5, above the menu, and shown once save has been
		// tapped.
		savedSprite.setPosition(240 * GameConfig.screenScaleX, (360*GameConfig.screenScaleY-20*GameConfig.screenScaleY)); 
		savedSprite.setScale(0.8f);
		savedSprite.setVisible(false);
		addChild(savedSprite, 5);
		saveButton = ScaleButton.create(normalStateSprite,
				this , "ccsSavevedio");
		saveButton.setPosition(240 * GameConfig.screenScaleX, (360*GameConfig.screenScaleY-20*GameConfig.screenScaleY)); 
		saveButton.setScale(0.8f);
				
		ScaleButton closeButton = ScaleButton.create(CCSprite.sprite("close2_01.png", true),
				this , "ccsClosevedio");
		closeButton.setPosition(240 * GameConfig.screenScaleX, 240 * GameConfig.screenScaleY); 
		closeButton.setScale(0.8f);
		buttons = CCMenu.menu(playButton, shareButton, saveButton, closeButton);		
		buttons.setAnchorPoint(0, 0);
		buttons.setPosition(0, 0);
		addChild(buttons);
	}	
		
	private void  createBackground()
	{
		CCSprite blk = CCSprite.sprite("blk.png");
		// Stretched 100 times about (240,400) as the backdrop behind the panel.
		blk.setScale(100.0f);
		blk.setPosition(240,400);
		addChild(blk);
		
        CCTexture2D tex = textureCache.addImage("pausebj.png");
		CCSprite pausePanel = CCSprite.sprite(tex);
		pausePanel.setAnchorPoint(0.5f, 0.5f);
		pausePanel.setPosition(240 * GameConfig.screenScaleX, (400 * GameConfig.screenScaleY));
		addChild(pausePanel);
	}
	
	public void ccsClosevedio(Object obj)
	{
	
		// Restores the save button and hides the saved marker so the next recording can be saved
		// and exported again.
		RecordController.getInstance().resetToIntro();
		saveButton.a(true);
		saveButton.setVisible(true);
		savedSprite.setVisible(false);
		savedFlag = false;
	}
	
	public void ccsPlayvedio(Object obj)
	{
		((GameLayer)(CCDirector.sharedDirector().getRunningScene())).showCharacter();
		RecordController.getInstance().startPlayback();
	}	
	
	public void ccsSavevedio(Object obj){
		MainActivity hostActivity = (MainActivity)CCDirector.sharedDirector().getActivity();
		// obj is the tapped menu item, the save button, which is hidden and replaced by
		// savedSprite.
		CCMenuItem item = (CCMenuItem)obj;
		item.a(false);
		item.setVisible(false);
		savedSprite.setVisible(true);
		
		// If share already exported, only the toast is shown. Otherwise the export runs on this
		// thread between showProgress and hideProgress, and then the save toast appears.
		if (savedFlag) {
			hostActivity.runOnUiThread(new VideoSavedToast(this, hostActivity));
		} else {
			savedFlag = true;
			hostActivity.showProgress();
			RecordController.getInstance().exportVideo();
			hostActivity.hideProgress();
			hostActivity.showSaveToast();
		}
	}
	
	private void shareVideo() {

		// exportVideo has stored the count it named the file with: with vediocount 3 the file is
		// TalkingPrimitiveVedio3.mp4 in videoDirectory.
		int savedTimes = (Integer)PreferenceStore.getInstance().getValue("vediocount", 0);
		String fileName = GameConfig.videoDirectory
			+ "TalkingPrimitiveVedio" + String.format("%d.mp4", savedTimes);

		File file = new File(fileName);
		Intent fileIntent = new Intent(Intent.ACTION_SEND);

		fileIntent.putExtra(Intent.EXTRA_SUBJECT, file.getName());
		fileIntent.putExtra(Intent.EXTRA_TEXT, GameConfig.marketUrl);
		fileIntent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(file));

		// The exported .mp4 matches neither branch, so it goes as video/mp4.
		String fileExtension = file.getName().endsWith(".gz") ? ".gz" : (file.getName().endsWith(".txt") ? ".txt" : "");
		if (fileExtension.equalsIgnoreCase(".gz")) {
			fileIntent.setType("application/x-gzip");
		} else if (fileExtension.equalsIgnoreCase(".txt")) {
			fileIntent.setType("text/plain");
		} else {
			fileIntent.setType("video/mp4");
		}

		CCDirector.sharedDirector().getActivity().startActivity(fileIntent);

	}
	
	public void ccsSharevedio(Object obj)
	{
	
		MainActivity hostActivity = (MainActivity)CCDirector.sharedDirector().getActivity();
		// Exports only if neither save nor share has done so since the last close, then shares the
		// file named from the stored vediocount.
		hostActivity.showProgress();
		if(!savedFlag){
			savedFlag = true;
			RecordController.getInstance().exportVideo();
		}
		hostActivity.hideProgress();
		shareVideo();
	}

	
}
