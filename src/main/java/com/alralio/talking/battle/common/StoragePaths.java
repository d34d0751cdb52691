package com.alralio.talking.battle.common;

import android.os.Environment;

public class StoragePaths {

	/**
	 * The trailing slash lets file names be appended directly. The directory is not created here.
	 */
	public static String getVideoDirectory(){
		return Environment.getExternalStorageDirectory()
				.getAbsolutePath() +"/TalkingGameSVedio/";
	}
}
