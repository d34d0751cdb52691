/*
 * Starts the app, begins a video capture from the "more" drop-down and checks how the capture
 * ends, plays back, is exported, shared and closed. capture() builds a fresh Touches, deletes the
 * first export file, taps video and lets time run; tapVideo then stops the capture and
 * VideoShareLayer appears with play at (240, 540), share at (240, 440), save at (240, 340) and
 * close at (240, 240). Whether the panel shows is judged from the scene's VideoShareLayer,
 * ProgressLayer and MenuLayer, and playback progress from RecordController's frame index and the
 * texture name ProgressLayer shows.
 */
package com.alralio.talking.battle;

import static com.alralio.talking.battle.Touches.child;
import static com.alralio.talking.battle.Touches.field;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;

import com.alralio.talking.battle.animation.RecordController;
import com.alralio.talking.battle.common.GameConfig;
import com.alralio.talking.battle.core.PreferenceStore;
import com.alralio.talking.battle.menu.MenuLayer;
import com.alralio.talking.battle.menu.ProgressLayer;
import com.alralio.talking.battle.menu.VideoShareLayer;
import com.alralio.talking.battle.scenes.GameLayer;

import java.awt.image.BufferedImage;
import java.io.File;

import org.cocos2d.f.h;
import org.jcodec.api.awt.AWTFrameGrab;
import org.jcodec.common.io.NIOUtils;
import org.jcodec.containers.mp4.demuxer.MP4Demuxer;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The video button (in the "more" drop-down) and the stage panel's play, save, share and close buttons. */
@RunWith(RobolectricTestRunner.class)
public class VideoTest {
	/**
	 * Set by capture, so each test must call it first.
	 */
	Touches t;

	/** Taps video in the open drop-down. */
	private void tapVideo() {
		// Only taps: during a capture the drop-down is already open, unlike dropDown, which opens
		// it first.
		t.tap(255, 205);
		t.run(0.2);
	}

	private void capture(double seconds) {
		t = new Touches();
		// videoDirectory is fixed when GameConfig loads, so all tests of the class share it.
		new File(GameConfig.videoDirectory + "TalkingPrimitiveVedio1.mp4").delete();
		t.dropDown(255, 205);
		t.run(seconds);
	}

	private <T extends h> T layer(Class<T> c) {
		return child(t.scene(), c);
	}

	private boolean panelShown() {
		VideoShareLayer p = layer(VideoShareLayer.class);
		// The panel counts as shown only when the share layer is visible and active while both
		// intro layers are hidden.
		return p.getVisible() && p.isActive() && !layer(ProgressLayer.class).getVisible() && !layer(MenuLayer.class).getVisible();
	}

	/** The frame ProgressLayer shows (its TextureSprite keeps the name privately). */
	private String shownFrame() {
		return (String) field(layer(ProgressLayer.class).getChildren().get(0), "textureName");
	}

	private int shownIndex() {
		// Takes the five digits after "pro/pro_1_"; for example a name starting "pro/pro_1_00012"
		// gives 12.
		return Integer.parseInt(shownFrame().substring("pro/pro_1_".length(), "pro/pro_1_00000".length()));
	}

	private static void near(int want, int got) {
		// s = 0, 8, 16 compares blue, green and red separately, each within 23; the failure
		// message is the pixel in hex.
		for (int s = 0; s < 24; s += 8)
			assertTrue(Integer.toHexString(got), Math.abs((want >> s & 255) - (got >> s & 255)) < 24);
	}

	@Test
	public void secondTapStopsTheCaptureAndShowsThePanel() {
		capture(1);
		assertFalse(panelShown());
		tapVideo();
		assertTrue(panelShown());
	}

	@Test
	public void captureStopsByItselfAfter15Seconds() {
		// No panel at 14.5 s; one more second passes the 15 s limit and the capture ends without a
		// tap.
		capture(14.5);
		assertFalse(panelShown());
		t.run(1);
		assertTrue(panelShown());
	}

	@Test
	public void playShowsTheRecordedFramesThenReturnsToThePanel() {
		capture(1);
		tapVideo();
		// Playback must show frames strictly between 0 and this index, moving forward, and then
		// restore it.
		int stoppedAt = RecordController.getInstance().getFrameIndex();
		t.tap(240, 540);
		t.run(0.4);
		assertFalse(panelShown());
		int first = shownIndex();
		assertTrue(first > 0 && first < stoppedAt);
		t.run(0.3);
		assertTrue(shownIndex() > first && shownIndex() < stoppedAt);
		t.run(1.5);
		assertTrue(panelShown());
		assertEquals(stoppedAt, RecordController.getInstance().getFrameIndex());
	}

