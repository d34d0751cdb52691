/*
 * Shows the end-of-round overlay over a game layer: a tinted background, result labels and a menu
 * of retry, rank and home buttons sharing one callback. One of showClassicResult or
 * showTimedResult is called after create. Each updates and saves the matching high score when
 * beaten, shows half the score as a reward and adds it to the shared coins. The retry button's tag
 * decides which layer ccsmenucallback rebuilds, so this overlay must be a child of a BoardLayer or
 * a RaceLayer to match.
 */
package com.alralio.talking.battle.board;

import com.alralio.talking.battle.base.TouchDelegateLayer;
import com.alralio.talking.battle.common.GameConfig;
import com.alralio.talking.battle.common.ScaleButton;
import com.alralio.talking.battle.core.AdManager;
import com.alralio.talking.battle.core.PreferenceStore;
import com.alralio.talking.battle.main.MainActivity;

import org.cocos2d.j.j;

public class GameOverLayer extends TouchDelegateLayer 
{
    org.cocos2d.f.d scoreLabel,highScoreLabel;
    ScaleButton retryButton,homeButton,rankButton;
    /**
     * Button tags let the single ccsmenucallback tell the buttons apart.
     */
    private final int TAG_RETRY=1;
    private final int TAG_MENU=2;
    private final int TAG_HOME=3;
    private final int TAG_SOUND=4;
    private final int TAG_RANK =5;
    /**
     * 0 after showClassicResult and 1 after showTimedResult; read only by the rank button.
     */
    int resultMode = 0;
	public GameOverLayer(j color)
	{
	    super(color);
	    buildButtons();
	}
	
	public static GameOverLayer create()
	{
	    GameOverLayer layer = new GameOverLayer(j.a(0, 0, 0, 0));
	    return layer;  
	}
	
	private void buildButtons()
	{
	    org.cocos2d.d.a_2 backGround = org.cocos2d.d.a_2.a(j.a(0, 13, 40, 153));
	    backGround.setPosition( org.cocos2d.j.d.b());
	    addChild(backGround); 
	    
	    retryButton = ScaleButton.create( org.cocos2d.f.j.a("btn_retry.png", true), this,"ccsmenucallback");
	    retryButton.setTag(TAG_RETRY);
	    retryButton.setPosition(screenSize.a*0.5f,screenSize.b*0.4f);
	    
		rankButton = ScaleButton.create( org.cocos2d.f.j.a("btn_rank2.png", true), this,"ccsmenucallback");
		rankButton.setTag(TAG_RANK);
		rankButton.setPosition(screenSize.a*0.7f,screenSize.b*0.4f);
		
			
		homeButton = ScaleButton.create( org.cocos2d.f.j.a("btn_home.png", true), this,"ccsmenucallback");
		homeButton.setTag(TAG_HOME);
		homeButton.setPosition(screenSize.a*0.3f,screenSize.b*0.4f);   
	    
		
		// Groups the three buttons in one menu, which is stored in the inherited touchDelegate
		// field.
		touchDelegate = org.cocos2d.e.a_2.a(retryButton,rankButton,homeButton);
		addChild(touchDelegate,2);
		touchDelegate.setPosition( org.cocos2d.j.d.b());
	}
	
	private void showPauseBackground()
	{
	    org.cocos2d.f.j bg = org.cocos2d.f.j.a("pause_bg.png",true);
	    bg.setPosition(screenSize.a/2,screenSize.b/2);
	    addChild(bg);
	}
	
	/**
	 * Retags the retry button to TAG_MENU so that, in timed mode, retry rebuilds a RaceLayer
	 * instead of casting the parent to BoardLayer.
	 */
	private void showPauseMenu()
	{
	    org.cocos2d.f.j bg = org.cocos2d.f.j.a("pause_bg.png",true);
	    bg.setPosition(screenSize.a/2,screenSize.b/2);
	    addChild(bg);
	    retryButton.setTag(TAG_MENU);
	}
	
