/*
 * Runnable that shows a long toast on the given activity naming GameConfig.videoDirectory;
 * VideoShareLayer posts it to the UI thread when save is tapped after an export has already
 * happened.
 */
package com.alralio.talking.battle.menu;

import android.widget.Toast;

import com.alralio.talking.battle.common.GameConfig;
import com.alralio.talking.battle.main.MainActivity;

class VideoSavedToast implements Runnable {
	public void run() {
		Toast.makeText(
			activity,
			"video saved:" + GameConfig.videoDirectory,
			Toast.LENGTH_LONG).show();
	}

	private final VideoShareLayer layer;
	private final MainActivity activity;

	VideoSavedToast(VideoShareLayer videoShareLayer, MainActivity hostActivity) {
		layer = videoShareLayer;
		activity = hostActivity;
		
	}
}
