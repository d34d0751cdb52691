/*
 * Layer with one child built from BG.jpg, anchored at (0, 0) and placed at the origin.
 */
package com.alralio.talking.battle.menu;

import org.cocos2d.d.b;
import org.cocos2d.f.j;

public class BackgroundLayer extends b {

    public BackgroundLayer()
    {
    	 addBackground();
    	
    }
    private void addBackground(){
    	j bg = j.a("BG.jpg");  
    	bg.setAnchorPoint(0f, 0f);
    	bg.setPosition(0, 0);
    	addChild(bg);
    	
    }
	  	
}
