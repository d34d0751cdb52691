/*
 * Builds the main screen's controls and turns taps, touches and swipes into character animations
 * played through the RecordController singleton. A row of action buttons sits in actionMenu. A
 * drop-down group (video, camera, game, rate, family) sits in cameraMenu under menuBg, which
 * starts at scale 0; ccsmore opens or closes it and flips menuOpen. Most action buttons close the
 * drop-down too, but only when it is open and no recording runs. A touch stores its start point in
 * touchStart for the swipe check in ccTouchesMoved and clears it on end. switchVideo flips
 * videoState, starts or stops capture and, on stop, hands over to the running GameLayer.
 */
package com.alralio.talking.battle.menu;

import android.view.MotionEvent;

import com.alralio.talking.battle.animation.AnimationInfo;
import com.alralio.talking.battle.animation.AnimationTable;
import com.alralio.talking.battle.animation.RecordController;
import com.alralio.talking.battle.common.GameConfig;
import com.alralio.talking.battle.common.RectUtil;
import com.alralio.talking.battle.common.ScaleButton;
import com.alralio.talking.battle.core.AdManager;
import com.alralio.talking.battle.scenes.GameLayer;

import org.cocos2d.a.c.f;
import org.cocos2d.a.c.g;
import org.cocos2d.a.c.h;
import org.cocos2d.a.c.n;
import org.cocos2d.a.c.o;
import org.cocos2d.a.c.p;
import org.cocos2d.e.a_2;
import org.cocos2d.events.CCTouchDispatcher;
import org.cocos2d.f.c;
import org.cocos2d.f.j;
import org.cocos2d.j.d;
import org.cocos2d.j.e;

public class MenuLayer extends BaseLayer{
	/**
	 * videoLogo and videoGoal stay hidden until switchVideo starts a recording, and are hidden
	 * again when it stops.
	 */
	private j videoLogo;
	private j videoGoal;
	/**
	 * Held apart from videoButton so switchVideo can swap its frame between video_01.png and
	 * video_02.png.
	 */
	private j videoSprite;
	private VideoState videoState;
	/**
	 * Parent of cameraMenu, so its scale is the drop-down's size on screen: 0 while closed.
	 */
	j menuBg; 
	private a_2 actionMenu;
	private a_2 cameraMenu;
	ScaleButton videoButton;
	ScaleButton cameraButton;
	ScaleButton gameButton;
	ScaleButton familyButton;
	ScaleButton likeButton;
	/**
	 * True once ccsmore has opened the drop-down; the action callbacks read it to decide whether
	 * to close it.
	 */
	private boolean menuOpen;
	/**
	 * Touch areas set once in initTouchZones and read only by handleTouchZone.
	 */
	private e headZone;
	private e bellyZone;
	/**
	 * Start point of the current touch as returned by c.e().a; null when no touch is active.
	 */
	private d touchStart;
	
	public MenuLayer()
    {  
		// Cleared first so ccTouchesMoved sees null until a touch has begun.
		resetTouchStart();
        initMenu();
        initTouchZones();

    }
	
	/**
	 * Zones are checked in order, so a point inside both plays only the head zone's animation.
	 */
	private void handleTouchZone(d loc){
		// Head uses AnimationTable entry 12 and belly entry 9; a point in neither zone plays
		// nothing.
		if (e.a(headZone, loc)) {
			AnimationInfo info = AnimationTable.getAnimation(12);
			RecordController.getInstance().playAnimation(info);
		} else if(e.a(bellyZone, loc)) {
			AnimationInfo info = AnimationTable.getAnimation(9);
			RecordController.getInstance().playAnimation(info);
		}
	}
	
	private void resetTouchStart(){
		touchStart = null;		
	}
	
	private void initTouchZones(){
		// Each zone comes from RectUtil.toRect and two corner points, e.g. the head spans 184..291
		// in the first coordinate and 130..234 in the second (107 by 104). Unlike the button
		// positions, these points are not multiplied by the screen scale.
		headZone = RectUtil.toRect(d.c(184, 130),d.c(291, 234));
		bellyZone = RectUtil.toRect(d.c(144, 264),d.c(333, 432));
	}
	
