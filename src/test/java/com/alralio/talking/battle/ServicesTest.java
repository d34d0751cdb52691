package com.alralio.talking.battle;

import static com.alralio.talking.battle.Touches.child;
import static com.alralio.talking.battle.Touches.field;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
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

	/** The game menu's car game; a tap drops the help; the switches stay put until a car ends the game. */
	private void carGameOver() {
		t.gameMenu(368);
		t.tap(240, 600);
		org.cocos2d.f.h race = t.scene().getChildren().get(0);
		assertTrue(race instanceof RaceLayer);
		for (int i = 0; i < 120 && child(race, GameOverLayer.class) == null; i++)
			t.run(0.5);
		assertNotNull(child(race, GameOverLayer.class));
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
		View banner = (View) Touches.find(t.activity.getWindow().getDecorView(), AdView.class).getParent();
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
	public void interstitialIsLoadedThenShown() {
		com.google.android.gms.ads.f ad = (com.google.android.gms.ads.f) field(t.activity, "interstitialAd");
		assertFalse(ad.showing);
		t.dropDown(335, 125); // family: intro mode asks for an interstitial
		assertTrue(ad.showing);
	}
}
