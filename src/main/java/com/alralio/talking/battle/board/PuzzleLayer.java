/*
 * Runs a 3 by 3 picture puzzle: the bitmap is cut into nine tiles that are shuffled over a grid,
 * and the player drags a tile onto another cell to swap the two. tileOrder maps each cell to the
 * tile standing there and is the only state the solved check reads. Touch handlers only record
 * selection and drag data; the per-frame method a(float) moves the dragged tile, performs the drop
 * after release through dropTile, and detects the win. A second scheduled method counts seconds
 * for the timer label.
 */
package com.alralio.talking.battle.board;

import android.graphics.Bitmap;
import android.view.MotionEvent;

import java.util.ArrayList;
import java.util.Random;

import org.cocos2d.a.i;
import org.cocos2d.e.a_2;
import org.cocos2d.f.c;
import org.cocos2d.f.d;
import org.cocos2d.f.j;
import org.cocos2d.j.e;
import org.cocos2d.opengl.CCTexture2D;

import com.alralio.talking.battle.common.GameConfig;
import com.alralio.talking.battle.common.ScaleButton;

public class PuzzleLayer extends org.cocos2d.d.b implements i {
	/**
	 * Both start at 0, shown by createControls as "0" and "00:00"; stepCount grows on each swap,
	 * elapsedSeconds once per ccsupdatatime call.
	 */
	private int stepCount, elapsedSeconds;
	private d stepTitleLabel, stepValueLabel, timeTitleLabel, timeValueLabel,
			winLabel;

	private j shadowSprite;
	/**
	 * solved turns true on the first frame that finds tileOrder sorted; from then on a press on
	 * the visible board calls exitToMenu instead of hiding it.
	 */
	private boolean solved;
	/**
	 * touchAnchor is the press point, pieceHome the centre of the pressed cell, and dragPoint is
	 * built in ccTouchesMoved from the current touch and touchAnchor; all three are reset after
	 * each drop.
	 */
	private org.cocos2d.j.d touchAnchor, pieceHome, dragPoint;
	private j boardSprite;
	private Bitmap picture;
	/**
	 * tileOrder[cell] is the index into tiles of the tile in that cell; the puzzle is solved when
	 * tileOrder[i] == i for every i.
	 */
	private int[] tileOrder;
	private float cellWidth, cellHeight;
	private boolean dragging;
	private int selectedIndex;
	/**
	 * Every grid formula uses (int) Math.sqrt(tileCount), 3 here, as the side; cell i is in column
	 * i % 3 and row i / 3.
	 */
	private final int tileCount = 9;
	private ArrayList<j> tiles;
	private Random random;

	public PuzzleLayer(Bitmap bitmap) {
		// setPicture creates random, which shuffleTiles needs; initTileOrder and buildTiles must
		// precede shuffleTiles, which permutes tileOrder and places tiles using cellWidth and
		// cellHeight.
		setPicture(bitmap);
		resetSelection();
		addBackground();
		createControls();
		initTileOrder();
		buildTiles(bitmap);
		shuffleTiles();
	}

	private void createControls() {
		ScaleButton viewButton = ScaleButton.create(j
				.a("viewpic.png", true),
				this, "ccsview");
		viewButton.setPosition(45 * GameConfig.screenScaleX, 752);
		viewButton.setScale(0.8f);
		ScaleButton restartButton = ScaleButton.create(j
				.a("levelrestart.png", true), this,
				"ccslevelrestart");
		restartButton.setPosition(120 * GameConfig.screenScaleX, 752);
		restartButton.setScale(0.8f);
		ScaleButton closeButton = ScaleButton.create(j
				.a("close.png", true), this, "ccsclose");
		closeButton.setPosition(440 * GameConfig.screenScaleX, 752);
		closeButton.setScale(0.8f);
		a_2 menu = a_2.a(viewButton, restartButton,
				closeButton);
		menu.setAnchorPoint(0, 0);
		menu.setPosition(0, 0);
		// z 3 keeps buttons and labels above topBar (2) and the tiles, below the board preview (4)
		// and winLabel (5).
		addChild(menu, 3);

		stepTitleLabel = d.a("step:", GameConfig.fontName, 20.0f);
		stepTitleLabel.setColor(org.cocos2d.j.i.a);
		stepTitleLabel.setPosition(220 * GameConfig.screenScaleX, 752);
		addChild(stepTitleLabel, 3);

		stepValueLabel = d.a(
				String.format("%d", stepCount),
				GameConfig.fontName, 20.0f);
		stepValueLabel.setPosition(250 * GameConfig.screenScaleX, 752);
		addChild(stepValueLabel, 3);

		timeTitleLabel = d.a("time:", GameConfig.fontName, 20.0f);
		timeTitleLabel.setColor(org.cocos2d.j.i.a);
		timeTitleLabel.setPosition(320 * GameConfig.screenScaleX, 752);
		addChild(timeTitleLabel, 3);

		int min = elapsedSeconds / 60;
		int sec = elapsedSeconds % 60;
		timeValueLabel = d.a(
				String.format("%02d:%02d", min, sec), GameConfig.fontName,
				20.0f);
		timeValueLabel.setPosition(370 * GameConfig.screenScaleX, 752);
		addChild(timeValueLabel, 3);
	}

