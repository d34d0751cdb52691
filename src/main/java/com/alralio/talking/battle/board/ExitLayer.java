/*
 * Builds a screen of one background image and one close button, passing the string "ccsClose" to
 * ScaleButton.create; that string matches the public ccsClose method below, so renaming one means
 * renaming the other.
 */
package com.alralio.talking.battle.board;

import org.cocos2d.e.a_2;
import org.cocos2d.f.j;

import com.alralio.talking.battle.common.GameConfig;
import com.alralio.talking.battle.common.ScaleButton;
import com.alralio.talking.battle.core.AdManager;

public class ExitLayer extends org.cocos2d.d.b {

	public ExitLayer() {
		super();
		createLayout();
	}

	private void createLayout() {
		j bg = j.a("default_background.jpg");
		bg.setPosition(240, 400);
		addChild(bg);

		ScaleButton closeButton = ScaleButton.create(j.a(
				"close_1.png", true), this, "ccsClose");
		// The button's y follows screenScaleY; at a scale of 1.2 it is 64 + 60 = 124.
		closeButton.setPosition(240,
				64 + 50 * GameConfig.screenScaleY);
		a_2 menu = a_2.a(closeButton);
		menu.setAnchorPoint(0, 0);
		menu.setPosition(0, 0);
		addChild(menu);

	}

	/**
	 * Passes MAIN_MODE, the same mode used by PuzzleLayer's close and exit paths.
	 */
	public void ccsClose(Object sender) {
		AdManager.getInstance().setMode(GameConfig.MAIN_MODE);

	}
}
