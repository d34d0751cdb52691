/*
 * Plays the race reached through the game menu's middle choice, reading RaceLayer's private cars,
 * switches and road node through Touches.field. A tap on the left half turns the left switch and a
 * tap on the right half turns the right one. steer decides from the next car's lane and kind
 * whether a tap is needed, and play repeats that every 0.05 s until a stop condition holds. The
 * tests cover scoring, both ways a race ends, the stored result and coins, retry, and pause.
 */
package com.alralio.talking.battle;

import static com.alralio.talking.battle.Touches.child;
import static com.alralio.talking.battle.Touches.field;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.alralio.talking.battle.board.GameOverLayer;
import com.alralio.talking.battle.board.RaceLayer;
import com.alralio.talking.battle.board.ScoreToken;
import com.alralio.talking.battle.common.GameConfig;
import com.alralio.talking.battle.core.PreferenceStore;

import java.util.List;
import java.util.function.BooleanSupplier;

import org.cocos2d.f.h;
import org.cocos2d.j.d;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CarGameTest {
	/** MainActivity → "more" → game button → sp1: the running race. */
	private static RaceLayer openRace(Touches t) {
		t.gameMenu(368);
		return child(t.scene(), RaceLayer.class);
	}

	private static int score(RaceLayer r) {
		return (Integer) field(r, "score");
	}

	private static float roadY(RaceLayer r) {
		return ((h) field(r, "roadNode")).getPosition().b;
	}

	/**
	 * One side's move: the switch heads for the lane of the next car below 60 px if it takes that kind
	 * (tag 0 circle, 1 square), else for the other lane; a tap on that half turns it.
	 */
	private static void steer(Touches t, RaceLayer r, boolean left, boolean circles, boolean squares) {
		// Lanes sit at base and base + 120 (60 and 180 on the left, 300 and 420 on the right), and
		// the switch's tag, 0 or 1, gives the lane it stands in.
		h road = (h) field(r, "roadNode"), sw = (h) field(r, left ? "leftSwitch" : "rightSwitch");
		h next = null;
		float low = Float.MAX_VALUE, base = left ? 60 : 300;
		for (Object o : (List<?>) field(r, left ? "leftCars" : "rightCars")) {
			d p = road.convertToWorldSpace(((h) o).getPosition().a, ((h) o).getPosition().b);
			// The next car is the one with the lowest world y that is still above 60, so cars
			// already at or past the switch are skipped.
			if (p.b > 60 && p.b < low) {
				low = p.b;
				next = (h) o;
			}
		}
		if (next == null)
			return;
		float x = next.getPosition().a;
		if (!(next.getTag() == 0 ? circles : squares))
			x = 2 * base + 120 - x;
		if (base + 120 * sw.getTag() != x)
			t.tap(left ? 100 : 380, 400);
	}

	/** Plays in 0.05 s steps until stop holds: the left switch takes circles (and squares if crash), the right one circles unless miss. */
	private static void play(Touches t, RaceLayer r, boolean crash, boolean miss, BooleanSupplier stop) {
		// At most 1200 steps of 0.05 s, 60 s in all, before the assertion below fails the test.
		for (int k = 0; k < 1200 && !stop.getAsBoolean(); k++) {
			steer(t, r, true, true, crash);
			steer(t, r, false, !miss, false);
			t.run(0.05);
		}
		assertTrue(stop.getAsBoolean());
	}

	@Test
	public void circlesScoreAndASquareEndsTheRaceIntoTheTimedResult() {
		Touches t = new Touches();
		RaceLayer r = openRace(t);
		h left = (h) field(r, "leftSwitch");
		assertNotNull(field(r, "helpSprite"));
		t.tap(100, 400); // only takes the help away
		t.run(0.5);
		assertNull(field(r, "helpSprite"));
		assertEquals(60, left.getPosition().a, 0);
		int coins = GameConfig.coins.getValue();
		play(t, r, false, false, () -> score(r) >= 3);
		assertFalse((Boolean) field(r, "gameOver"));
		play(t, r, true, false, () -> (Boolean) field(r, "gameOver"));
		assertEquals(1, left.getChildren().size()); // the blast
		t.run(0.6);
		assertNotNull(child(r, GameOverLayer.class));
		int score = score(r);
		assertEquals(score, GameConfig.raceHighScore.getValue());
		assertEquals(score, ScoreToken.parseToken((String) PreferenceStore.getInstance().getValue("dfgfd", "")));
		// The result adds half the score, rounded down, to the coins.
		assertEquals(coins + score / 2, GameConfig.coins.getValue());
		float x = left.getPosition().a;
		// After the race has ended, neither a steering tap nor the pause button at (432,760) has
		// any effect, as the two checks below show.
		t.tap(100, 400);
		t.tap(432, 760);
		t.run(0.5);
		assertEquals(x, left.getPosition().a, 0);
		assertNull(field(r, "pauseLogo"));
	}

	@Test
	public void aMissedCircleEndsTheRaceAndRetryBuildsOneWithoutHelp() {
		Touches t = new Touches();
		RaceLayer r = openRace(t);
		t.tap(100, 400);
		play(t, r, false, true, () -> (Boolean) field(r, "gameOver"));
		// A miss leaves no blast on the right switch, unlike the crash in the test above.
		assertEquals(0, ((h) field(r, "rightSwitch")).getChildren().size());
		t.run(1.1);
		assertNotNull(child(r, GameOverLayer.class));
		t.tap(240, 320); // retry
		t.run(0.3);
		RaceLayer again = child(t.scene(), RaceLayer.class);
		assertNotSame(r, again);
		assertNull(r.getParent());
		assertNull(field(again, "helpSprite"));
		t.tap(100, 400);
		t.run(0.4);
		// Without the help screen, the first tap turns the left switch at once to 180, and the
		// road has started moving down.
		assertEquals(180, ((h) field(again, "leftSwitch")).getPosition().a, 0);
		assertTrue(roadY(again) < 0);
	}

	@Test
	public void pauseHoldsTheRoadUntilATouchAndIsRefusedUnderHelp() {
		Touches t = new Touches();
		RaceLayer r = openRace(t);
		// Pause is refused while the help sprite shows, so no pauseLogo appears.
		t.tap(432, 760);
		t.run(0.3);
		assertNull(field(r, "pauseLogo"));
		assertNotNull(field(r, "helpSprite"));
		t.tap(100, 400);
		t.run(0.3);
		t.tap(432, 760);
		t.run(0.3);
		assertNotNull(field(r, "pauseLogo"));
		float y = roadY(r);
		// A further second leaves the road exactly where the pause held it.
		t.run(1);
		assertEquals(y, roadY(r), 0);
		t.tap(380, 400); // only resumes
		t.run(0.5);
		assertNull(field(r, "pauseLogo"));
		assertEquals(420, ((h) field(r, "rightSwitch")).getPosition().a, 0);
		assertTrue(roadY(r) < y);
	}
}
