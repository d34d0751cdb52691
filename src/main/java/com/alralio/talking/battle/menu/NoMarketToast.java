/*
 * Runnable that shows a long toast on the director's activity saying no app market is installed;
 * MoreAppsLayer posts it when opening a market link throws.
 */
package com.alralio.talking.battle.menu;

import android.widget.Toast;

import org.cocos2d.nodes.CCDirector;

class NoMarketToast implements Runnable {
	public void run() {
		Toast.makeText(
				CCDirector.sharedDirector()
						.getActivity(),
				"You do not have install the app market",
				Toast.LENGTH_LONG).show();
	}

	private final MoreAppsLayer layer;

	NoMarketToast(MoreAppsLayer moreAppsLayer) {
		layer = moreAppsLayer;
	}
}
