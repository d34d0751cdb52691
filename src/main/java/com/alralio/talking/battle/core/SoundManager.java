/*
 * Singleton that maps the GameConfig PLAY_* cue ids to raw sound resources and passes play, loop,
 * stop and pause requests to methods of a_2.a(). loadSounds first runs setVolumes and then hands
 * every mapped resource id, together with the context, to a_2.a().a.
 */
package com.alralio.talking.battle.core;

import android.content.Context;
import android.util.Log;
import android.util.SparseIntArray;

import com.alralio.talking.battle.R;
import com.alralio.talking.battle.common.GameConfig;

import org.cocos2d.f.c;
import org.cocos2d.h.a_2;

public class SoundManager {
	private static SoundManager instance;
	/**
	 * Static, yet filled only by the constructor, so it is null until getInstance has run once.
	 */
	public static SparseIntArray soundIds;
	private SoundManager() {

		soundIds = new SparseIntArray();
		
		soundIds.put(GameConfig.PLAY_ACTION1, R.raw.action1);
		soundIds.put(GameConfig.PLAY_ACTION2, R.raw.action2);
		soundIds.put(GameConfig.PLAY_ACTION3, R.raw.action3);
		soundIds.put(GameConfig.PLAY_ACTION4, R.raw.action4);
		
		soundIds.put(GameConfig.PLAY_PROLOGUE, R.raw.prologue);
		soundIds.put(GameConfig.PLAY_BELLY, R.raw.belly);
		soundIds.put(GameConfig.PLAY_TOUCHHEAD, R.raw.touchhead);
		soundIds.put(GameConfig.PLAY_TURNLEFT, R.raw.turnleft);
		soundIds.put(GameConfig.PLAY_TURNRIGHT, R.raw.turnright);				
	}
	
	public static SoundManager getInstance() {
		if (instance == null) {
			instance = new SoundManager();
		}

		return instance;
	}
	
	private void setVolumes(){
		a_2 engine = a_2.a();
		engine.b(1.0f);
		engine.a(1.0f);			
		
	}
	
	public void playSound(int type) {
		
		try {
			// SparseIntArray.get returns 0 for a missing key, so an unmapped cue id only logs.
			if (soundIds.get(type)>0){
				Log.e("开始播放","**********"+ type);
				int key = soundIds.get(type);
							
				a_2.a().b(c.e().b(),key);
			}else{
				Log.e("playgame", "sound source null");
			}
		}catch(Exception ex){
			Log.e("game", ex.toString());
		}				
	
	}
	
	public void playLoop(int type, boolean isloop){
		// Uses the same missing-key check as playSound; isloop is passed through as given.
		if (soundIds.get(type)>0){			
			int key = soundIds.get(type);
			a_2.a().a(c.e().b(),key,isloop);
		}		
	}


	public void loadSounds(Context context) {
		setVolumes();
		// Goes through the map by index, so each mapped resource is passed exactly once.
		for (int i=0; i<soundIds.size();i++){
			a_2.a().a(context, soundIds.valueAt(i));
		}		
	
	}

	public void stopAll() {
		// AdManager.setMode calls stopAll before every scene change.
		a_2.a().b();
		a_2.a().d();
	}
	
	public void stopSound(int type) {
		
		try {
			if (soundIds.get(type)>0){
				Log.e("停止播放","**********"+ type);
				int key = soundIds.get(type);
				a_2.a().c(c.e().b(), key);				
			}
		} catch(Exception ex) {
			Log.e("game", ex.toString());
		}
	}

	public void pauseAll() {
		a_2.a().c();		
	}


}
