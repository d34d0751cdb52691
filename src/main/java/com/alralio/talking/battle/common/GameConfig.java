/*
 * Holds the game's shared settings and state as static fields. These cover scene mode ids, sound
 * toggles, the cue ids that SoundManager maps to raw resources, price tiers, preference keys, and
 * the saved coins, high scores, channel and account token. loadSavedData reads the saved values
 * through PreferenceStore, so PreferenceStore.init must have run first; until then its prefs field
 * is null and the getValue calls throw. loadSavedData also passes the loaded channel on to
 * AdManager.
 */
package com.alralio.talking.battle.common;

import com.alralio.talking.battle.board.ScoreToken;
import com.alralio.talking.battle.core.AdManager;
import com.alralio.talking.battle.core.PreferenceStore;
import com.alralio.talking.battle.R;

public class GameConfig {
	
	public static float screenScaleX = 1.0f;
	public static float screenScaleY = 1.0f;	
	
	/**
	 * Computed once, when GameConfig is first loaded, from StoragePaths.
	 */
	public final static String videoDirectory = StoragePaths.getVideoDirectory();
	/**
	 * The id comes from the package of the generated R class.
	 */
	public static final String marketUrl = "market://details?id="+ R.class.getPackage().getName();
	
	/**
	 * Mode ids that AdManager.setMode switches on; sceneMode and AdManager's mode fields start at
	 * 1, the same value as GAME_MODE.
	 */
	public final static int GAME_MODE = 1;		

	public final static int INTRO_MODE = 2;
	public final static int TEXT_MODE = 3;
	public final static int MAIN_MODE = 4;
	public final static int BITMAP_MODE = 5;
	public final static int MORE_MODE = 6;
	
	public static int sceneMode = 1;	
	
	public static boolean soundEnabled = true;
	public static boolean musicEnabled = true; 
	
	public final static String PLATFORM_PUBLIC = "pub";
	
	/**
	 * Keys into SoundManager.soundIds; its constructor maps each key to one raw resource.
	 */
	public final static int PLAY_ACTION1 = 0;
	public final static int PLAY_ACTION2 = 5;
	public final static int PLAY_ACTION3 = 17;
	public final static int PLAY_ACTION4= 23;
	
	public final static int PLAY_PROLOGUE = 9;	
	public final static int PLAY_BELLY = 10;	
	public final static int PLAY_TOUCHHEAD = 13;
	public final static int PLAY_TURNLEFT = 14;
	public final static int PLAY_TURNRIGHT = 15;	
	
	public static int difficulty = 2;
	
	public static String fontFileName ="KeiserSousa.ttf";
	
	public static String fontName = fontFileName;
	
	
	public static int tileValueCount = 7;
	/**
	 * Five fixed tiers, rising from 600 to 180000.
	 */
	public static final ScoreToken[] priceTiers = new ScoreToken[]{
		new ScoreToken(600), new ScoreToken(5000),new ScoreToken(36000),
		new ScoreToken(80000),new ScoreToken(180000)};
	
	/**
	 * Preference keys read in loadSavedData; changing one means previously saved values are no
	 * longer found under it.
	 */
	public final static String TAG_COINS = "qsedx";
	public final static String TAG_LINK_HIGH_SCORE = "vdsgs";
	public final static String TAG_RACE_HIGH_SCORE = "dfgfd";
	public final static String TAG_CHANNEL = "fesa";
	public final static String TAG_TOKENS = "vdsx";
	
	/**
	 * These stay null until loadSavedData has run.
	 */
	public static ScoreToken coins;
	public static ScoreToken raceHighScore;
	public static ScoreToken linkHighScore;
	
	public static float roadSpeedScale = 0.625f;
	
	public final static String[] propNames = new String[]{ "Gift", "Spree", "Pumpkin",
														"Balloon", "Fire hydrant", "Lantern"};
	public final static String[] weatherNames = new String[]{ "Snow"};
	public final static String[] styleNames = new String[]{ "Rough", "Original"};
	
	/**
	 * Each array matches its names array above by index, and every slot starts at -1.
	 */
	public static int[] propIds = new int[]{ -1, -1, -1, -1, -1, -1};
	public static int[] weatherIds = new int[]{ -1};
	public static int[] styleIds = new int[]{ -1, -1};
	
	public static int selectedProp = -1;
	public static int selectedStyle = -1;
	
	/**
	 * Empty until loadSavedData runs; AdManager compares it with PLATFORM_PUBLIC on every ad call.
	 */
	public static String channel = "";
	public static String accountToken = "";
	public static boolean premiumUnlocked = false;
	
	
	public static void loadSavedData() {
		
		// An absent key gives the empty-string default, because the String default selects
		// getString in PreferenceStore.
		String value = (String)PreferenceStore.getInstance().getValue(GameConfig.TAG_COINS, "");
		// A stored token that parses to 0 starts the coins at 100 instead.
		if (ScoreToken.parseToken(value) == 0){
			coins = new ScoreToken(100);
		}else{
			coins = new ScoreToken(
					ScoreToken.parseToken(value));
		}	
		value = (String)PreferenceStore.getInstance().getValue(GameConfig.TAG_RACE_HIGH_SCORE, "");
		// The two high scores take whatever the stored value parses to, with no fallback.
		raceHighScore = new ScoreToken(ScoreToken.parseToken(value));
		
		value = (String)PreferenceStore.getInstance().getValue(GameConfig.TAG_LINK_HIGH_SCORE, "");
		linkHighScore = new ScoreToken(ScoreToken.parseToken(value));		
						
		
		channel = (String)PreferenceStore.getInstance().getValue(GameConfig.TAG_CHANNEL, "");
		// ad settings
		if (channel.equals(GameConfig.PLATFORM_PUBLIC)){
			// For the public channel the banner is hidden as soon as the data loads;
			// sendAdBroadcast would force a hide for this channel anyway.
			AdManager.getInstance().sendAdBroadcast(false, "1");
		}

		// Also defaults to an empty string when nothing has been stored.
		accountToken = (String)PreferenceStore.getInstance().getValue(GameConfig.TAG_TOKENS, "");
	}

}
