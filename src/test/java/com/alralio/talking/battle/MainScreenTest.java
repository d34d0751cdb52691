/*
 * Reads the main screen's state through RecordController's clip id and frame index and through the
 * sound players. frameOfSound steps about one frame at a time until a sound starts,
 * untilClipChanges waits for the next clip, and tapPlays combines a tap with both checks.
 */
package com.alralio.talking.battle;

import static com.alralio.talking.battle.Touches.child;
import static com.alralio.talking.battle.Touches.field;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.media.MediaPlayer;
import android.media.SoundPool;
import android.util.SparseArray;

import com.alralio.talking.battle.animation.RecordController;
import com.alralio.talking.battle.menu.MenuLayer;
import com.alralio.talking.battle.scenes.GameLayer;

import org.cocos2d.f.h;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The main screen: intro and idle clips, touch zones, swipes, action buttons, the drop-down. */
@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {
	private final Touches t = new Touches();
	private final RecordController rc = RecordController.getInstance();

	/** The sound engine keeps its players in private fields (SoundPool shadows have no other way in). */
	private static Object engine(String name) {
		return field(org.cocos2d.h.a_2.a(), name);
	}

	@SuppressWarnings("unchecked")
	private boolean sounding(int res) {
		MediaPlayer p = ((SparseArray<MediaPlayer>) engine("sounds")).get(res);
		// A sound counts as playing if its MediaPlayer under that resource id is playing, or if
		// the SoundPool played it since the last clear.
		return p != null && p.isPlaying() || shadowOf((SoundPool) engine("pool")).wasResourcePlayed(res);
	}

	/** Frame by frame until res sounds; the clip's frame index then (its trigger fires at frame 2). */
	private int frameOfSound(int res) {
		// Clearing first keeps a play from an earlier clip from being taken for this one; 60 steps
		// of 0.017 s give the sound about one second to start.
		shadowOf((SoundPool) engine("pool")).clearPlayed();
		for (int i = 0; i < 60 && !sounding(res); i++)
			t.run(0.017);
		return rc.getFrameIndex();
	}

	private void untilClipChanges() {
		int id = rc.getAnimationId();
		// Up to 600 steps of 0.017 s, about 10 s, for the next clip to begin.
		for (int i = 0; i < 600 && rc.getAnimationId() == id; i++)
			t.run(0.017);
	}

	/** A tap at x,y plays clip id, whose sound starts at its trigger frame. */
	private void tapPlays(int id, float x, float y, int sound) {
		t.tap(x, y);
		t.run(0.15);
		assertEquals(id, rc.getAnimationId());
		assertEquals(2, frameOfSound(sound));
	}

	private h dropDown() {
		// The MenuLayer's first child is the drop-down, scaled to 0 when closed and to 1 when
		// open.
		return child(t.scene(), MenuLayer.class).getChildren().get(0);
	}

	@Test
	public void introPlaysWithItsSoundThenIdleClipsFollowEachOther() {
		assertEquals(1, rc.getAnimationId());
		assertEquals(2, frameOfSound(R.raw.prologue));
		untilClipChanges();
		int idle = rc.getAnimationId();
		// Idle clips have ids 6 to 8, and each idle clip differs from the one before it.
		assertTrue(idle >= 6 && idle <= 8);
		untilClipChanges();
		assertTrue(rc.getAnimationId() >= 6 && rc.getAnimationId() <= 8);
		assertNotEquals(idle, rc.getAnimationId());
	}

	@Test
	public void headAndBellyTapsAndSwipesPlayTheirClipsAndSounds() {
		untilClipChanges();
		tapPlays(12, 237, 618, R.raw.touchhead);
		tapPlays(9, 238, 452, R.raw.belly);
		// A rightward drag plays clip 15 with the left-turn sound, and a leftward drag plays clip
		// 16 with the right-turn sound.
		t.drag(100, 300, 300, 300);
		assertEquals(15, rc.getAnimationId());
		assertEquals(2, frameOfSound(R.raw.turnleft));
		t.drag(380, 300, 180, 300);
		assertEquals(16, rc.getAnimationId());
		assertEquals(2, frameOfSound(R.raw.turnright));
	}

	@Test
	public void actionButtonsPlayClipsTwoToFive() {
		untilClipChanges();
		tapPlays(2, 430, 610, R.raw.action1);
		tapPlays(3, 50, 720, R.raw.action2);
		tapPlays(4, 430, 720, R.raw.action3);
		tapPlays(5, 50, 610, R.raw.action4);
	}

	@Test
	public void touchesDuringTheIntroOutsideTheZonesOrTooShortPlayNothing() {
		frameOfSound(R.raw.prologue);
		t.tap(237, 618);
		// A head tap during the intro leaves the intro's sound playing.
		assertTrue(sounding(R.raw.prologue));
		t.tap(430, 610);
		t.run(0.3);
		assertEquals(1, rc.getAnimationId());
		// The intro kept running past frame 4 rather than switching to the action clip.
		assertTrue(rc.getFrameIndex() > 4);
		untilClipChanges();
		int idle = rc.getAnimationId();
		t.tap(400, 300);
		// A 150 px drag is too short to count as a swipe, unlike the 200 px drags in the swipe
		// test.
		t.drag(100, 300, 250, 300);
		t.run(0.2);
		assertEquals(idle, rc.getAnimationId());
	}

	@Test
	public void moreButtonOpensAndClosesTheDropDown() {
		assertEquals(0, dropDown().getScaleX(), 0);
		t.tap(430, 110);
		t.run(0.5);
		assertEquals(1, dropDown().getScaleX(), 1e-4);
		t.tap(430, 110);
		t.run(0.5);
		assertEquals(0, dropDown().getScaleX(), 0);
		// The game button at (415,205) does nothing while the drop-down is closed.
		t.tap(415, 205);
		t.run(0.3);
		assertTrue(t.scene() instanceof GameLayer);
		t.tap(430, 110);
		t.run(0.5);
		untilClipChanges();
		// An action tap made while the drop-down is open also closes it.
		tapPlays(5, 50, 610, R.raw.action4);
		assertEquals(0, dropDown().getScaleX(), 0);
	}
}
