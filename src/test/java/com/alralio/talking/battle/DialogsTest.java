/*
 * Covers two Android dialogs: the RateDialog opened from the drop-down's like button, whose rate,
 * share and close buttons each dismiss it, and the exit AlertDialog that the back key opens.
 * Started activities are read from the Robolectric activity shadow, which gives null when nothing
 * was started.
 */
package com.alralio.talking.battle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.view.KeyEvent;

import com.alralio.talking.battle.animation.RecordController;
import com.alralio.talking.battle.main.RateDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class DialogsTest {
	final Touches t = new Touches();

	/** Like: rate_01 at (40,50) in the opened drop-down (menu_bg 250x180, anchor (1,0) at (465,75)). */
	private Intent press(int button) {
		// The drop-down's left edge is 465 - 250 = 215 and its bottom is at 75, so the like button
		// at (40,50) inside it is tapped at (255,125).
		t.tap(215 + 40, 75 + 50);
		t.run(0.3);
		Dialog d = ShadowDialog.getLatestDialog();
		assertTrue(d instanceof RateDialog && d.isShowing());
		d.findViewById(button).performClick();
		assertFalse(d.isShowing());
		return shadowOf(t.activity).getNextStartedActivity();
	}

	@Test
	public void rateDialogRatesSharesAndCloses() {
		t.tap(430, 110); // more
		t.run(0.5);
		Intent rate = press(R.id.rateBtn);
		assertEquals(Intent.ACTION_VIEW, rate.getAction());
		assertEquals("market://details?id=com.alralio.talking.battle", rate.getDataString());
		// The share button starts a chooser, and the chooser's EXTRA_INTENT holds the plain-text
		// send.
		Intent share = press(R.id.shareBtn).getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, share.getAction());
		assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains("Talking Battle")
				&& share.getStringExtra(Intent.EXTRA_TEXT).contains("play.google.com/store/apps/details?id=com.alralio.talking.battle"));
		// Close only dismisses the dialog, so no activity was started.
		assertNull(press(R.id.closeBtn));
	}

	@Test
	public void backOpensTheExitDialogAndCancelKeepsTheGameRunning() {
		t.activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(d.isShowing());
		d.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		t.run(0.1);
		// Cancel must close the dialog without finishing the activity, and the clip must keep
		// advancing afterwards.
		assertFalse(d.isShowing() || t.activity.isFinishing());
		String frame = RecordController.getInstance().getCurrentFramePath();
		t.run(0.5);
		assertNotEquals(frame, RecordController.getInstance().getCurrentFramePath());
	}
}