	public void showClassicResult(int score)
	{
	    resultMode = 0;
	    showPauseBackground();
	    // A strict comparison, so a score equal to the record writes nothing.
	    if(GameConfig.linkHighScore.getValue()<score)
	    {
		GameConfig.linkHighScore.setValue(score);
		// Saved as the masked "value,key" string, which ScoreToken.parseToken turns back into the
		// number.
		PreferenceStore.getInstance().putValue(GameConfig.TAG_LINK_HIGH_SCORE,ScoreToken.encodeScore(GameConfig.linkHighScore.getValue()));
	    }
	    org.cocos2d.f.j title = org.cocos2d.f.j.a("jb.png",true);
	    title.setPosition(screenSize.a*0.4f,screenSize.b*0.57f);
	    addChild(title);
	    
	    // The reward is half the score, rounded down, so 7 gives 3. It is shown and added to
	    // the coins, which both result modes share.
	    ScoreToken reward = new ScoreToken(score/2);
   	  org.cocos2d.f.d stageScoreLabel = org.cocos2d.f.d.a(""+reward.getValue(), GameConfig.fontName,30);
   	  stageScoreLabel.setPosition(screenSize.a*0.5f, title.getPosition().b);
   	  addChild(stageScoreLabel);
   	  stageScoreLabel.setAnchorPoint(0,0.5f);
   	  
	    scoreLabel = org.cocos2d.f.d.a(String.format("Score %d",score), GameConfig.fontName,30);
	    scoreLabel.setPosition(screenSize.a/2,screenSize.b*0.64f);
	    addChild(scoreLabel);
	    
	    
	    highScoreLabel = org.cocos2d.f.d.a(String.format("High Score %d",GameConfig.linkHighScore.getValue()), GameConfig.fontName,30);
	    highScoreLabel.setPosition(screenSize.a/2,screenSize.b*0.5f);
	    addChild(highScoreLabel);
	    
	    // The new total is written back right away, so the reward survives even if no other save
	    // happens.
	    GameConfig.coins.setValue(GameConfig.coins.getValue()+reward.getValue());
	    PreferenceStore.getInstance().putValue(GameConfig.TAG_COINS,ScoreToken.encodeScore(GameConfig.coins.getValue()));
	}
	
	/**
	 * Same flow as showClassicResult, but with raceHighScore and resultMode 1 for the
	 * rank button.
	 */
	public void showTimedResult(int score)
	{
	    resultMode = 1;
	    showPauseMenu();
	    if(GameConfig.raceHighScore.getValue()<score)
	    {
		GameConfig.raceHighScore.setValue(score);
		PreferenceStore.getInstance().putValue(GameConfig.TAG_RACE_HIGH_SCORE,ScoreToken.encodeScore(GameConfig.raceHighScore.getValue()));
	    }
	    
	    org.cocos2d.f.j title = org.cocos2d.f.j.a("jb.png",true);
	    title.setPosition(screenSize.a*0.4f,screenSize.b*0.57f);
	    addChild(title);

	    ScoreToken reward = new ScoreToken(score/2);
	    org.cocos2d.f.d stageScoreLabel = org.cocos2d.f.d.a(""+reward.getValue(), GameConfig.fontName,30);
	    stageScoreLabel.setPosition(screenSize.a*0.5f, title.getPosition().b);
	    addChild(stageScoreLabel);
	    stageScoreLabel.setAnchorPoint(0,0.5f);

	    scoreLabel = org.cocos2d.f.d.a(String.format("Score %d",score), GameConfig.fontName,30);
	    scoreLabel.setPosition(screenSize.a/2,screenSize.b*0.64f);
	    addChild(scoreLabel);
	    
	    
	    highScoreLabel = org.cocos2d.f.d.a(String.format("High Score %d",GameConfig.raceHighScore.getValue()), GameConfig.fontName,30);
	    highScoreLabel.setPosition(screenSize.a/2,screenSize.b*0.5f);
	    addChild(highScoreLabel);

	    GameConfig.coins.setValue(GameConfig.coins.getValue()+reward.getValue());
	    PreferenceStore.getInstance().putValue(GameConfig.TAG_COINS,ScoreToken.encodeScore(GameConfig.coins.getValue()));
	   
	}
		
	public void ccsmenucallback(Object pSender){
	    
	  // Every button is a ScaleButton, so the cast holds for all senders this layer registers.
	  int tag = ((ScaleButton)pSender).getTag();
	  MainActivity activity = (MainActivity) org.cocos2d.f.c.e().b();
	    switch ( tag ){
	    case TAG_MENU : 
	    {
		// Removes the finished RaceLayer and its children, this overlay included, then adds a new
		// RaceLayer.
		RaceLayer board = (	RaceLayer) this.getParent();
		board.removeAllChildren(true);
		board.removeFromParentAndCleanup(true);		
		org.cocos2d.f.c.e().d(). addChild(new RaceLayer());
		break;
	    }
	    case TAG_RETRY : 
	    {
		// Same rebuild for the classic board; the parent must really be a BoardLayer.
		BoardLayer board = (	BoardLayer) this.getParent();
		board.removeAllChildren(true);
		board.removeFromParentAndCleanup(true);		
		org.cocos2d.f.c.e().d().addChild(new BoardLayer() );
		break;
	    }
	    
	    case TAG_HOME:
	    {
		// Home only switches the app mode; this layer and its parent are left as they are.
		AdManager.getInstance().setMode(GameConfig.MAIN_MODE);
		
		break;
	    }
	    case TAG_SOUND:
	    {
		AdManager.getInstance().setMode(GameConfig.MAIN_MODE);
		
		break;
	    }
	    case TAG_RANK:
	    {
		// resultMode picks the leaderboard: 1 shows raceHighScore, 0 linkHighScore.
		if (resultMode==1)
		{
		    activity.showRunningHighScore(GameConfig.raceHighScore.getValue());
		}else if(resultMode==0)
		{
		    activity.showLinkHighScore(GameConfig.linkHighScore.getValue());
		}
		break;
	    }
	    default:
		break;	    
	    }
	    

	}
}
