/*
 * Plays the tile board reached through the game menu's top choice. Tile values are read from
 * BoardLayer's tiles list, and gain predicts what each tap scores. An empty cell scores when the
 * nearest tiles in its four directions repeat a value, and those tiles are removed. A miss costs
 * time, and the clock runs out after 40 s. The result stores the high score and adds half the
 * score to the coins, and pause stops the clock until the next touch.
 */
package com.alralio.talking.battle;

import static com.alralio.talking.battle.Touches.child;
import static com.alralio.talking.battle.Touches.field;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.alralio.talking.battle.base.IndexedSprite;
import com.alralio.talking.battle.board.BoardLayer;
import com.alralio.talking.battle.board.GameOverLayer;
import com.alralio.talking.battle.board.ScoreToken;
import com.alralio.talking.battle.coinshop.ShopBackgroundLayer;
import com.alralio.talking.battle.coinshop.ShopMenuLayer;
import com.alralio.talking.battle.common.GameConfig;
import com.alralio.talking.battle.core.PreferenceStore;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LinkGameTest {
	// Difficulty 2: 10x12 cells of 444/10 = 44, cell (0,0) centred at (42, 147).
	private static final int COLS = 10, ROWS = 12;

	/** MainActivity → "more" → game button → sprite_link: the running board. */
	private static BoardLayer openLink(Touches t) {
		t.gameMenu(576);
		assertTrue(t.scene() instanceof ShopBackgroundLayer);
		return child(t.scene(), BoardLayer.class);
	}

	private static int[] values(BoardLayer b) {
		List<?> tiles = (List<?>) field(b, "tiles");
		int[] v = new int[tiles.size()];
		for (int i = 0; i < v.length; i++)
			v[i] = ((IndexedSprite) tiles.get(i)).getValue();
		return v;
	}

	/** What a tap on empty cell i scores: the first tiles left, right, down, up that share a value; four count double. */
	private static int gain(int[] v, int i) {
		// Each direction walks outward from the cell and stops at the first tile (a value other
		// than -1), so at most four values are collected.
		List<Integer> f = new ArrayList<>();
		for (int[] d : new int[][] { { -1, 0 }, { 1, 0 }, { 0, -1 }, { 0, 1 } })
			for (int x = i % COLS + d[0], y = i / COLS + d[1]; x >= 0 && x < COLS && y >= 0 && y < ROWS; x += d[0], y += d[1])
				if (v[y * COLS + x] != -1) {
					f.add(v[y * COLS + x]);
					break;
				}
		// Counts the values found more than once: {3,3,5,7} gives 2, and {3,3,5,5} gives 4, which
		// becomes the doubled score 8.
		int n = 0;
		for (int a : f)
			if (Collections.frequency(f, a) > 1)
				n++;
		return n == 4 ? 8 : n;
	}

	private static int tiles(int[] v) {
		int n = 0;
		for (int x : v)
			n += x == -1 ? 0 : 1;
		return n;
	}

	/** An empty cell whose tap scores (or misses). */
	private static int cell(int[] v, boolean scores) {
		return cell(v, scores, false);
	}

	/** The same, where clear keeps off the result buttons (80 px at y 320, x 144 to 336). */
	private static int cell(int[] v, boolean scores, boolean clear) {
		// The excluded block is rows 3 to 5 and columns 2 to 7. Its cell centres span x 130 to 350
		// and y 279 to 367, so it covers the result buttons.
		for (int i = 0; i < v.length; i++)
			if (v[i] == -1 && gain(v, i) > 0 == scores
					&& !(clear && i / COLS >= 3 && i / COLS <= 5 && i % COLS >= 2 && i % COLS <= 7))
				return i;
		throw new AssertionError("no such cell");
	}

	private static void tapCell(Touches t, int i) {
		// Cell i is column i % 10 and row i / 10, so cell 23 is tapped at (42 + 132, 147 + 88) =
		// (174, 235).
		t.tap(42 + 44 * (i % COLS), 147 + 44 * (i / COLS));
		t.run(0.1);
	}

	private static int stored(String key) {
		return ScoreToken.parseToken((String) PreferenceStore.getInstance().getValue(key, ""));
	}

	@Test
	public void matchesScoreAMissCostsThreeSecondsAndTimeUpGivesTheClassicResult() {
		Touches t = new Touches();
		BoardLayer b = openLink(t);
		int coins = GameConfig.coins.getValue(), score = 0;
		for (int k = 0; k < 2; k++) {
			int[] v = values(b);
			int i = cell(v, true), g = gain(v, i);
			score += g;
			tapCell(t, i);
			// A scoring tap removes as many tiles as it scores, or four when the score is doubled.
			assertEquals(tiles(v) - (g == 8 ? 4 : g), tiles(values(b)));
		}
		int[] v = values(b);
		// A miss, a tap below the board and a tap on a tile must all leave the tiles unchanged.
		tapCell(t, cell(v, false));
		t.tap(240, 60); // below the board
		t.run(0.1);
		int filled = 0;
		while (v[filled] == -1)
			filled++;
		tapCell(t, filled);
		assertArrayEquals(v, values(b));
		// 40 one-second ticks, less 3 for the miss: nothing else took time.
		t.run(35.8);
		assertNull(child(b, GameOverLayer.class));
		t.run(1.5);
		assertNotNull(child(b, GameOverLayer.class));
		assertEquals(score, GameConfig.linkHighScore.getValue());
		// The high score and coins are also stored as tokens under these preference keys and read
		// back with ScoreToken.parseToken.
		assertEquals(score, stored("vdsgs"));
		assertEquals(coins + score / 2, GameConfig.coins.getValue());
		assertEquals(coins + score / 2, stored("qsedx"));
		v = values(b);
		// Once time is up, a scoring tap kept clear of the result buttons changes nothing.
		tapCell(t, cell(v, true, true));
		assertArrayEquals(v, values(b));

		t.tap(240, 320); // retry
		t.run(0.3);
		BoardLayer again = child(t.scene(), BoardLayer.class);
		assertNotSame(b, again);
		assertNull(b.getParent());
		assertNull(child(again, GameOverLayer.class));
		t.run(40.5);
		assertNotNull(child(again, GameOverLayer.class));
		// A second round with no taps leaves the earlier high score in place.
		assertEquals(score, GameConfig.linkHighScore.getValue());
		assertEquals(score, stored("vdsgs"));
	}

	@Test
	public void pauseStopsTheClockUntilATouchAndHomeReturnsToTheGameMenu() {
		Touches t = new Touches();
		BoardLayer b = openLink(t);
		t.tap(432, 760);
		t.run(10);
		assertNotNull(field(b, "pauseLogo"));
		int[] v = values(b);
		// During the pause, a tap that would score only resumes the game, and the board stays as
		// it was.
		tapCell(t, cell(v, true));
		assertNull(field(b, "pauseLogo"));
		assertArrayEquals(v, values(b));
		// The ten paused seconds do not count: the result comes between 39.5 s and 40.5 s after
		// resuming.
		t.run(39.5);
		assertNull(child(b, GameOverLayer.class));
		t.run(1);
		assertNotNull(child(b, GameOverLayer.class));
		t.tap(144, 320); // home
		t.run(0.3);
		assertTrue(t.scene().getChildByTag(99) instanceof ShopMenuLayer);
	}
}
