/*
 * Drives the shop through simulated taps and drags on a freshly started MainActivity, checking
 * category paging, purchases, the coin-purchase layer and the voice styles. Each test calls
 * openShop first, which can seed the stored coins, builds a new Touches that resets the app's
 * static state, and taps the shop button. The helpers then find the shop as the scene's tag 100
 * child and its open category as the first child of a plain colour sub-layer. Balances are checked
 * both in GameConfig.coins and in the encoded preference through stored(), and private labels and
 * voice values are read by reflection.
 */
package com.alralio.talking.battle;

import static com.alralio.talking.battle.Touches.field;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.alralio.talking.battle.animation.RecordController;
import com.alralio.talking.battle.board.ScoreToken;
import com.alralio.talking.battle.coinshop.CoinPurchaseLayer;
import com.alralio.talking.battle.coinshop.ShopLayer;
import com.alralio.talking.battle.common.GameConfig;
import com.alralio.talking.battle.core.PreferenceStore;
import com.alralio.talking.battle.scenes.GameLayer;

import org.cocos2d.f.h;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Taps in design units, computed from the layouts and coin.plist/btns.plist frame sizes. */
@RunWith(RobolectricTestRunner.class)
public class ShopTest {
	// Category arrows sit at x 424, y 36 + 150 * row; rows 1 styles, 3 props, 4 MY DRESS.
	static final float ARROW_X = 424, STYLES = 186, PROPS = 486, DRESS = 636;

	/**
	 * Replaced by every openShop call, so the helpers always act on the latest activity.
	 */
	Touches t;

	/** Starts with the given coins stored the way the program stores them (none: the fresh 100). */
	ShopLayer openShop(int coins) {
		// The coins are written in ScoreToken's encoded form, the same form stored() parses back.
		if (coins > 0) {
			PreferenceStore.getInstance().init(RuntimeEnvironment.getApplication());
			PreferenceStore.getInstance().putValue(GameConfig.TAG_COINS, ScoreToken.encodeScore(coins));
		}
		t = new Touches();
		// (430, 500) is the shop button on the main screen; tap's 0.3 s wait lets the layer enter
		// the scene before shop() looks for it.
		tap(430, 500);
		return shop();
	}

	ShopLayer shop() {
		// Null when no child has tag 100, which the slid-off press at the end of the first test
		// relies on.
		return (ShopLayer) t.scene().getChildByTag(100);
	}

	void tap(float x, float y) {
		t.tap(x, y);
		t.run(0.3);
	}

	/** The open category's paged item layer (first child of the plain colour sub-layer), or null. */
	h items() {
		// Compares the exact class, so subclasses of the colour layer are not matched.
		for (h c : shop().getChildren())
			if (c.getClass() == org.cocos2d.d.a_2.class)
				return c.getChildren().get(0);
		return null;
	}

	float pageX() {
		// Pages are 480 wide, so page n sits at x = -480 * n.
		return items().getPosition().a;
	}

	/**
	 * Depth first: the node itself, then each child's subtree in order; null if nothing matches.
	 */
	static <T> T find(h n, Class<T> c) {
		if (c.isInstance(n))
			return c.cast(n);
		for (h k : n.getChildren()) {
			T f = find(k, c);
			if (f != null)
				return f;
		}
		return null;
	}

	static int stored() {
		// Decodes the persisted token, so the tests check what was saved rather than only the
		// in-memory balance.
		return ScoreToken.parseToken((String) PreferenceStore.getInstance().getValue(GameConfig.TAG_COINS, ""));
	}

	/** The voice changer's rate and pitch, private in the stand-in with no reader. */
	static float[] voice() {
		Object st = RecordController.getInstance().recorder.soundtouch;
		return new float[] { (Float) field(st, "rate"), (Float) field(st, "pitch") };
	}

	@Test
	public void shopButtonOpensShopWhoseCategoryPagesByDragAndArrows() {
		assertNotNull(openShop(0));
		tap(ARROW_X, PROPS);
		assertEquals(GameConfig.propIds.length, items().getChildren().size());
		// A 300-unit drag from right to left moves on one page, to -480.
		t.drag(400, 400, 100, 400);
		t.run(0.3);
		assertEquals(-480, pageX(), 0.01);
		tap(432, 43);
		assertEquals(-960, pageX(), 0.01);
		// Starting at -960, the left arrow goes to -480, then 0, and a third tap stays at 0:
		// paging stops at the first page.
		tap(48, 43);
		tap(48, 43);
		tap(48, 43);
		assertEquals(0, pageX(), 0.01);
		// The first close leaves the category and the second leaves the shop for GameLayer.
		tap(432, 757);
		assertNull(items());
		tap(432, 757);
		assertTrue(t.scene() instanceof GameLayer);
		t.drag(430, 500, 240, 300); // pressed, then slid off the shop button
		t.run(0.3);
		assertNull(shop());
	}

