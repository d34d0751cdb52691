/*
 * Stacks a BoardLayer at z 2 over a background image centred at 240, 400, the middle of the 480 by
 * 800 layout used by the other screens here.
 */
package com.alralio.talking.battle.coinshop;

import com.alralio.talking.battle.board.BoardLayer;

import org.cocos2d.f.j;

public class ShopBackgroundLayer extends org.cocos2d.d.c {
	
	private ShopBackgroundLayer() {
		BoardLayer layer =  new BoardLayer();
		addChild( layer, 2);
		j background = j.a("default_background.jpg");
		background.setPosition(240.0F, 400.0F);
		addChild(background);
	}
	
	public static ShopBackgroundLayer create()
	{
		return new ShopBackgroundLayer();
	}

}