	private void initMenu(){
	
		// Each button position is a design coordinate times GameConfig.screenScaleX or
		// screenScaleY, and the string given to each ScaleButton matches the name of a public ccs
		// method of this class.
		ScaleButton moreButton = ScaleButton.create(j.a("more_01.png",true), this, "ccsmore");
		moreButton.setPosition(430 * GameConfig.screenScaleX, 110 * GameConfig.screenScaleY);
		moreButton.setScale(0.8f);
		
		ScaleButton action1Button = ScaleButton.create(j.a("action01.png",true), this, "ccsactionfirst");
		action1Button.setPosition(430 * GameConfig.screenScaleX, 610 * GameConfig.screenScaleY);
		action1Button.setScale(0.8f);
		
		ScaleButton action2Button = ScaleButton.create(j.a("action02.png",true), this, "ccsactionsecond");
		action2Button.setPosition(50 * GameConfig.screenScaleX, 720 * GameConfig.screenScaleY);
		action2Button.setScale(0.8f);
		
		ScaleButton action3Button = ScaleButton.create(j.a("action03.png",true), this, "ccsactionthird");
		action3Button.setPosition(430 * GameConfig.screenScaleX, 720 * GameConfig.screenScaleY);
		action3Button.setScale(0.8f);	
		
		ScaleButton action4Button = ScaleButton.create(j.a("action04.png",true), this, "ccsactionfour");
		action4Button.setPosition(50 * GameConfig.screenScaleX, 610 * GameConfig.screenScaleY);
		action4Button.setScale(0.8f);
		
		// The shop button is the only action button left at its default scale.
		ScaleButton action5ShopButton = ScaleButton.create(j.a("actionshop.png",true), this, "ccsactionshop");
		action5ShopButton.setPosition(430 * GameConfig.screenScaleX, 500 * GameConfig.screenScaleY);
		
		// The label is added as a child of the shop button, so its offset of 0.3 times size.a and
		// 0.15 times size.b is measured in the button's own space.
		org.cocos2d.j.f size = action5ShopButton.getBoundingBox().b;
		// The coin balance is read once, when the menu is built.
		String coins = String.valueOf(GameConfig.coins.getValue());			        	    	
		org.cocos2d.f.d label=org.cocos2d.f.d.a
				(coins, GameConfig.fontName, 25);

		label.setPosition(size.a * 0.3f, size.b * 0.15f);
		action5ShopButton.addChild(label);
		
		// Built hidden; nothing in this class makes it visible.
		ScaleButton action5Button = ScaleButton.create(j.a("action05.png",true), this, "ccsactionfive");
		action5Button.setPosition(50 * GameConfig.screenScaleX, 70 * GameConfig.screenScaleY);
		action5Button.setScale(0.8f);
		action5Button.setVisible(false);
	
		// Anchored at (1, 0) on moreButton's position, so the drop-down grows out from that
		// button.
		menuBg = j.a("menu_bg.png", true);
		menuBg.setAnchorPoint(1, 0);
		menuBg.setPosition(moreButton.getPosition());
		addChild(menuBg);
				
		likeButton = ScaleButton.create(j.a("rate_01.png",true), this, "ccslike");
		likeButton.setPosition(40 * GameConfig.screenScaleX, 50 * GameConfig.screenScaleY);
		likeButton.setScale(0.8f);
		
		cameraButton = ScaleButton.create(j.a("camra_01.png",true), this, "ccscamrea");
		cameraButton.setPosition(120 * GameConfig.screenScaleX,130 * GameConfig.screenScaleY);
		cameraButton.setScale(0.8f);
		
		gameButton = ScaleButton.create(j.a("game_01.png",true), this, "ccsgame");
		gameButton.setPosition(200 * GameConfig.screenScaleX,130 * GameConfig.screenScaleY);
		gameButton.setScale(0.8f);
		
		videoState = VideoState.vediostop;
		videoSprite = j.a("video_01.png",true);
		videoButton = ScaleButton.create(videoSprite, this, "ccsvedio");
		videoButton.setPosition(40 * GameConfig.screenScaleX, 130 * GameConfig.screenScaleY);
		videoButton.setScale(0.8f);
		
		videoLogo = j.a("video_logo.png",true);
		videoLogo.setPosition(240 * GameConfig.screenScaleX,690 * GameConfig.screenScaleY);
		videoLogo.setVisible(false);
		addChild(videoLogo);
		
		videoGoal = j.a("video_goal.png",true);
		videoGoal.setPosition(240 * GameConfig.screenScaleX,400 * GameConfig.screenScaleY);
		videoGoal.setVisible(false);
		addChild(videoGoal);
		
		familyButton = ScaleButton.create(j.a("family.png",true), this, "ccsfamile");
		familyButton.setPosition(120 * GameConfig.screenScaleX,50 * GameConfig.screenScaleY);
		familyButton.setScale(0.8f);
		
		actionMenu = a_2.a(moreButton,action1Button,action2Button,action3Button,action4Button,action5Button,action5ShopButton);
		actionMenu.setAnchorPoint(0, 0);
		actionMenu.setPosition(0, 0);		
		addChild(actionMenu);

		// cameraMenu is a child of menuBg, so menuBg's scale and offset also apply to the
		// drop-down buttons.
		cameraMenu = a_2.a(videoButton,cameraButton,gameButton,likeButton,familyButton);
		cameraMenu.setAnchorPoint(0, 0);
		cameraMenu.setPosition(0, 0);
		menuBg.addChild(cameraMenu);
		menuBg.setScale(0.8f);
		// Both offsets use screenScaleY. With both scales at 1, moreButton sits at (430, 110), so
		// menuBg ends at (465, 75).
		menuBg.setPosition(menuBg.getPosition().a + 35 * GameConfig.screenScaleY,menuBg.getPosition().b - 35 * GameConfig.screenScaleY);
		// the drop-down menu starts collapsed
		menuBg.setScale(0);
		menuOpen=false;
	}
	
