/*
 * Tests the picture game behind the game menu's bottom choice: a strip of pages to swipe, where a
 * tap opens that page's picture as a 3x3 puzzle after two seconds. The tile order is read from the
 * tileOrder array, and the labels are found by type among the puzzle's children. The view, restart
 * and close buttons sit along y 752.
 */
package com.alralio.talking.battle;

import static com.alralio.talking.battle.Touches.field;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.view.MotionEvent;

import com.alralio.talking.battle.board.PictureSwipeLayer;
import com.alralio.talking.battle.board.PuzzleLayer;
import com.alralio.talking.battle.board.ScoreToken;
import com.alralio.talking.battle.coinshop.BitmapLayer;
import com.alralio.talking.battle.coinshop.ResultLayer;
import com.alralio.talking.battle.coinshop.ShopMenuLayer;
import com.alralio.talking.battle.common.GameConfig;
import com.alralio.talking.battle.core.AdManager;
import com.alralio.talking.battle.core.PreferenceStore;
import com.alralio.talking.battle.menu.PhotoLayer;

import java.util.ArrayList;
import java.util.List;

import org.cocos2d.f.d;
import org.cocos2d.f.h;
import org.cocos2d.f.j;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PictureGameTest {
	private Touches t;

	@Before
	public void start() {
		t = new Touches();
	}

	/** "more" drop-down → game button → game menu's puzzle choice. */
	private PictureSwipeLayer openPictures() {
		t.gameMenu(160);
		assertTrue(t.scene() instanceof ResultLayer);
		return (PictureSwipeLayer) t.scene().getChildren().get(1);
	}

	private PuzzleLayer openPuzzle() {
		openPictures();
		t.tap(240, 500);
		// 2.1 s covers the two-second delay before the puzzle scene replaces the pictures.
		t.run(2.1);
		return puzzle();
	}

	private PuzzleLayer puzzle() {
		assertTrue(t.scene() instanceof BitmapLayer);
		return (PuzzleLayer) t.scene().getChildren().get(0);
	}

	/** The puzzle's labels in z order: step title and count, time title and count, win. */
	private static List<d> labels(PuzzleLayer p) {
		List<d> l = new ArrayList<>();
		for (h n : p.getChildren())
			if (n instanceof d)
				l.add((d) n);
		return l;
	}

	/** Drags the tile of a 160x200 grid cell to (x, y), frames passing as under a finger. */
	private void dragCell(int cell, float x, float y) {
		// Cell c lies in column c % 3 and row c / 3, and the press lands on its centre; for
		// example, cell 4 is pressed at (240,300).
		t.send(MotionEvent.ACTION_DOWN, cell % 3 * 160 + 80, cell / 3 * 200 + 100);
		t.run(0.05);
		t.send(MotionEvent.ACTION_MOVE, x, y);
		t.run(0.05);
		t.send(MotionEvent.ACTION_UP, x, y);
		t.run(0.05);
	}

	@Test
	public void swipeMovesOnePageAndATapStartsThatPicturesPuzzleAfterTwoSeconds() {
		PictureSwipeLayer pages = openPictures();
		t.drag(400, 500, 100, 500);
		t.run(0.1);
		// The strip moves only one page: it stops at -369.6 even though there were two swipes.
		t.drag(400, 500, 100, 500); // during the slide: ignored
		t.run(0.8);
		assertEquals(-369.6f, pages.getPosition().a, 0.01f);
		t.tap(240, 500);
		t.run(1.9);
		assertTrue(t.scene() instanceof ResultLayer);
		t.run(0.2);
		Bitmap shown = ((j) puzzle().getChildren().get(1)).i().image();
		// The tapped page's puzzle shows exactly the bitmap loaded from this frame path.
		assertTrue(shown.sameAs(PhotoLayer.loadBitmap("action_3/action_3_00028.jpg")));
		assertEquals(GameConfig.BITMAP_MODE, AdManager.getInstance().currentMode);
	}

	@Test
	public void draggingATileOntoAnotherCellSwapsThemAndCountsAStep() {
		PuzzleLayer p = openPuzzle();
		int[] order = (int[]) field(p, "tileOrder");
		int first = order[0], centre = order[4];
		// Dropping cell 0's tile on the centre cell swaps entries 0 and 4 of tileOrder and sets
		// the step count to 1.
		dragCell(0, 240, 300);
		assertEquals(centre, order[0]);
		assertEquals(first, order[4]);
		assertEquals("1", labels(p).get(1).getString());
		int[] before = order.clone();
		// This drop leaves both the order and the step count as they were.
		dragCell(1, 240, 680); // released above the grid
		assertArrayEquals(before, order);
		assertEquals("1", labels(p).get(1).getString());
	}

	@Test
	public void timerCountsAndViewRestartAndCloseButtonsWork() {
		PuzzleLayer p = openPuzzle();
		t.run(2.0);
		assertEquals("00:02", labels(p).get(3).getString());
		j board = (j) field(p, "boardSprite");
		t.tap(45, 752);
		t.run(0.2);
		assertTrue(board.getVisible());
		// The view button shows the whole picture at 0.75 scale; the next tap anywhere hides it
		// and restores scale 1.
		assertEquals(0.75f, board.getScaleX(), 0);
		t.tap(240, 650);
		assertFalse(board.getVisible());
		assertEquals(1f, board.getScaleX(), 0);
		t.tap(120, 752);
		t.run(0.2);
		PuzzleLayer again = puzzle();
		assertNotSame(p, again);
		assertEquals("00:00", labels(again).get(3).getString());
		// Restart builds a new puzzle with the clock at 00:00 and the same picture.
		assertTrue(board.i().image().sameAs(((j) field(again, "boardSprite")).i().image()));
		t.tap(440, 752);
		t.run(0.2);
		assertTrue(t.scene().getChildByTag(99) instanceof ShopMenuLayer);
		assertEquals(GameConfig.MAIN_MODE, AdManager.getInstance().currentMode);
	}

	@Test
	public void solvingShowsTheWinAddsNineCoinsOnceAndATapLeaves() {
		PuzzleLayer p = openPuzzle();
		int coins = GameConfig.coins.getValue();
		int[] order = (int[]) field(p, "tileOrder");
		for (int c = 0; c < 9; c++) {
			// Solves by selection: for each cell c, find the cell k at or after c that holds tile
			// c and drag it onto c, which swaps the two. For example, the order {1,0,...} drags
			// cell 1 onto cell 0.
			int k = c;
			while (order[k] != c)
				k++;
			if (k != c)
				dragCell(k, c % 3 * 160 + 80, c / 3 * 200 + 100);
		}
		t.run(1);
		assertTrue(labels(p).get(4).getVisible());
		assertTrue(((j) field(p, "boardSprite")).getVisible());
		// The win adds nine coins, both to GameConfig and to the token stored under TAG_COINS.
		assertEquals(coins + 9, GameConfig.coins.getValue());
		assertEquals(coins + 9, ScoreToken.parseToken((String) PreferenceStore.getInstance().getValue(GameConfig.TAG_COINS, "")));
		// After the win, any tap leaves for the game menu.
		t.tap(240, 300);
		t.run(0.1);
		assertTrue(t.scene().getChildByTag(99) instanceof ShopMenuLayer);
	}
}