	private void setPicture(Bitmap bitmap) {
		random = new Random();
		solved = false;
		picture = bitmap;
	}

	private void resetSelection() {
		dragging = false;
		selectedIndex = -1; // invalid index
		pieceHome = org.cocos2d.j.d.b();
		touchAnchor = org.cocos2d.j.d.b();
		dragPoint = org.cocos2d.j.d.b();
	}

	private void buildTiles(Bitmap bitmap) {
		boardSprite = j
				.a(bitmap);
		boardSprite.setPosition(240, 400);
		boardSprite.setVisible(false);
		addChild(boardSprite, 4);

		winLabel = d.a("You have Win!", GameConfig.fontFileName,
				48.0f);
		addChild(winLabel, 5);
		winLabel.setPosition(240, 560);
		winLabel.setVisible(false);

		// Both bounding-box values are divided by 3, with 92 taken off the height first; the same
		// cell sizes cut the texture and lay out the grid.
		cellWidth = boardSprite.getBoundingBox().b.a
				/ (float) (Math.sqrt(tileCount));
		cellHeight = (boardSprite.getBoundingBox().b.b - 92)
				/ (float) (Math.sqrt(tileCount));

		CCTexture2D texture = boardSprite.i();
		tiles = new ArrayList<>();
		// Tile 1 takes its texture rect at x = cellWidth, y = 2 * cellHeight, while tile 7 takes x
		// = cellWidth, y = 0.
		for (int i = 0; i < tileCount; i++) {
			// texture rows are counted from the opposite edge to the board rows
			j sprite = j.a(
					texture,
					org.cocos2d.j.e.a((i % (int) Math.sqrt(tileCount))
							* cellWidth, ((int) Math.sqrt(tileCount) - 1
							- i / (int) Math.sqrt(tileCount)) * cellHeight,
							cellWidth, cellHeight));
			tiles.add(sprite);
			addChild(sprite);
		}

		shadowSprite = j.a(
				"pintushadw.png", true);
		shadowSprite.setPosition(-100, -100);
		addChild(shadowSprite, 10);

	}

	private void shuffleTiles() {
		int i, swapIndex;
		// Each index is swapped with one from nextInt(9), possibly itself, so tileOrder stays a
		// permutation of 0 to 8.
		for (i = 0; i < tileCount; i++) {
			swapIndex = random.nextInt(tileCount);
			int temp = tileOrder[i];
			tileOrder[i] = tileOrder[swapIndex];
			tileOrder[swapIndex] = temp;
		}

		// put everyone in its corresponding position
		for (i = 0; i < tileCount; i++) {
			int tileIndex = tileOrder[i];
			j tile = tiles.get(tileIndex);

			// Each tile goes to the centre of its cell: cell 5 is column 2, row 1, so (2.5 *
			// cellWidth, 1.5 * cellHeight).
			tile.setPosition((i % (int) Math.sqrt(tileCount)) * cellWidth
					+ cellWidth / 2, (i / (int) Math.sqrt(tileCount))
					* cellHeight + cellHeight / 2);
		}
	}

	private void initTileOrder() {
		tileOrder = new int[tileCount];
		for (int i = 0; i < tileCount; i++)
			tileOrder[i] = i;
	}

	private void addBackground() {
		j bg = j.a(
				"default_background.jpg");
		bg.setPosition(240, 400);
		addChild(bg, -1);

		j topBar = j.a("top_bg.png");
		topBar.setAnchorPoint(0, 1);
		topBar.setPosition(0, 800);
		addChild(topBar, 2);
	}

