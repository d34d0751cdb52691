/*
 * Runnable posted by PhotoLayer.ccsSave to show a long toast, using the layer's activity field as
 * context.
 */
package com.alralio.talking.battle.menu;

import android.widget.Toast;

class SavedNotifier implements Runnable {
	
	final PhotoLayer photoLayer;

	SavedNotifier(PhotoLayer photoLayer) {
		this.photoLayer = photoLayer;
	}

	@Override
	public void run() {
		Toast.makeText(photoLayer.activity, "Already saved to the photo album", Toast.LENGTH_LONG).show();
	}
}
