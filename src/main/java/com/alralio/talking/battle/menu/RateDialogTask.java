/*
 * Runnable that builds a RateDialog on c.e().b() and shows it; MenuLayer.ccslike posts it through
 * runOnUiThread.
 */
package com.alralio.talking.battle.menu;

import com.alralio.talking.battle.main.RateDialog;

import org.cocos2d.f.c;

class RateDialogTask implements Runnable {
	
	final MenuLayer menuLayer;

	RateDialogTask(MenuLayer menuLayer) {
		this.menuLayer = menuLayer;
	}

	@Override
	public void run() {
		RateDialog dialog = new RateDialog(c.e().b());
		dialog.show();
	}
}