	@Test
	public void buyWithTooFewCoinsOpensCoinLayerAndLocksShopUntilItsClose() {
		openShop(0);
		tap(ARROW_X, PROPS);
		// With only 100 coins, tapping the first prop opens the coin layer (tag 50) instead of
		// buying it.
		tap(240, 190);
		assertTrue(shop().getChildByTag(50) instanceof CoinPurchaseLayer);
		assertEquals(100, GameConfig.coins.getValue());
		assertEquals(-1, GameConfig.propIds[0]);
		// While the coin layer is open the page arrow does nothing; after it closes, the same tap
		// moves to -480.
		tap(440, 30);
		assertEquals(0, pageX(), 0.01);
		tap(432, 757);
		assertNull(shop().getChildByTag(50));
		tap(440, 30);
		assertEquals(-480, pageX(), 0.01);
	}

	@Test
	public void freeTierIsCreditedOnceAndStored() {
		openShop(0);
		tap(ARROW_X, PROPS);
		tap(240, 190);
		CoinPurchaseLayer coins = (CoinPurchaseLayer) shop().getChildByTag(50);
		// The free tier adds 600 to the fresh 100, giving 700 in memory, in the preference and in
		// both labels.
		tap(372, 608);
		assertEquals(700, GameConfig.coins.getValue());
		assertEquals(700, stored());
		assertEquals("700", ((org.cocos2d.f.d) field(coins, "coinLabel")).getString());
		assertEquals("700", ((org.cocos2d.f.d) field(shop(), "coinLabel")).getString());
		assertEquals("pub", PreferenceStore.getInstance().getValue(GameConfig.TAG_TOKENS, ""));
		Intent market = shadowOf(t.activity).getNextStartedActivity();
		assertEquals("market://details?id=com.alralio.talking.battle", market.getDataString());
		// A new process loads both and shows the tier as taken.
		openShop(0);
		assertEquals(700, GameConfig.coins.getValue());
		tap(ARROW_X, PROPS);
		tap(240, 190);
		tap(372, 608);
		assertEquals(700, GameConfig.coins.getValue());
		assertNull(shadowOf(t.activity).getNextStartedActivity());
	}

	@Test
	public void buyWithEnoughCoinsDeductsStoresShowsOnAndOpensMyDress() {
		openShop(1000);
		tap(ARROW_X, DRESS);
		assertNull(items());
		tap(ARROW_X, PROPS);
		tap(240, 190);
		// 1000 down to 1 means the first prop cost 999.
		assertEquals(1, GameConfig.coins.getValue());
		assertEquals(1, stored());
		// The coin bar (z 2) is the shop's last child; its label is refreshed to the balance.
		org.cocos2d.f.d label = find(shop().getChildren().get(shop().getChildren().size() - 1), org.cocos2d.f.d.class);
		assertEquals(org.cocos2d.f.d.a("1", GameConfig.fontName, 40).getContentSize().a, label.getContentSize().a, 0.01);
		assertEquals(1, GameConfig.propIds[0]);
		assertNull(find(find(items(), org.cocos2d.e.d.class), org.cocos2d.f.d.class));
		tap(432, 757);
		tap(ARROW_X, DRESS);
		// MY DRESS had no items before the purchase and now holds exactly the bought one.
		assertEquals(1, items().getChildren().size());
	}

	@Test
	public void voiceStylesSwitchOnOneAtATimeAndOff() {
		openShop(20000);
		tap(ARROW_X, STYLES);
		tap(240, 190);
		// Each style has its own page; styleIds marks which one is on, e.g. {0, 1} after the
		// second is switched on.
		assertArrayEquals(new float[] { 0, -10 }, voice(), 0);
		tap(432, 43);
		tap(240, 190);
		assertArrayEquals(new float[] { 10, 0 }, voice(), 0);
		assertArrayEquals(new int[] { 0, 1 }, GameConfig.styleIds);
		tap(48, 43);
		tap(240, 190);
		assertArrayEquals(new float[] { 0, -10 }, voice(), 0);
		assertArrayEquals(new int[] { 1, 0 }, GameConfig.styleIds);
		// Tapping the active style again turns all styles off, and the voice returns to the
		// default rate and pitch.
		tap(240, 190);
		assertArrayEquals(new float[] { 1.35f, 9.37f }, voice(), 0);
		assertArrayEquals(new int[] { 0, 0 }, GameConfig.styleIds);
		// The two styles cost 19998 between them, leaving 2 of the 20000.
		assertEquals(2, GameConfig.coins.getValue());
	}
}
