package com.alralio.talking.battle.scenes;

import com.alralio.talking.battle.menu.PhotoLayer;

import org.cocos2d.d.c;

/**
 * Scene holding a single PhotoLayer built from the face and body images.
 */
public class BubbleLayer extends c {
	
	private BubbleLayer(String face, String body){
		this.addChild(new PhotoLayer(face, body));		
	}
	
	public static BubbleLayer create(String face, String body){
		return new BubbleLayer(face, body);
	}
	
	
	
}