	/**
	 * Swipe handlers for ccTouchesMoved, playing AnimationTable entries 15 and 16.
	 */
	private void turnLeft(){
		AnimationInfo info = AnimationTable.getAnimation(15);
		RecordController.getInstance().playAnimation(info);
	}
	
	private void turnRight(){
		AnimationInfo info = AnimationTable.getAnimation(16);
		RecordController.getInstance().playAnimation(info);
	}
	
	private void switchVideo(){	
		// Starting: mark vedioing, swap the button frame through frameCache, show both overlays,
		// run on videoLogo the action built from the two h.a steps (values 120 and 255), then
		// start capture.
		if (videoState==VideoState.vediostop) {
			videoState=VideoState.vedioing;
			videoSprite.c(frameCache.b("video_02.png"));
			videoLogo.setVisible(true);			
			h alphaAction = h.a(0.3f, 120);
			h reverseAction = h.a(0.3f, 255);
			videoLogo.runAction(org.cocos2d.a.a.c.a(o.a(alphaAction, reverseAction)));
			videoGoal.setVisible(true);
			RecordController.getInstance().startCapture();
		} else {
			// Stopping: restore the idle frame, hide the overlays, stop capture and pause
			// RecordController, then cast c.e().d() to GameLayer to swap its action panel for the
			// video panel. The cast throws if that object is not a GameLayer.
			videoState = VideoState.vediostop;
			videoSprite.c(frameCache.b("video_01.png"));
			videoLogo.setVisible(false);
			videoGoal.setVisible(false);
			RecordController.getInstance().stopCapture();
			RecordController.getInstance().pause();
			GameLayer gameLayer = (GameLayer)c.e().d();
			gameLayer.hideActionPanel();
			gameLayer.showVideoPanel();
		}
	}
	
	/**
	 * hideLayer and showLayer pass the same flag to this layer's a(...) and to actionMenu's a(...)
	 * and set this layer's visibility, which also covers menuBg and cameraMenu as descendants.
	 */
	public void hideLayer(){
		a(false);
		setVisible(false);
		actionMenu.a(false);
	}
	
	public void showLayer(){
		a(true);
		setVisible(true);
		actionMenu.a(true);
	}

	/**
	 * Public entry to switchVideo, the same path as tapping the video button.
	 */
	public void toggleVideo(){
		switchVideo();
	}
	
	@Override
	public boolean ccTouchesBegan(MotionEvent event) {
		// While RecordController reports animation id 1, touches are refused and no start point is
		// stored.
		if(RecordController.getInstance().getAnimationId()==1){
			return false;
		}
			
		d loc = d.c(event.getX(),event.getY());		
		// The point is stored for the swipe check and also tested against the head and belly zones
		// straight away.
		touchStart = c.e().a(loc);
		handleTouchZone(touchStart);
		return true;		
	}
	
	@Override
	public boolean ccTouchesEnded(MotionEvent event) {
		// Clearing touchStart stops later move events from counting as swipes.
		resetTouchStart();
		return true;
	}
	@Override
	public boolean ccTouchesMoved(MotionEvent event) {
		d loc = d.c(event.getX(),event.getY());
		d moveEnd = c.e().a(loc);

		if (touchStart!=null) {
			// A gain of more than 160 in the first coordinate, e.g. 100 to 270 (170), plays
			// turnLeft. A drop of more than 160 plays turnRight. touchStart is kept until the
			// touch ends, so every later move event past the threshold triggers again.
			if (moveEnd.a-touchStart.a>160) {
				turnLeft();
			} else if(moveEnd.a-touchStart.a<-160){
				turnRight();
			}
		}
		return true;	
	}
	
    /**
     * The action callbacks share one pattern. Each plays an AnimationTable entry (first 2, second
     * 3, third 4, four 5, five 17), then calls ccsmore only if the drop-down is open and
     * videoState is vediostop, so the drop-down stays open while recording.
     */
    public void ccsactionfirst(Object sender) { 

    	
    	AnimationInfo info = AnimationTable.getAnimation(2);
    	RecordController.getInstance().playAnimation(info);    	
    	if (menuOpen && videoState==VideoState.vediostop) {
			ccsmore(sender);
		}
    }
    
