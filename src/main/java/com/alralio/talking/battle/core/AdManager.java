/*
 * Singleton that, for each scene mode, creates the matching layer and passes it to c.e().b. It
 * also sends broadcast intents that show or hide a banner or ask for an interstitial. setMode,
 * showPuzzle and showPhoto each move the old currentMode into previousMode and then store the new
 * mode. Both ad methods check GameConfig.channel: on the PLATFORM_PUBLIC channel the banner intent
 * always carries isShow "0", and no interstitial intent is sent.
 */
package com.alralio.talking.battle.core;

import android.content.Intent;
import android.graphics.Bitmap;

import com.alralio.talking.battle.coinshop.BitmapLayer;
import com.alralio.talking.battle.coinshop.ShopLayer;
import com.alralio.talking.battle.coinshop.ShopMenuLayer;
import com.alralio.talking.battle.common.GameConfig;
import com.alralio.talking.battle.scenes.BubbleLayer;
import com.alralio.talking.battle.scenes.GameLayer;
import com.alralio.talking.battle.scenes.IntroLayer;

import org.cocos2d.f.c;

import java.util.Random;

public class AdManager {
	
	private static AdManager instance;
	/**
	 * Both start at 1, the value of GameConfig.GAME_MODE.
	 */
	public int currentMode =1;
	public int previousMode =1;

	private AdManager() {
	}
	
	public static AdManager getInstance(){
		if (instance == null){
			instance = new AdManager();
		}
		return instance;
	}
	
	public void setMode(int mode){
		// Every mode change stops all sound before the new layer is created.
		SoundManager.getInstance().stopAll();
		Random rand = new Random();
		switch (mode) {
		case GameConfig.GAME_MODE:
			c.e().b(
					GameLayer
							.create());
			this.sendAdBroadcast(true, "1");
			break;
		case GameConfig.INTRO_MODE:
			c.e().b(
					IntroLayer
							.create());
			this.sendAdBroadcast(true,"1");
			this.showInterstitial();
			break;
		case GameConfig.MAIN_MODE:
			c.e().b(
					ShopMenuLayer
							.create());
			this.sendAdBroadcast(true,"1");
			// nextInt(2) returns 0 or 1, so the main menu shows an interstitial on about half of
			// its entries.
			if (rand.nextInt(2)==1){
				this.showInterstitial();
			}
			break;
		case GameConfig.MORE_MODE:
			c.e().b(
					ShopLayer
							.createScene());
			// close adview in more mode
			this.sendAdBroadcast(false,"1");			
			break;
		// Any other value, TEXT_MODE and BITMAP_MODE included, creates no layer here but still
		// reaches the mode update below.
		default:
			break;
		}
		// remember previous mode and current mode
		previousMode = currentMode;
		currentMode = mode;
	}
	
	/**
	 * The puzzle and photo scenes hide the banner and record their mode the same way setMode does.
	 */
	public void showPuzzle(Bitmap bitmap){
		c.e().b(
				BitmapLayer.create(bitmap));
		this.sendAdBroadcast(false,"1");			
		previousMode = currentMode;
		currentMode = GameConfig.BITMAP_MODE;
	}
	
	public void showPhoto(String face, String body){
		c.e().b(
				BubbleLayer.create(face,body));
		this.sendAdBroadcast(false,"1");
		previousMode = currentMode;
		currentMode = GameConfig.TEXT_MODE;
		this.showInterstitial();
	}
	
	public void sendAdBroadcast(boolean isShow, String gravity){
		if (GameConfig.channel.equals(GameConfig.PLATFORM_PUBLIC)){
			// The public channel overrides a request to show.
			isShow = false;
		}
		Intent intent = new Intent(
				"com.alralio.talking.battle.ads");
		if (isShow){
			// Both extras are strings, "1" or "0", not booleans; every call shown passes gravity
			// as "1".
			intent.putExtra("isShow", "1");
		}else{
			intent.putExtra("isShow", "0");
		}
		intent.putExtra("gravity", gravity);
		c.e().b().sendBroadcast(intent);
	}
	
	public void showInterstitial(){
		if (!GameConfig.channel.equals(GameConfig.PLATFORM_PUBLIC)){
			Intent intent = new Intent(
					"com.alralio.talking.battle.interstitial");
			c.e().b().sendBroadcast(intent);
		}
	}

}
