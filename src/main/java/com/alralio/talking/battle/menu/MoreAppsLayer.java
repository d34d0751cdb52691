/*
 * Builds a pop-in panel with a background, a title label, a close button and a 4-by-4 grid of
 * sixteen icon sprites, each tagged 1 to 16 by its position. Touches are converted to GL
 * coordinates and hit-tested against the icons in order. The first icon hit has its tag mapped to
 * a package name, and a market details intent for that package is started on the director's
 * activity. If starting it throws, a NoMarketToast is posted to the UI thread instead. The close
 * button only switches AdManager to GAME_MODE.
 */
package com.alralio.talking.battle.menu;

import android.content.Intent;
import android.net.Uri;
import android.view.MotionEvent;

import com.alralio.talking.battle.common.GameConfig;
import com.alralio.talking.battle.common.ScaleButton;
import com.alralio.talking.battle.core.AdManager;

import java.util.ArrayList;

import org.cocos2d.actions.base.CCAction;
import org.cocos2d.actions.interval.CCScaleTo;
import org.cocos2d.actions.interval.CCSequence;
import org.cocos2d.layers.CCLayer;
import org.cocos2d.menus.CCMenu;
import org.cocos2d.nodes.CCDirector;
import org.cocos2d.nodes.CCLabel;
import org.cocos2d.nodes.CCSprite;
import org.cocos2d.types.CGPoint;
import org.cocos2d.types.CGRect;
import org.cocos2d.types.ccColor3B;

public class MoreAppsLayer extends CCLayer {

	/**
	 * Grid spacing: createIcons adds iconGap in unscaled points between columns and between rows,
	 * while the step and offset values are multiplied by the screen scale factors.
	 */
	private final float iconGap = 72.0f;
	private final int iconCount = 16;
	private ArrayList<CCSprite> iconList;
	private final float iconStepX = 39f;
	private final float iconOffsetX = 40;
	private final float iconOffsetY = 40;
	private final float rowBaseY = 655;

	/**
	 * @param appId
	 *            tag of the tapped icon; 0 opens nothing
	 */
	private void openMarket(int appId) {
		// Tags come from createIcons and run 1 to 16, each matching one case below.
		if (appId != 0) {
			String packageName;
			switch (appId) {
			case 0:
				packageName = "com.alralio.talking.battle";
				break;
			case 1:
				packageName = "com.alralio.mole";
				break;
			case 2:
				packageName = "com.alralio.talking.spitfire";
				break;
			case 3:
				packageName = "com.alralio.talking.primitive";
				break;
			case 4:
				packageName = "com.alralio.merge";
				break;
			case 5:
				packageName = "com.alralio.candy";
				break;
			case 6:
				packageName = "com.alralio.talking.fairy";
				break;
			case 7:
				packageName = "com.alralio.marine";
				break;
			case 8:
				packageName = "com.alralio.twocar";
				break;
			case 9:
				packageName = "com.alralio.talking.robot";
				break;
			case 10:
				packageName = "com.alralio.jumpball";
				break;
			case 11:
				packageName = "com.alralio.colorcandy";
				break;
			case 12:
				packageName = "com.alralio.busters";
				break;
			case 13:
				packageName = "com.alralio.popstar";
				break;
			case 14:
				packageName = "com.alralio.popcolor";
				break;
			case 15:
				packageName = "com.alralio.blockpuzzle";
				break;
			case 16:
				packageName = "com.alralio.crash";
				break;
			default:
				packageName = "com.alralio.talking.battle";
				break;
			}

			String strUri = "market://details?id=" + packageName;
			Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(strUri));

			// Without an activity there is nothing to start the intent from, so the tap does
			// nothing. A device with no market app makes startActivity throw, which is reported by
			// a toast on the UI thread.
			if (CCDirector.sharedDirector().getActivity() != null) {
				try {
					CCDirector.sharedDirector().getActivity().startActivity(intent);
				} catch (Exception e) {
					CCDirector.sharedDirector().getActivity().runOnUiThread(new NoMarketToast(this));
				}
			}
		}
	}

	public MoreAppsLayer() {
		createBackground();
		createIcons();
		// Starts at a fifth of full size, overshoots to 1.1, dips to 0.9 and settles at 1.0 over
		// 0.28 seconds, giving a bounce-in.
		setScale(0.2f);		
		CCAction action = CCSequence.actions(CCScaleTo.action(0.1f, 1.1f), CCScaleTo.action(0.08f, 0.9f), CCScaleTo.action(0.1f, 1.0f));
		runAction(action);
	}
	
private void createIcons(){
		
		iconList = new ArrayList<>();
		CCSprite icon;
		
		for(int i=1;i<=iconCount;i++){
			icon = CCSprite.sprite(String.format("a%02d.png", i), true);
			// Column is (i-1)%4 and row is (i-1)/4. With both scale factors 1, icon 6 sits in
			// column 1, row 1, at x = 40+36+1*(39+72) = 187 and y = 655-36-1*(40+72) = 507.
			icon.setPosition(GameConfig.screenScaleX * iconOffsetX + 36 + (i-1)%4 * (iconStepX*GameConfig.screenScaleX + iconGap), 
						rowBaseY*GameConfig.screenScaleY-36-(i-1)/4 * (GameConfig.screenScaleY*iconOffsetY + iconGap));
			icon.setTag(i);
			iconList.add(icon);
			addChild(icon);
			icon.setScale(0.6f);
		}
		
			
	}
	
	private void  handleIconTap(CGPoint point){
		CCSprite sprite;
		for(int i=0;i<iconCount;i++){
			sprite = iconList.get(i);
			// Stops at the first icon whose bounding box holds the point, so overlapping boxes
			// open only one listing.
			if(CGRect.containsPoint(sprite.getBoundingBox(), point)) {
				openMarket(sprite.getTag());
				break;
			}
		}
		
	}
	

	private void createBackground() {
	
		CCSprite background = CCSprite.sprite("default_background.jpg");
		background.setPosition(240,400);
		addChild(background);
		
		final CCLabel label = CCLabel.makeLabel("Family",
				GameConfig.fontFileName, 48);
		label.setColor(ccColor3B.a);
		label.setPosition(240, 480 + 256);
		addChild(label, 3);
		
		ScaleButton closeBtn = ScaleButton.create(CCSprite.sprite(
				"close_1.png", true), this,
				"ccsMoreClose");
		closeBtn.setPosition(240, 120.00001f);
		CCMenu moreAppsMenu = CCMenu.menu(closeBtn);
		moreAppsMenu.setAnchorPoint(0, 0);
		moreAppsMenu.setPosition(0, 0);
		addChild(moreAppsMenu);

	}
	@Override
	public boolean ccTouchesBegan(MotionEvent e) {

			CGPoint location= CGPoint.ccp(e.getX(), e.getY());
			// Touch coordinates have their origin at the top left, while node positions use GL's
			// bottom-left origin, so the point is converted before hit-testing.
			CGPoint convertedLocation =  CCDirector.sharedDirector().convertToGL(location);
			
			handleIconTap(convertedLocation);	
			return true;
	}

	/*
	 * Close button callback.
	 * */
	public void ccsMoreClose(Object obj) {
	
		AdManager.getInstance().setMode(GameConfig.GAME_MODE);
	}
	
	@Override
	public void onEnter() {
		super.onEnter();
		// Touch is enabled only once the layer is in the running scene, after super.onEnter.
		setIsTouchEnabled(true);
	}
	
	@Override
	public void onExit()
	{
		super.onExit();
	}
}