	private void exitToMenu() {
		com.alralio.talking.battle.core.AdManager.getInstance()
				.setMode(GameConfig.MAIN_MODE);
	}

	private boolean isSolved() {
		int i;
		boolean inOrder = true;
		for (i = 0; i < tileCount; i++)
			if (i != tileOrder[i]) {
				inOrder = false;
				break;
			}
		return inOrder;
	}

	private void dropTile() {
		// Callers only get here with selectedIndex != -1. The target cell comes from where the
		// dragged tile now stands, not from the touch point.
		int tileIndex = tileOrder[selectedIndex];
		j selectedTile = tiles.get(tileIndex);
		int newIndex = -1;
		org.cocos2d.j.d pointOfTile = selectedTile.getPosition();

		for (int i = 0; i < tileCount; i++) {
			org.cocos2d.j.e currentCell = e.a(
					((i % (int) Math.sqrt(tileCount)) * cellWidth),
					((i / (int) Math.sqrt(tileCount)) * cellHeight), cellWidth,
					cellHeight);
			if (e.a(currentCell, pointOfTile)) {
				newIndex = i;
				break;
			}
		}

		if (newIndex == selectedIndex || newIndex == -1) {
			// check if the new position doesn't move the tile
			// used after a drop. If newIndex equals selectedIndex then set the
			// tile
			// position to the selectedIndex cell.
			// if the user released the tile in a non-cell position then set it
			// to
			// the selectedIndex position too.
			selectedTile.setPosition(org.cocos2d.j.d.c(
					(selectedIndex % (int) Math.sqrt(tileCount)) * cellWidth
							+ cellWidth / 2, (selectedIndex / (int) Math
							.sqrt(tileCount)) * cellHeight + cellHeight / 2));
		} else {
			// swap the selected tile with the tile in the destination cell.
			int destinationTileIndex = tileOrder[newIndex];
			selectedTile.setPosition(org.cocos2d.j.d.c(
					(newIndex % (int) Math.sqrt(tileCount)) * cellWidth
							+ cellWidth / 2, (newIndex / (int) Math
							.sqrt(tileCount)) * cellHeight + cellHeight / 2));
			j destinationTile = tiles
					.get(destinationTileIndex);
			destinationTile.setPosition(org.cocos2d.j.d.c(
					(selectedIndex % (int) Math.sqrt(tileCount)) * cellWidth
							+ cellWidth / 2, (selectedIndex / (int) Math
							.sqrt(tileCount)) * cellHeight + cellHeight / 2));
			// If cell 0 holds tile 4 and the drop lands in cell 8 holding tile 2, tileOrder[8]
			// becomes 4, tileOrder[0] becomes 2 and stepCount rises by one; a snap back leaves the
			// count unchanged.
			tileOrder[newIndex] = tileIndex;
			tileOrder[selectedIndex] = destinationTileIndex;
			stepCount++;
			stepValueLabel.a(String.format("%d",
					stepCount));
		}
		// The tile was raised to z 1 while dragged and returns to 0; clearing the selection makes
		// later frames idle until a new press.
		reorderChild(selectedTile, 0);
		resetSelection();
	}

	/**
	 * The solved check comes first. Pausing the schedule stops the reward of 9 coins from being
	 * added again on later frames.
	 */
	@Override
	public void a(float dt) {
		if (isSolved()) {
			solved = true;
			boardSprite.setVisible(true);
			winLabel.setVisible(true);
			pauseSchedulerAndActions();
			// The raised balance is written through ScoreToken.encodeScore under
			// GameConfig.TAG_COINS.
			GameConfig.coins.setValue(GameConfig.coins.getValue() + 9);
			// store the encoded coin balance
			com.alralio.talking.battle.core.PreferenceStore
					.getInstance()
					.putValue(
							GameConfig.TAG_COINS,
							ScoreToken
									.encodeScore(GameConfig.coins.getValue()));
			// nextInt(2) yields 0 or 1, so showInterstitial is called on about half the wins.
			if (random.nextInt(2) == 1) {
				com.alralio.talking.battle.core.AdManager.getInstance()
						.showInterstitial();
			}
		} else if (dragging && selectedIndex != -1) {
			// While the finger is down the tile is placed at d.b(pieceHome, dragPoint) at z 1, and
			// the shadow copies its position every frame.
			int tileIndex = tileOrder[selectedIndex];
			j tile = tiles.get(tileIndex);
			reorderChild(tile, 1);

			tile.setPosition(org.cocos2d.j.d.b(pieceHome, dragPoint));
			shadowSprite.setPosition(tile.getPosition());
		} else if (selectedIndex != -1) {
			// Reached once ccTouchesEnded has cleared dragging while a cell is still selected, so
			// the drop happens on the following frame.
			dropTile();
		}
	}

