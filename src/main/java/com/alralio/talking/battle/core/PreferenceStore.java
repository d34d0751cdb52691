/*
 * Singleton over the app's default SharedPreferences that reads and writes values by key. It picks
 * the typed getter or putter from the runtime class of the value passed in. init must be given a
 * Context before any get or put, because prefs stays null until then.
 */
package com.alralio.talking.battle.core;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

public class PreferenceStore {
	private static PreferenceStore instance;
	private SharedPreferences prefs = null;
	
	public static PreferenceStore getInstance(){
		if (instance ==null){
			instance = new PreferenceStore();
		}
		return instance;
	}
	
	public void init(Context context){
		// 初始化存储
				prefs = PreferenceManager.getDefaultSharedPreferences(context);
	
	}
	
	/**
	 * get value from shared preference
	 */
	public Object getValue(String key, Object value) {
	
		
		// The default decides the type read: getValue("k", 0) reads an int, and getValue("k", "")
		// reads a string. A default of any other type, or null, is returned unchanged without
		// reading.
		if ((value instanceof Boolean)) {
			value = prefs.getBoolean(key, (Boolean)value);
		} else if ((value instanceof Integer)) {
			value = prefs.getInt(key, (Integer)value);
		} else if ((value instanceof Float)) {
			value = prefs.getFloat(key, (Float)value);
		} else if ((value instanceof Long)) {
			value = prefs.getLong(key, (Long)value);
		} else if ((value instanceof String)) {
			value = prefs.getString(key, (String)value);
		}
		return value;
	}
	
	/**
	 * store value in shared preference
	 */
	public void putValue(String key, Object value) {
		SharedPreferences.Editor editor = prefs.edit();
		// A value of any other type writes nothing, but commit still runs.
		if ((value instanceof Boolean)) {
			editor.putBoolean(key, (Boolean)value);
		} else if ((value instanceof Integer)) {
			editor.putInt(key, (Integer)value);
		} else if ((value instanceof Float)) {
			editor.putFloat(key, (Float)value);
		} else if ((value instanceof Long)) {
			editor.putLong(key, (Long)value);
		} else if ((value instanceof String)) {
			editor.putString(key, (String)value);
		}
		// commit writes synchronously before returning.
		editor.commit();
	}

}
