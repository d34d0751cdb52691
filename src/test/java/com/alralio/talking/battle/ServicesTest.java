package com.alralio.talking.battle;

import static com.alralio.talking.battle.Touches.child;
import static com.alralio.talking.battle.Touches.field;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;

import com.alralio.talking.battle.board.GameOverLayer;
import com.alralio.talking.battle.board.RaceLayer;
import com.alralio.talking.battle.common.GameConfig;
import com.alralio.talking.battle.core.PreferenceStore;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.common.a_2;
import com.google.android.gms.common.api.k;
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
		GameConfig.raceHighScore.setValue(37); // the best of an earlier run
		carGameOver();
		String id = t.activity.getString(R.string.leaderboard_running_high_score);
		for (int i = 0; i < 2; i++) { // first connects and defers, then connected
			rank();
			IntentForResult r = started();
			assertEquals(10, r.requestCode);
			assertEquals(c.Leaderboards.SHOW, r.intent.getAction());
			assertEquals(id, r.intent.getStringExtra(c.Leaderboards.ID));
			assertEquals(GameConfig.raceHighScore.getValue(), (long) c.h.best.get(id));
			assertTrue(GameConfig.raceHighScore.getValue() >= 37);
		}
		((k) field(t.activity, "apiClient")).b(); // the connection is suspended, then made again
		t.activity.c(1);
		t.run(0.1);
		assertNull(started());
	}

	/** Rank on the car game's result: btn_rank2 at (0.7, 0.4) of 480x800. */
	private void rank() {
		t.tap(336, 320);
		t.run(0.3);
	}

	@Test
	public void signInResolutionStartsOnceAndItsSuccessOpensTheDeferredLeaderboard() {
		c.h.best.clear();
		carGameOver();
		k.nextResult = new a_2(4, true);
		rank();
		IntentForResult signIn = started();
		assertEquals(9001, signIn.requestCode);
		rank(); // one resolution at a time
		assertNull(started());
		shadowOf(t.activity).receiveResult(signIn.intent, Activity.RESULT_CANCELED, null);
		assertEquals(t.activity.getString(R.string.signin_failure), shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
		rank(); // after a cancelled one, a later rank tap starts it again
		signIn = started();
		assertEquals(9001, signIn.requestCode);
		k.nextResult = null;
		shadowOf(t.activity).receiveResult(signIn.intent, Activity.RESULT_OK, null);
		t.run(0.1);
		IntentForResult board = started();
		assertEquals(10, board.requestCode);
		String id = t.activity.getString(R.string.leaderboard_running_high_score);
		assertEquals(id, board.intent.getStringExtra(c.Leaderboards.ID));
		assertEquals(GameConfig.raceHighScore.getValue(), (long) c.h.best.get(id));
	}

	@Test
	public void failureWithoutResolutionShowsTheErrorAndNoServiceMakesLaterRankTapsToast() {
		carGameOver();
		k.nextResult = new a_2(2, false);
		rank();
		assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
		assertNull(started());
		k.nextResult = new a_2(1, false);
		rank();
		assertNull(ShadowToast.getLatestToast());
		rank();
		assertEquals("No service so you can not view leaderboard!", ShadowToast.getTextOfLatestToast());
		assertNull(started());
	}

	@Test
	public void bannerFollowsTheModesAndStaysHiddenOnThePublicChannel() {
		View banner = banner(t);
		for (int pub = 0; pub < 2; pub++) {
			t.tap(430, 500); // shop: more mode hides the banner
			t.run(0.3);
			assertEquals(View.GONE, banner.getVisibility());
			t.tap(432, 757); // shop close (sprite_coin 480x90 at y 756.8, button at 0.9 of it): game mode shows it
			t.run(0.3);
			assertEquals(pub == 0 ? View.VISIBLE : View.GONE, banner.getVisibility());
			PreferenceStore.getInstance().putValue("fesa", GameConfig.PLATFORM_PUBLIC);
		}
		t.controller.pause().stop().destroy(); // as on rotation: the receiver goes with the activity
		assertTrue(shadowOf(t.activity.getApplication()).getRegisteredReceivers().isEmpty());
		assertEquals(View.GONE, banner(new Touches()).getVisibility()); // a start with "pub" saved
	}

	private static View banner(Touches t) {
		return (View) Touches.find(t.activity.getWindow().getDecorView(), AdView.class).getParent();
	}

	@Test
	public void interstitialIsLoadedThenShown() {
		com.google.android.gms.ads.f ad = (com.google.android.gms.ads.f) field(t.activity, "interstitialAd");
		assertFalse(ad.showing);
		t.dropDown(335, 125); // family: intro mode asks for an interstitial
		assertTrue(ad.showing);
	}
}
