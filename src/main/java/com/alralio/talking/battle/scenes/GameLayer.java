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
	private ProgressLayer controlPanel;
	private BackgroundLayer backgroundNode;
	// created but never added to the scene
	private StoneCloudLayer sideMenu;
	private VideoShareLayer stagePanel;
	
	/**
	 * Sprite sheets and saved data are loaded before any child layer is constructed.
	 */
	private GameLayer(){
		loadPlists();
		GameConfig.loadSavedData();
		backgroundNode = new BackgroundLayer();
		controlPanel = new ProgressLayer();
		sideMenu = new StoneCloudLayer();
		actionPanel = new MenuLayer();
		stagePanel = new VideoShareLayer();
		// Without an explicit z, later children draw above earlier ones, so the background is
		// lowest and stagePanel is on top.
		addChild(backgroundNode);
		addChild(controlPanel);
		addChild(actionPanel);
		addChild(stagePanel);		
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
	 * showControlPanel and showStagePanel mirror each other. Keep them in step so only one of the
	 * two panels is visible and active.
	 */
	public void showControlPanel(){
		backgroundNode.setActive(true);
		
		stagePanel.setActive(false);
		stagePanel.setVisible(false);
		stagePanel.buttons.setEnabled(false);
		
		controlPanel.setVisible(true);
		controlPanel.setActive(true);				
	}
	
	public void showStagePanel(){
		backgroundNode.setActive(false);
		
		stagePanel.setActive(true);
		stagePanel.setVisible(true);
		stagePanel.buttons.setEnabled(true);
		
		controlPanel.setVisible(false);
		controlPanel.setActive(false);
	}
	
	public void toggleVideo(){
		
		actionPanel.toggleVideo();
	}

	/**
	 * The stage panel is hidden and disabled on every enter, whatever state it was left in.
	 */
	@Override
	public void onEnter() {		
		super.onEnter();			
		stagePanel.setActive(false);
		stagePanel.setVisible(false);
		stagePanel.buttons.setEnabled(false);
	}

	@Override
	public void onExit() {		
		super.onExit();
	}

}
