/*
 * Groups an ExitLayer and a PictureSwipeLayer in one layer, added in that order; create is the
 * only way to build it.
 */
package com.alralio.talking.battle.coinshop;

import com.alralio.talking.battle.board.ExitLayer;
import com.alralio.talking.battle.board.PictureSwipeLayer;

public class ResultLayer extends org.cocos2d.d.c
{
	private ResultLayer()
	{
		addChild(new ExitLayer());
		addChild( new PictureSwipeLayer());
	}
	public static ResultLayer create()
	{
		return new ResultLayer();
	}

}
