package com.alralio.talking.battle.scenes;

import com.alralio.talking.battle.common.GameConfig;
import com.alralio.talking.battle.menu.BackgroundLayer;
import com.alralio.talking.battle.menu.MenuLayer;
import com.alralio.talking.battle.menu.ProgressLayer;
import com.alralio.talking.battle.menu.StoneCloudLayer;
import com.alralio.talking.battle.menu.VideoShareLayer;

import org.cocos2d.d.c;
import org.cocos2d.f.l;

public class GameLayer  extends c{
	
	private MenuLayer actionPanel;
	private ProgressLayer characterLayer;
	private BackgroundLayer backgroundNode;
	// created but never added to the scene
	private StoneCloudLayer stoneCloudLayer;
	private VideoShareLayer videoPanel;
	
	/**
	 * Sprite sheets and saved data are loaded before any child layer is constructed.
	 */
	private GameLayer(){
		loadPlists();
		GameConfig.loadSavedData();
		backgroundNode = new BackgroundLayer();
		characterLayer = new ProgressLayer();
		stoneCloudLayer = new StoneCloudLayer();
		actionPanel = new MenuLayer();
		videoPanel = new VideoShareLayer();
		// Without an explicit z, later children draw above earlier ones, so the background is
		// lowest and videoPanel is on top.
		addChild(backgroundNode);
		addChild(characterLayer);
		addChild(actionPanel);
		addChild(videoPanel);		
	}
	
	public static c create(){
		return new GameLayer();
	}
	
	private void loadPlists(){// load all sprite frames
		l.a().a("btns.plist");
		l.a().a("game.plist");
		l.a().a("coin.plist");
		l.a().a("family.plist");
	}
	
	public void hideActionPanel(){
		actionPanel.hideLayer();
	}
	
	public void showActionPanel(){
		actionPanel.showLayer();
	}
	
	/**
	 * showCharacter and showVideoPanel mirror each other. Keep them in step so only the character
	 * or the video panel is visible and active.
	 */
	public void showCharacter(){
		backgroundNode.setActive(true);
		
		videoPanel.setActive(false);
		videoPanel.setVisible(false);
		videoPanel.buttons.setEnabled(false);
		
		characterLayer.setVisible(true);
		characterLayer.setActive(true);				
	}
	
	public void showVideoPanel(){
		backgroundNode.setActive(false);
		
		videoPanel.setActive(true);
		videoPanel.setVisible(true);
		videoPanel.buttons.setEnabled(true);
		
		characterLayer.setVisible(false);
		characterLayer.setActive(false);
	}
	
	public void toggleVideo(){
		
		actionPanel.toggleVideo();
	}

	/**
	 * The video panel is hidden and disabled on every enter, whatever state it was left in.
	 */
	@Override
	public void onEnter() {		
		super.onEnter();			
		videoPanel.setActive(false);
		videoPanel.setVisible(false);
		videoPanel.buttons.setEnabled(false);
	}

	@Override
	public void onExit() {		
		super.onExit();
	}

}