	@Test
	public void saveWritesAnMp4OfTheFramesOverTheBackgroundOnce() throws Exception {
		capture(1);
		tapVideo();
		t.tap(240, 340);
		t.run(0.3);
		String dir = GameConfig.videoDirectory;
		// One export raises the stored video count to 1.
		assertEquals(1, PreferenceStore.getInstance().getValue("vediocount", 0));
		assertEquals("video save:" + dir, ShadowToast.getTextOfLatestToast());
		// Only the MP4 remains: no intermediate JPEG frames or WAV are left in the directory.
		for (String n : new File(dir).list())
			assertFalse(n, n.endsWith(".jpg") || n.endsWith(".wav"));
		File mp4 = new File(dir + "TalkingPrimitiveVedio1.mp4");
		// One frame a ProgressLayer tick (0.08 s: 5 frames of 17 ms) for the 1.2 s between the two taps' actions.
		assertEquals(14, MP4Demuxer.createMP4Demuxer(NIOUtils.readableChannel(mp4)).getVideoTrack().getMeta().getTotalFrames());
		BufferedImage f = AWTFrameGrab.getFrame(mp4, 0);
		// The encoder scales every frame to the requested 320x480 size.
		assertEquals(320, f.getWidth());
		assertEquals(480, f.getHeight());
		// The intro frame (480x692, 0xcc5c5b) is drawn at the top of BG.jpg (480x800, 0x486d97).
		near(0xcc5c5b, f.getRGB(160, 100));
		near(0x486d97, f.getRGB(160, 470));
		// The save button gives way to the "saved" image: a second tap there exports nothing.
		t.tap(240, 340);
		t.run(0.3);
		// Still a single toast, and the count stays 1.
		assertEquals(1, ShadowToast.shownToastCount());
		assertEquals(1, PreferenceStore.getInstance().getValue("vediocount", 0));
	}

	@Test
	public void shareSendsTheExportedFileThenSaveOnlyShowsTheToast() {
		capture(1);
		tapVideo();
		t.tap(240, 440);
		t.run(0.3);
		Intent sent = shadowOf(t.activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_SEND, sent.getAction());
		Uri file = sent.getParcelableExtra(Intent.EXTRA_STREAM);
		assertEquals(GameConfig.videoDirectory + "TalkingPrimitiveVedio1.mp4", file.getPath());
		// Share exported the file itself, so the following save only shows the "saved" toast
		// without a second export.
		assertTrue(new File(file.getPath()).length() > 0);
		assertEquals("video/mp4", sent.getType());
		assertEquals("TalkingPrimitiveVedio1.mp4", sent.getStringExtra(Intent.EXTRA_SUBJECT));
		assertEquals("market://details?id=com.alralio.talking.battle", sent.getStringExtra(Intent.EXTRA_TEXT));
		t.tap(240, 340);
		t.run(0.3);
		assertEquals("video saved:" + GameConfig.videoDirectory, ShadowToast.getTextOfLatestToast());
		assertEquals(1, PreferenceStore.getInstance().getValue("vediocount", 0));
	}

	@Test
	public void closeReturnsToTheIntro() {
		capture(1);
		tapVideo();
		int stoppedAt = RecordController.getInstance().getFrameIndex();
		t.tap(240, 240);
		t.run(0.5);
		assertFalse(layer(VideoShareLayer.class).getVisible() || layer(VideoShareLayer.class).isActive());
		assertTrue(layer(ProgressLayer.class).getVisible() && layer(MenuLayer.class).getVisible());
		// Close brings back the intro animation (clip 1) at a frame between the start and where
		// the capture stopped.
		assertEquals(1, RecordController.getInstance().getAnimationId());
		int i = RecordController.getInstance().getFrameIndex();
		assertTrue(i > 0 && i < stoppedAt);
	}

	@Test
	public void leavingTheMainScreenEndsTheCapture() {
		capture(1);
		t.tap(335, 205); // camera: the drop-down stays open during a capture
		t.run(0.5); // the photo pops in
		t.tap(420, 45); // close the photo
		// Runs past the 15 s limit while away from the main screen; the capture is already off,
		// and a new video tap starts another without showing the panel.
		t.run(16.2);
		assertTrue(t.scene() instanceof GameLayer);
		assertFalse((Boolean) field(RecordController.getInstance(), "capturing"));
		t.dropDown(255, 205);
		assertTrue((Boolean) field(RecordController.getInstance(), "capturing"));
		assertFalse(panelShown());
	}
}
