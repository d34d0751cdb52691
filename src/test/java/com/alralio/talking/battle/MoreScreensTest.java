/*
 * Each test starts from a fresh Touches and checks the scene class after each tap. The game menu
 * is found as the scene's child with tag 99, and store intents are read from the activity shadow.
 */
package com.alralio.talking.battle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.alralio.talking.battle.board.RaceLayer;
import com.alralio.talking.battle.coinshop.ResultLayer;
import com.alralio.talking.battle.coinshop.ShopBackgroundLayer;
import com.alralio.talking.battle.coinshop.ShopMenuLayer;
import com.alralio.talking.battle.scenes.GameLayer;
import com.alralio.talking.battle.scenes.IntroLayer;

import org.cocos2d.f.h;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The drop-down's family button (icon grid) and game button (game menu). */
@RunWith(RobolectricTestRunner.class)
public class MoreScreensTest {
	private Touches t = new Touches();

	@Test
	public void familyIconsOpenTheirStorePagesOrToastAndCloseReturns() {
		t.dropDown(335, 125);
		t.run(0.4); // the icon grid pops in (0.28 s)
		assertTrue(t.scene() instanceof IntroLayer);
		// The first icon opens its store page through a market view intent.
		t.tap(76, 619);
		Intent market = shadowOf(t.activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, market.getAction());
		assertEquals("market://details?id=com.alralio.mole", market.getDataString());
		t.tap(130, 619);
		// The second icon starts nothing.
		assertNull(shadowOf(t.activity).getNextStartedActivity());
		// From here Robolectric only starts activities that resolve, so the market intent from the
		// icon at (409,283) fails to resolve and the app shows its toast instead.
		shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
		t.tap(409, 283);
		t.run(0.1);
		assertEquals("You do not have install the app market", ShadowToast.getTextOfLatestToast());
		t.tap(240, 120);
		t.run(0.3);
		assertTrue(t.scene() instanceof GameLayer);
	}

	@Test
	public void gameMenuIgnoresTapsBesideItsChoicesAndCloses() {
		t.dropDown(415, 205);
		h menu = t.scene().getChildByTag(99);
		assertTrue(menu instanceof ShopMenuLayer);
		// A tap between the choices keeps the same menu open.
		t.tap(240, 472);
		t.run(0.2);
		assertSame(menu, t.scene().getChildByTag(99));
		t.tap(432, 764);
		t.run(0.3);
		assertTrue(t.scene() instanceof GameLayer);
	}

	@Test
	public void eachGameMenuChoiceStartsItsGame() {
		float[] ys = { 576, 368, 160 };
		for (int i = 0; i < 3; i++) {
			// Each choice leaves the menu, so every later choice starts from a new Touches.
			if (i > 0)
				t = new Touches();
			t.gameMenu(ys[i]);
			// The choices are y 576 for the link board, 368 for the race and 160 for the pictures.
			// The race is the scene's first child, while the other two games are the scene itself.
			h game = i == 1 ? t.scene().getChildren().get(0) : t.scene();
			assertEquals(new Class<?>[] { ShopBackgroundLayer.class, RaceLayer.class, ResultLayer.class }[i], game.getClass());
		}
	}
}
