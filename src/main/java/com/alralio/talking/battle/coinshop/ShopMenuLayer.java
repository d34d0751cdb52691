/*
 * Builds a menu screen with a coin header, close and buy buttons, and three picture entries; a
 * touch inside an entry's bounds replaces the running scene with the shop background, the race
 * scene or the result layer. The buy button opens a CoinPurchaseLayer overlay and sets
 * coinShopOpen, which blocks touches and both buttons until that overlay's close clears it. Every
 * touch that gets through also sets the ad manager's current mode to 7.
 */
package com.alralio.talking.battle.coinshop;

import android.view.MotionEvent;

import com.alralio.talking.battle.board.RaceLayer;
import com.alralio.talking.battle.common.GameConfig;
import com.alralio.talking.battle.common.ScaleButton;
import com.alralio.talking.battle.core.AdManager;

import org.cocos2d.f.d;
import org.cocos2d.f.j;

/**
 * Shop menu layer
 */
public class ShopMenuLayer extends org.cocos2d.d.a_2
{
	j  puzzleSprite ;
	j  raceSprite;
	j  linkSprite;
	org.cocos2d.j.f size;
	d coinLabel ;
	/**
	 * True while the purchase overlay is shown; only ccsPurchase sets it, and CoinPurchaseLayer in
	 * mode 2 clears it.
	 */
	boolean coinShopOpen = false;
	public ShopMenuLayer(org.cocos2d.j.j color)
	{
		super(color);
		
		j background = j.a("default_background.jpg");
		background.setPosition(240.0F, 400.0F);
		addChild(background);
		
		size = org.cocos2d.j.f.a(480.0F, 800.0F);
		
		j coinSprite = j.a("sprite_coin.png",true);
		coinSprite.setPosition(size.a/2, size.b-coinSprite.getContentSize().b/2);
		addChild(coinSprite);
		
		coinLabel = d.a(GameConfig.coins.getValue()+"", GameConfig.fontName, 40);
		coinLabel.setPosition(coinSprite.getBoundingBox().b.a*0.19f, coinSprite.getBoundingBox().b.b*0.6f);
		coinSprite.addChild(coinLabel);
		
		ScaleButton close = ScaleButton.create(j.a("btn_close.png",true), this, "ccsClose");
		close.setPosition(coinSprite.getContentSize().a*0.9f,coinSprite.getBoundingBox().b.b*0.6f);
		
		ScaleButton buy = ScaleButton.create(j.a("coin_logo.png",true), this, "ccsPurchase");
		// Without premium the buy button is hidden but stays in the menu.
		if ( !GameConfig.premiumUnlocked)
		{
			buy.setVisible(false);
		}
		
		org.cocos2d.e.a_2 menu = org.cocos2d.e.a_2.a(close, buy);
		menu.setAnchorPoint(0, 0);
		menu.setPosition(0, 0);
		
		coinSprite.addChild(menu);
		
		linkSprite = j.a("sprite_link.png",true);
		linkSprite.setPosition(size.a/2, size.b*0.72f);
		addChild(linkSprite);
		
		raceSprite = j.a("sp1.png",true);
		raceSprite.setPosition(size.a/2, size.b*0.46f);
		addChild(raceSprite);
		
		puzzleSprite = j.a("sprite_pintu.png",true);
		puzzleSprite.setPosition(size.a/2, size.b*0.2f);
		addChild(puzzleSprite);
		
		a(true);
	}
	
	public static org.cocos2d.d.c create()
	{
		org.cocos2d.d.c scene = org.cocos2d.d.c.g();
		ShopMenuLayer shopMenuLayer = new ShopMenuLayer(org.cocos2d.j.j.a(125, 125, 125, 255));
		// The layer is added with z 0 and tag 99 to the object that g returns, and that object is
		// what callers get.
		scene.addChild(shopMenuLayer,0,99);
		return scene;
	}
	
	private void handleTouch(org.cocos2d.j.d location)
	{
		// Link, race, then puzzle sprite; the first hit replaces the running scene.
		if (org.cocos2d.j.e.a(
				linkSprite.getBoundingBox(), location) == true) {
			org.cocos2d.f.c.e().b(
					ShopBackgroundLayer.create());
		} else if (org.cocos2d.j.e.a(
				raceSprite.getBoundingBox(), location) == true) {
			org.cocos2d.f.c.e().b(RaceLayer.createScene());
		} else if (org.cocos2d.j.e.a(
				puzzleSprite.getBoundingBox(), location) == true) {
			org.cocos2d.f.c.e().b(
					ResultLayer.create());
		}
		
		// Runs after every touch, even when no entry was hit: the old current mode is kept as
		// previousMode and the current mode becomes 7.
		AdManager.getInstance().previousMode = AdManager.getInstance().currentMode;
		AdManager.getInstance().currentMode = 7;
	}
	
	public void refreshCoinLabel()
	{
		coinLabel.a(""+GameConfig.coins.getValue());
	}
	
	@Override
	public boolean ccTouchesBegan(MotionEvent event) {
		
		// While the overlay is open, false is returned before the touch is converted, so no entry
		// can be hit through it and the ad mode stays unchanged.
		if ( coinShopOpen)
		{
			return false;
		}

		org.cocos2d.j.d location = org.cocos2d.j.d.c(event.getX(), event.getY());
      
      location = org.cocos2d.f.c.e().a(location);
      
      handleTouch(location);
		return super.ccTouchesBegan(event);
	}
	
	public void ccsClose(Object target)
	{
		if ( !coinShopOpen)
		{
			// Only resets the ad manager's mode; the layer itself stays on screen.
			AdManager.getInstance().setMode(GameConfig.GAME_MODE);
		}
	}
	
	public void ccsPurchase(Object target)
	{
		if( !coinShopOpen)
		{
			// z 10 puts the overlay above the sprites. Mode 2 makes its close reset coinShopOpen and
			// send the matching broadcast.
			addChild(CoinPurchaseLayer.create(2),10,50);
			coinShopOpen = true;
			// Sent with false here; CoinPurchaseLayer.ccsClose sends the same id with true when it
			// closes.
			AdManager.getInstance().sendAdBroadcast(false,"1");
		}
	}

}
