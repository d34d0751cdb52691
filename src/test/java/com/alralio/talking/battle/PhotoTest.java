/*
 * Tests the photo screen opened from the drop-down's camera button. It layers the clip's current
 * frame over BG.jpg, and its buttons along y 45 close the screen, save the picture, share it or
 * turn it into a puzzle. openCamera stores the frame path shown at that moment so that later
 * checks can compare textures and pixels with it. A new Touches before each test gives a fresh
 * app, and the ad mode is read from AdManager as the screens change.
 */
package com.alralio.talking.battle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;

import com.alralio.talking.battle.animation.RecordController;
import com.alralio.talking.battle.board.PuzzleLayer;
import com.alralio.talking.battle.coinshop.BitmapLayer;
import com.alralio.talking.battle.common.GameConfig;
import com.alralio.talking.battle.core.AdManager;
import com.alralio.talking.battle.menu.PhotoLayer;
import com.alralio.talking.battle.scenes.BubbleLayer;
import com.alralio.talking.battle.scenes.GameLayer;

import java.io.File;
import java.util.List;

import org.cocos2d.f.j;
import org.cocos2d.nodes.CCTextureCache;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class PhotoTest {
	private Touches t;
	private String frame;

	@Before
	public void start() {
		t = new Touches();
	}

	/** "more" drop-down → camera button. */
	private PhotoLayer openCamera() {
		t.dropDown(335, 205);
		t.run(0.3); // the photo pops in (0.28 s)
		assertTrue(t.scene() instanceof BubbleLayer);
		frame = RecordController.getInstance().getCurrentFramePath();
		return (PhotoLayer) t.scene().getChildren().get(0);
	}

	@Test
	public void cameraShowsTheCurrentFrameOverTheBackgroundAndCloseReturns() {
		t.tap(335, 205); // the drop-down is closed: no camera
		t.run(0.3);
		assertTrue(t.scene() instanceof GameLayer);
		PhotoLayer photo = openCamera();
		assertEquals(GameConfig.TEXT_MODE, AdManager.getInstance().currentMode);
		CCTextureCache cache = CCTextureCache.sharedTextureCache();
		// Both sprites use the very textures the cache holds for the background and for the frame
		// path.
		assertSame(cache.addImage("BG.jpg"), ((j) photo.getChildren().get(0)).i());
		assertSame(cache.addImage(frame), ((j) photo.getChildren().get(1)).i());
		t.tap(420, 45);
		t.run(0.2);
		assertTrue(t.scene() instanceof GameLayer);
		assertEquals(GameConfig.GAME_MODE, AdManager.getInstance().currentMode);
	}

	@Test
	public void saveWritesThePhotoAsPngUnderSdcardAndSaysSo() {
		openCamera();
		t.tap(300, 45);
		t.run(0.2);
		List<Intent> sent = shadowOf(t.activity.getApplication()).getBroadcastIntents();
		// The newest broadcast is the media scan of the saved file. Its path has the leading slash
		// dropped to match the relative sdcard folder.
		Intent scan = sent.get(sent.size() - 1);
		assertEquals(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, scan.getAction());
		File file = new File(scan.getData().getPath().substring(1));
		assertTrue(file.getPath(), file.getPath().matches("mnt/sdcard/Talking Battle\\d+\\.png"));
		Bitmap png = BitmapFactory.decodeFile(file.getPath()), face = PhotoLayer.loadBitmap(frame);
		// Deleting the file right after decoding leaves nothing behind in mnt/sdcard, whatever the
		// later checks give.
		assertTrue(file.delete());
		assertEquals(480, png.getWidth());
		assertEquals(800, png.getHeight());
		// At (240,300) the saved picture shows the frame and at (240,750) the background, so the
		// frame is drawn over the background at the full 480x800 size.
		assertEquals(face.getPixel(240, 300), png.getPixel(240, 300));
		assertEquals(PhotoLayer.loadBitmap("BG.jpg").getPixel(240, 750), png.getPixel(240, 750));
		assertEquals("Already saved to the photo album", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void saveWithNoSdcardSaysNothing() {
		openCamera();
		File sd = new File("mnt/sdcard"), away = new File("mnt/away");
		// The sdcard folder is moved aside for the save and put back in the finally block, so
		// other tests still find it.
		assertTrue(sd.renameTo(away));
		try {
			t.tap(300, 45);
			t.run(0.2);
		} finally {
			assertTrue(away.renameTo(sd));
		}
		// With no folder, the save neither broadcasts a scan nor shows a toast.
		assertTrue(shadowOf(t.activity.getApplication()).getBroadcastIntents().stream()
				.noneMatch(i -> Intent.ACTION_MEDIA_SCANNER_SCAN_FILE.equals(i.getAction())));
		assertEquals(0, ShadowToast.shownToastCount());
	}

	@Test
	public void shareHandsTheImageToAChooser() {
		openCamera();
		t.tap(60, 45);
		t.run(0.2);
		Intent chooser = shadowOf(t.activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		assertEquals("Talking Battle", chooser.getCharSequenceExtra(Intent.EXTRA_TITLE).toString());
		Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT, Intent.class);
		assertEquals(Intent.ACTION_SEND, share.getAction());
		assertEquals("image/*", share.getType());
		Uri image = share.getParcelableExtra(Intent.EXTRA_STREAM, Uri.class);
		// The stream uri points into the media store rather than at a file path.
		assertTrue(String.valueOf(image), image.toString().startsWith("content://media/"));
	}

	@Test
	public void gameOpensThePuzzleOfThePhoto() {
		openCamera();
		t.tap(180, 45);
		t.run(0.2);
		assertTrue(t.scene() instanceof BitmapLayer);
		PuzzleLayer puzzle = (PuzzleLayer) t.scene().getChildren().get(0);
		Bitmap shown = ((j) puzzle.getChildren().get(1)).i().image();
		assertFalse(shown.isRecycled()); // the photo screen recycles its own bitmap on leaving
		assertEquals(800, shown.getHeight());
		assertEquals(PhotoLayer.loadBitmap(frame).getPixel(240, 300), shown.getPixel(240, 300));
		assertEquals(GameConfig.BITMAP_MODE, AdManager.getInstance().currentMode);
	}
}
