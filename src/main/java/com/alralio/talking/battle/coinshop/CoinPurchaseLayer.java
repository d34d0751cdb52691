/*
 * Shows a scrollable coin shop overlay: a header with the current coin count and a close button,
 * and a list of five price tiers, each with a button tagged by its index. Dragging moves the whole
 * list up or down within a fixed range. Only the tier-0 button does anything, and only while the
 * stored token is not "pub": it sets and saves that token, opens a view intent for the app's own
 * package, adds tier 0's value to the coins, saves them and refreshes the coin labels here and in
 * the parent. The mode field tells ccsArrow and ccsClose which parent type to update: 1 for
 * ShopLayer, 2 for ShopMenuLayer.
 */
package com.alralio.talking.battle.coinshop;

import android.content.Intent;
import android.net.Uri;
import android.view.MotionEvent;

import com.alralio.talking.battle.board.ScoreToken;
import com.alralio.talking.battle.common.GameConfig;
import com.alralio.talking.battle.common.ScaleButton;
import com.alralio.talking.battle.core.AdManager;
import com.alralio.talking.battle.core.PreferenceStore;
import com.alralio.talking.battle.main.MainActivity;

import org.cocos2d.f.d;
import org.cocos2d.f.h;
import org.cocos2d.f.j;

public class CoinPurchaseLayer extends org.cocos2d.d.a_2
{
	/**
	 * Set on touch-down and cleared on touch-up, so a second touch-down while one is active is
	 * refused without reaching the superclass.
	 */
	boolean isTouching=false;
	/**
	 * Last converted touch position; ccTouchesMoved measures each drag step from it and then
	 * replaces it.
	 */
	org.cocos2d.j.d touchPoint;
	org.cocos2d.j.f size ;
	/**
	 * Parent of all five rows, so moving it scrolls the list as one; its y stays between -58 and
	 * 122.
	 */
	h coinList;
	d coinLabel;
	/**
	 * Picks the parent type: 1 means ShopLayer, 2 means ShopMenuLayer, and any other value leaves
	 * the parent untouched.
	 */
	int mode = 0;
	
	public CoinPurchaseLayer(org.cocos2d.j.j color, int mode)
	{
		super(color);
		this.mode = mode;
		// Fixed 480 by 800 layout size that every position below is computed from.
		size = org.cocos2d.j.f.a(480.0F, 800.0F);
		
		j header = j.a("sprite_coin.png",true);
		header.setPosition(size.a/2, size.b-header.getContentSize().b*0.48f);
		addChild(header, 2);
		
		j coins = j.a("coin_bg.png",true);
		coins.setPosition(header.getContentSize().a*0.22f, header.getContentSize().b/2);
		header.addChild(coins);
		
		coinLabel = d.a(""+GameConfig.coins.getValue(), GameConfig.fontName, 40);
		coinLabel.setPosition(coins.getBoundingBox().b.a*0.4f, coins.getBoundingBox().b.b*0.5f);
		coins.addChild(coinLabel);
		
		j coinIcon = j.a("jb.png",true);
		coinIcon.setPosition(coins.getContentSize().a-coinIcon.getContentSize().a*0.7f, coins.getContentSize().b/2);
		coins.addChild(coinIcon);
		
		ScaleButton close = ScaleButton.create(j.a("btn_close.png",true), this, "ccsClose");
		close.setPosition(header.getContentSize().a*0.9f,header.getContentSize().b/2);
		
		org.cocos2d.e.a_2 menu = org.cocos2d.e.a_2.a(close);
		menu.setAnchorPoint(0, 0);
		menu.setPosition(0, 0);
		
		header.addChild(menu);
		
		coinList = h.node();
		addChild(coinList);
		// Starts at the bottom of the scroll range, the same -58 that ccTouchesMoved clamps to.
		coinList.setPosition(0, -58);
		
		for ( int i =0; i < 5; i++) {
			final j coinListSprite = j.a("coin_list_bg.png",true);
			// Rows stack downward by one row height each: row i sits at 640 minus i row heights,
			// before the list offset is added.
			coinListSprite.setPosition(size.a/2, size.b*0.8f - coinListSprite.getContentSize().b*i);
			coinList.addChild(coinListSprite);
			
			coins = j.a(String.format("coin_%d.png",i), true);
			coins.setPosition(coinListSprite.getContentSize().a*0.2f, coinListSprite.getContentSize().b/2);
			coinListSprite.addChild(coins);
			
			d priceLabel = d.a(""+GameConfig.priceTiers[i].getValue(), GameConfig.fontName, 40);
			priceLabel.setPosition(coinListSprite.getContentSize().a*0.7f, coinListSprite.getContentSize().b*0.4f);
			coinListSprite.addChild(priceLabel, 2);
			priceLabel.setColor(org.cocos2d.j.i.g);
			
			coinIcon = j.a("coins.png",true);
			coinIcon.setPosition(coinListSprite.getContentSize().a*0.9f, priceLabel.getPosition().b);
			coinListSprite.addChild(coinIcon);
			
			ScaleButton tierButton = ScaleButton.create(j.a(String.format("coin_op%d.png",i),true), this, "ccsArrow");
			// The tag carries the tier index that ccsArrow reads back.
			tierButton.setTag(i);
			tierButton.setPosition(coinListSprite.getContentSize().a*0.8f, coinListSprite.getContentSize().b*0.7f);
			
			menu = org.cocos2d.e.a_2.a(tierButton);
			menu.setAnchorPoint(0, 0);
			menu.setPosition(0, 0);
			
			coinListSprite.addChild(menu);
			// the first tier can only be taken once
			if ( i == 0 && GameConfig.accountToken.equals( "pub"))
			{
				// When the token already equals "pub", tier 0 shows its alternate image and is
				// passed false through a, as ccsArrow does right after a claim.
				tierButton.c(j.a("coin_op0_un.png", true));
				tierButton.a(false);
			}
			
			// Every tier except tier 0 gets the no-advertising caption.
			if ( i != 0)
			{
				d noAdLabel = d.a("No advertising", GameConfig.fontName, 30);
				noAdLabel.setPosition(coinListSprite.getContentSize().a*0.65f, coinListSprite.getContentSize().b*0.2f);
				coinListSprite.addChild(noAdLabel);
				noAdLabel.setColor(org.cocos2d.j.i.g);
			}
		}
	}
	
