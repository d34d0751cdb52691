package com.alralio.talking.battle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;

import com.alralio.talking.battle.board.GameOverLayer;
import com.alralio.talking.battle.board.RaceLayer;
import com.alralio.talking.battle.common.GameConfig;
import com.alralio.talking.battle.core.PreferenceStore;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.common.a_2;
import com.google.android.gms.games.c;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ServicesTest {
	final Touches t = new Touches();

	/** More (430,110) opens the drop-down: menu_bg 250x180, anchor (1,0) at (465,75), scale 1, so its (x,y) is (215+x, 75+y). */
	private void dropDown(float x, float y) {
		t.tap(430, 110);
		t.run(0.5);
		t.tap(215 + x, 75 + y);
		t.run(0.3);
	}

	/** Game (200,130) → coin menu; its middle sprite (240,368) → car game; a tap drops the help; the switches stay put until a car ends the game. */
	private void carGameOver() {
		dropDown(200, 130);
		t.tap(240, 368);
		t.run(0.2);
		t.tap(240, 600);
		org.cocos2d.f.h race = t.scene().getChildren().get(0);
		assertTrue(race instanceof RaceLayer);
		for (int i = 0; i < 120 && race.getChildren().stream().noneMatch(n -> n instanceof GameOverLayer); i++)
			t.run(0.5);
		assertTrue(race.getChildren().stream().anyMatch(n -> n instanceof GameOverLayer));
	}

	private IntentForResult started() {
		return shadowOf(t.activity).getNextStartedActivityForResult();
	}

	@Test
	public void rankSubmitsTheBestScoreAndOpensItsLeaderboard() {
		c.h.best.clear();
		GameConfig.silverBalance.setValue(37); // the best of an earlier run
		carGameOver();
		String id = t.activity.getString(R.string.leaderboard_running_high_score);
		for (int i = 0; i < 2; i++) { // first connects and defers, then connected
			t.tap(336, 320); // rank: btn_rank2 at (0.7, 0.4) of 480x800
			t.run(0.3);
			IntentForResult r = started();
			assertEquals(10, r.requestCode);
			assertEquals(c.Leaderboards.SHOW, r.intent.getAction());
			assertEquals(id, r.intent.getStringExtra(c.Leaderboards.ID));
			assertEquals(GameConfig.silverBalance.getValue(), (long) c.h.best.get(id));
			assertTrue(GameConfig.silverBalance.getValue() >= 37);
		}
	}

	@Test
	public void connectionFailureStartsOneResolutionOrShowsTheError() {
		t.activity.a(new a_2(4, true));
		assertEquals(9001, started().requestCode);
		t.activity.a(new a_2(4, true));
		assertNull(started());
		t.activity.a(new a_2(2, false));
		assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
		assertNull(started());
	}

	@Test
	public void noServiceMakesLaterRankRequestsToast() {
		carGameOver();
		t.activity.a(new a_2(1, false));
		t.tap(336, 320);
		t.run(0.3);
		assertEquals("No service so you can not view leaderboard!", ShadowToast.getTextOfLatestToast());
		assertNull(started());
	}

	@Test
	public void bannerFollowsTheModesAndStaysHiddenOnThePublicChannel() {
		View banner = (View) find(t.activity.getWindow().getDecorView()).getParent();
		for (int pub = 0; pub < 2; pub++) {
			t.tap(430, 500); // shop: more mode hides the banner
			t.run(0.3);
			assertEquals(View.GONE, banner.getVisibility());
			t.tap(432, 757); // shop close (sprite_coin 480x90 at y 756.8, button at 0.9 of it): game mode shows it
			t.run(0.3);
			assertEquals(pub == 0 ? View.VISIBLE : View.GONE, banner.getVisibility());
			PreferenceStore.getInstance().putValue("fesa", GameConfig.PLATFORM_PUBLIC);
		}
	}

	@Test
	public void interstitialIsLoadedThenShown() throws ReflectiveOperationException {
		java.lang.reflect.Field f = t.activity.getClass().getDeclaredField("interstitialAd");
		f.setAccessible(true);
		com.google.android.gms.ads.f ad = (com.google.android.gms.ads.f) f.get(t.activity);
		assertFalse(ad.showing);
		dropDown(120, 50); // family: intro mode asks for an interstitial
		assertTrue(ad.showing);
	}

	private static AdView find(View v) {
		if (v instanceof AdView)
			return (AdView) v;
		if (v instanceof android.view.ViewGroup)
			for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) {
				AdView a = find(((android.view.ViewGroup) v).getChildAt(i));
				if (a != null)
					return a;
			}
		return null;
	}
}
