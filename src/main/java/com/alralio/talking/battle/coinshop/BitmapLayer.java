/*
 * Wraps a PuzzleLayer built from the given bitmap in its own layer, reachable only through create.
 */
package com.alralio.talking.battle.coinshop;

import android.graphics.Bitmap;

import com.alralio.talking.battle.board.PuzzleLayer;

public class BitmapLayer extends org.cocos2d.d.c{
	
	private BitmapLayer(Bitmap bitmap)
	{
		addChild( new PuzzleLayer(bitmap));
	}
	
	public static BitmapLayer create(Bitmap bitmap)
	{
		return new BitmapLayer(bitmap);
	}
}