	public static CoinPurchaseLayer create(int mode)
	{
		CoinPurchaseLayer layer = new CoinPurchaseLayer(org.cocos2d.j.j.a(140, 40, 140, 255), mode);
		return layer;
	}
	
	public void refreshCoinLabel()
	{
		coinLabel.a(""+GameConfig.coins.getValue());
	}
	
	
	@Override
	public boolean ccTouchesBegan(MotionEvent event) {
		
		org.cocos2d.j.d location = org.cocos2d.j.d.c(event.getX(), event.getY());
		
		if ( isTouching)
			return false;
		isTouching = true;
		touchPoint = org.cocos2d.f.c.e().a(location);
		return super.ccTouchesBegan(event);
	}
	
	@Override
	public boolean ccTouchesEnded(MotionEvent event) {
		isTouching = false;
		return super.ccTouchesEnded(event);
	}
	
	@Override
	public boolean ccTouchesMoved(MotionEvent event) {
		
		org.cocos2d.j.d location = org.cocos2d.j.d.c(event.getX(), event.getY());
      
		org.cocos2d.j.d currentTouchPoint = org.cocos2d.f.c.e().a(location);
		
		// The drag step is the new y minus the previous y, added to the list's current y. Example:
		// list at -58 and finger y up by 50 gives -8; a further 200 gives 192, which is clamped to
		// 122.
		float listY = currentTouchPoint.b-touchPoint.b;
      
		float curY = coinList.getPosition().b;

		listY = curY + listY;
		
		// keep the list within its scroll range
		if ( listY > 122 )
		{
			listY = 122;
		}
		else if ( listY < -58)
			listY = -58;
		
		coinList.setPosition(coinList.getPosition().a, listY);
      
		// Storing the new point makes the next move measure only its own step; without it the
		// offset would keep growing from the touch-down point.
		touchPoint = currentTouchPoint ;
		
		return super.ccTouchesMoved(event);
	}
	
	//ccs menu callback
	public void ccsArrow(Object target)
	{	
		ScaleButton item = (ScaleButton)target;
		int tag = item.getTag();
		MainActivity activity = (MainActivity)org.cocos2d.f.c.e().b();
		// Only tag 0 is handled; taps on the other four tiers change nothing here.
		if ( tag == 0)
		{
			// The token check makes the grant happen once: after the token is set to "pub" and
			// saved, later taps skip the whole block.
			if ( !GameConfig.accountToken.equals( "pub"))
			{
				GameConfig.accountToken = "pub";
				PreferenceStore.getInstance().putValue(GameConfig.TAG_TOKENS, GameConfig.accountToken);
				item.a(false);

				
				try
				{
					// Any exception from building or starting the view intent is caught, so the
					// coin grant below still runs.
					Uri uri = Uri.parse("market://details?id="+activity.getPackageName());  
					Intent intent = new Intent(Intent.ACTION_VIEW, uri);  
					activity.startActivity(intent);
				}
				catch(Exception e)
				{
					
				}
				GameConfig.coins.setValue(GameConfig.coins.getValue() + GameConfig.priceTiers[0].getValue());
				// Coins are saved encoded through ScoreToken.encodeScore rather than as the raw
				// number.
				PreferenceStore.getInstance().putValue(GameConfig.TAG_COINS, ScoreToken.encodeScore(GameConfig.coins.getValue()));
				refreshCoinLabel();
				// The cast assumes the parent matches the mode; a parent of another type would
				// throw ClassCastException.
				if ( mode == 1)
					((ShopLayer)getParent()).updateCoinLabel();
				else if ( mode == 2)
					((ShopMenuLayer)getParent()).refreshCoinLabel();
				
			}
		}
	}
	
	public void ccsClose(Object target)
	{
		// Mode 1 clears ShopLayer's locked flag; mode 2 clears coinShopOpen, which lets
		// ShopMenuLayer's touches and buttons work again, and sends the broadcast with true,
		// pairing the false one sent when the shop opened.
		if ( mode == 1)
			((ShopLayer)getParent()).locked = false;
		else if ( mode == 2)
		{
			((ShopMenuLayer)getParent()).coinShopOpen = false;
			AdManager.getInstance().sendAdBroadcast(true,"1");
		}
		this.removeFromParentAndCleanup(true);
	}
	
	@Override
	public void onEnter() {
		super.onEnter();
		a(true);
	}
}