    public void ccsactionfive(Object sender) { 
      	AnimationInfo info = AnimationTable.getAnimation(17);
    	RecordController.getInstance().playAnimation(info); 
    	if (menuOpen && videoState==VideoState.vediostop) {
			ccsmore(sender);
		}
    }
    
    public void ccsactionfour(Object sender) { 
      	AnimationInfo info = AnimationTable.getAnimation(5);
    	RecordController.getInstance().playAnimation(info);  
    	if (menuOpen && videoState==VideoState.vediostop) {
			ccsmore(sender);
		}
    }
    
    public void ccsactionsecond(Object sender) { 

    	
    	AnimationInfo info = AnimationTable.getAnimation(3);
    	RecordController.getInstance().playAnimation(info);	
    	if (menuOpen && videoState==VideoState.vediostop) {
			ccsmore(sender);
		}
    }
    
    /**
     * Shop, family and game only switch AdManager's mode (MORE_MODE, INTRO_MODE, MAIN_MODE) and
     * leave the drop-down as it is.
     */
    public void ccsactionshop(Object sender) { 
    	AdManager.getInstance().setMode(GameConfig.MORE_MODE);
    }
    
    public void ccsactionthird(Object sender) { 
    	AnimationInfo info = AnimationTable.getAnimation(4);
    	RecordController.getInstance().playAnimation(info); 
    	if (menuOpen && videoState==VideoState.vediostop) {
			ccsmore(sender);
		}
    }	
    
    
    /**
     * Builds the current frame's file name from RecordController's prefix and a five-digit
     * zero-padded index, e.g. prefix p and index 42 give p00042.jpg. It passes that name with
     * BG.jpg to AdManager.showPhoto.
     */
    public void ccscamrea(Object sender) {    	
    	String prefix = RecordController.getInstance().getFramePrefix();
    	int index = RecordController.getInstance().getFrameIndex();
    	String fileName = String.format("%05d.jpg", index);
    	fileName = prefix+fileName;
    	AdManager.getInstance().showPhoto(fileName,"BG.jpg");
    	 	
    }	
    
    public void ccsfamile(Object sender) { 
    	AdManager.getInstance().setMode(GameConfig.INTRO_MODE);
    }
       
    public void ccsgame(Object sender) { 
    	AdManager.getInstance().setMode(GameConfig.MAIN_MODE);
    }
    
    /**
     * The task is posted only when c.e().b() is non-null, and runs through that object's
     * runOnUiThread.
     */
    public void ccslike(Object sender) { 
    	if (c.e().b()!=null) {
    		c.e().b().runOnUiThread(new RateDialogTask(this));
    	}       
    }
    
    /**
     * Opening runs a three-step n.a sequence (1.1, 0.9, then 1) on menuBg together with f.d(0.1f),
     * and f.d(0.1f) on each drop-down button. Closing runs n.a(0.1f, 0) with g.d(0.1f) on menuBg
     * and g.d(0.1f) on each button. menuOpen flips right after the actions start, so the next tap
     * takes the other branch.
     */
    public void ccsmore(Object sender) { 
        
    	if (!menuOpen) {
    		n  scaleToAction = n.a(0.1f, 1.1f);
        	n  scaleToAction1 = n.a(0.08f,0.9f);
        	n  scaleToAction2 = n.a(0.1f,1.f);
        	 
        	menuBg.runAction(p.a(o.a(scaleToAction,scaleToAction1,scaleToAction2), f.d(0.1f)));
        	familyButton.runAction(f.d(0.1f));
        	videoButton.runAction(f.d(0.1f));
        	gameButton.runAction(f.d(0.1f));
        	cameraButton.runAction(f.d(0.1f));
        	likeButton.runAction(f.d(0.1f));    		
		} else {
			  n  scaleToAction = n.a(0.1f, 0);        	 
			  menuBg.runAction(p.a(scaleToAction, g.d(0.1f)));
			  familyButton.runAction(g.d(0.1f));
	          videoButton.runAction(g.d(0.1f));
	          gameButton.runAction(g.d(0.1f));
	          cameraButton.runAction(g.d(0.1f));
	          likeButton.runAction(g.d(0.1f));    			
		}

    	menuOpen = !menuOpen;


    }	
    
    public void ccsvedio(Object sender) {
        switchVideo();
    }
    /**
     * Registration happens on every enter, after super.onEnter. Priority -129 is used, and false
     * means touches are not swallowed, so lower-priority handlers still receive them.
     */
    @Override
    public void onEnter() {
    	super.onEnter();	
    	a(true);
    	CCTouchDispatcher.sharedDispatcher().addTargetedDelegate(this,-129,false);
    }
}