	@Override
	public boolean ccTouchesBegan(MotionEvent event) {
		// A visible board is either the ccsview preview or the win: before the win a press hides
		// it and undoes the 0.75 scale; after it the press calls exitToMenu.
		if (boardSprite.getVisible() == true) {
			if (solved == false) {
				boardSprite.setVisible(false);
				boardSprite.setScale(1.0f);
			} else {
				exitToMenu();
			}
		}
		// A new selection starts only when no drag is active; a press outside all nine cells
		// selects nothing and leaves dragging false.
		if (dragging == false) {
			org.cocos2d.j.d touchPoint = org.cocos2d.j.d.c(
					event.getX(), event.getY());
			org.cocos2d.j.d glPoint = c.e().a(touchPoint);

			selectCellAt(glPoint); // see if the user clicked inside a
			// cell.
			// if that's the case the dragging will be set and the
			// selected cell
			// index set too.
			return true;
		}
		return false;
	}

	private void selectCellAt(org.cocos2d.j.d touchPoint) {
		for (int i = 0; i < tileCount; i++) {
			org.cocos2d.j.e cell = e.a(
					((i % (int) Math.sqrt(tileCount)) * cellWidth),
					((i / (int) Math.sqrt(tileCount)) * cellHeight), cellWidth,
					cellHeight);

			if (e.a(cell, touchPoint)) {
				selectedIndex = i;
				touchAnchor = touchPoint;
				pieceHome = org.cocos2d.j.d.c(
						(selectedIndex % (int) Math.sqrt(tileCount)) * cellWidth
								+ cellWidth / 2,
						(selectedIndex / (int) Math.sqrt(tileCount))
								* cellHeight + cellHeight / 2);
				dragging = true;
				break;
			}
		}
	}

	@Override
	public boolean ccTouchesEnded(MotionEvent event) {
		// Only the flag is cleared; the tile stays where it was dragged until the next frame's
		// dropTile.
		dragging = false;
		shadowSprite.setPosition(-100, -100);
		return true;
	}

	@Override
	public boolean ccTouchesMoved(MotionEvent event) {
		if (dragging == true) {
			org.cocos2d.j.d touchPoint = org.cocos2d.j.d.c(
					event.getX(), event.getY());
			org.cocos2d.j.d glPoint = c.e().a(
					touchPoint);
			dragPoint = org.cocos2d.j.d.c(glPoint, touchAnchor);
		}
		return true;
	}

	public void ccsclose(Object sender) {
		com.alralio.talking.battle.core.AdManager.getInstance().setMode(
				GameConfig.MAIN_MODE);
	}

	public void ccslevelrestart(Object sender) {
		// Restart gives the same picture back to AdManager.showPuzzle instead of resetting this
		// layer's counters or tiles.
		com.alralio.talking.battle.core.AdManager.getInstance()
				.showPuzzle(picture);
	}

	/**
	 * Runs once per second from the schedule set in onEnter; at 125 seconds the label reads 02:05.
	 */
	public void ccsupdatatime(float f) {
		elapsedSeconds++;
		int min = elapsedSeconds / 60;
		int sec = elapsedSeconds % 60;
		timeValueLabel.a(String.format("%02d:%02d", min,
				sec));
	}

	public void ccsview(Object sender) {
		boardSprite.setScale(0.75f);
		boardSprite.setVisible(true);
	}

	@Override
	public void onEnter() {
		super.onEnter();
		// schedule(this) drives a(float) each frame and the named schedule drives ccsupdatatime
		// every 1.0; onExit removes both.
		a(true);
		schedule(this);
		schedule("ccsupdatatime", 1.0f);
	}

	@Override
	public void onExit() {
		super.onExit();
		unschedule(this);
		unschedule("ccsupdatatime");
		picture = null;
		tiles.clear();
		tiles = null;
	}
}
