package com.alralio.talking.battle.scenes;

import com.alralio.talking.battle.menu.PhotoLayer;

import org.cocos2d.d.c;

/**
 * Scene holding a single PhotoLayer built from the title and content.
 */
public class BubbleLayer extends c {
	
	private BubbleLayer(String title, String content){
		this.addChild(new PhotoLayer(title, content));		
	}
	
	public static BubbleLayer create(String title, String content){
		return new BubbleLayer(title, content);
	}
	
	
	
}
