/*
 * Scene layer whose only child is a MoreAppsLayer; AdManager creates it through create for
 * INTRO_MODE.
 */
package com.alralio.talking.battle.scenes;

import com.alralio.talking.battle.menu.MoreAppsLayer;

import org.cocos2d.d.c;

public class IntroLayer extends c{	
	
	private IntroLayer(){		
		initialize();
		addChild(new MoreAppsLayer());
	}
	
	public static IntroLayer create(){
		return new IntroLayer();
	}
	
	private void initialize(){			
		
	}
	
	
	@Override
	public void onExit() {		
		super.onExit();
	}

}
