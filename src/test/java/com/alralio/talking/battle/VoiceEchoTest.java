package com.alralio.talking.battle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.alralio.talking.battle.animation.RecordController;
import com.alralio.talking.battle.common.GameConfig;

import java.io.ByteArrayOutputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAudioRecord;
import org.robolectric.shadows.ShadowAudioTrack;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/** The microphone hears a 440 Hz tone (or nothing); the character listens (13), speaks it back (14), ends (18). */
@RunWith(RobolectricTestRunner.class)
public class VoiceEchoTest {
	private static final int RATE = 44100;
	private final ByteArrayOutputStream played = new ByteArrayOutputStream();
	private final AtomicInteger tone = new AtomicInteger();

	/** Starts the app with a microphone that is silent until speak, and plays the intro out. */
	private Touches start() {
		// a source is asked for on every read: the tone's phase is its count of samples left
		ShadowAudioRecord.setSourceProvider(r -> new ShadowAudioRecord.AudioRecordSource() {
			@Override
			public int readInShortArray(short[] a, int off, int n, boolean blocking) {
				for (int k = 0; k < n; k++) {
					int left = tone.getAndDecrement();
					a[off + k] = left > 0 ? (short) (8000 * Math.sin(2 * Math.PI * 440 * left / RATE)) : 0;
				}
				return n;
			}
		});
		// each write is heard for as long as its sound lasts
		ShadowAudioTrack.addAudioDataListener((track, bytes, format) -> {
			synchronized (played) {
				played.write(bytes, 0, bytes.length);
			}
			try {
				Thread.sleep(bytes.length / 2 * 1000L / RATE);
			} catch (InterruptedException e) {
				Thread.currentThread().interrupt();
			}
		});
		Touches t = new Touches();
		t.run(7);
		assertIdle();
		return t;
	}

	private void speak(int ms) {
		tone.set(RATE * ms / 1000);
	}

	/**
	 * Runs the main looper one due task at a time (the clock held still, so the recorder's posts each get
	 * seen) for up to ms of real time or until clip stop; returns the clip after each change.
	 */
	private static List<Integer> follow(long ms, int stop) throws InterruptedException {
		ShadowLooper main = shadowOf(Looper.getMainLooper());
		List<Integer> ids = new ArrayList<>();
		for (long end = System.currentTimeMillis() + ms; System.currentTimeMillis() < end && !ids.contains(stop);) {
			if (main.isIdle()) {
				Thread.sleep(5);
				continue;
			}
			main.runOneTask();
			int id = RecordController.getInstance().getAnimationId();
			if (ids.isEmpty() || ids.get(ids.size() - 1) != id)
				ids.add(id);
		}
		return ids;
	}

	private static void assertIdle() {
		int id = RecordController.getInstance().getAnimationId();
		assertTrue("clip " + id, id >= 6 && id <= 8);
	}

	private short[] played() {
		synchronized (played) {
			byte[] b = played.toByteArray();
			short[] s = new short[b.length / 2];
			ByteBuffer.wrap(b).order(ByteOrder.LITTLE_ENDIAN).asShortBuffer().get(s);
			return s;
		}
	}

	@Test
	public void toneIsHeardAndSpokenBackHigherWithTheDefaultVoice() throws InterruptedException {
		Touches t = start();
		speak(500);
		List<Integer> ids = follow(5000, 18);
		assertTrue(ids.toString(), ids.contains(13));
		assertEquals(Arrays.asList(13, 14, 18), ids.subList(ids.indexOf(13), ids.size()));
		t.run(0.5);
		assertIdle();
		// style -1: rate +1.35 % and +9.37 semitones, 440 Hz x 1.0135 x 2^(9.37/12) = 766 Hz, in about 0.5 s
		short[] s = played();
		assertEquals(0.5, s.length / (double) RATE, 0.03);
		int n = 0;
		for (int i = 1; i < RATE * 4 / 10; i++)
			if ((s[i - 1] > 0) != (s[i] > 0))
				n++;
		assertEquals(440 * 1.0135 * Math.pow(2, 9.37 / 12), n / 0.8, 5);
	}

	@Test
	public void silenceStartsNoTake() throws InterruptedException {
		Touches t = start();
		for (int i = 0; i < 10; i++) {
			t.run(0.3);
			Thread.sleep(100);
			assertIdle();
		}
		assertEquals(0, played().length);
	}

	@Test
	public void actionButtonDuringATakeDropsIt() throws InterruptedException {
		Touches t = start();
		speak(5000);
		assertTrue(follow(3000, 13).contains(13));
		// the first action button (430, 610); the voice stops with the tap, so a take left running would end
		t.tap(430, 610);
		speak(0);
		t.run(0.3);
		assertEquals(2, RecordController.getInstance().getAnimationId());
		List<Integer> ids = follow(1500, 14);
		assertFalse(ids.toString(), ids.contains(14));
		assertEquals(2, RecordController.getInstance().getAnimationId());
		assertEquals(0, played().length);
	}

	@Test
	public void aCaptureWhileListeningIsSaved() throws InterruptedException {
		Touches t = start();
		t.dropDown(255, 205); // video: the capture starts
		speak(5000);
		assertTrue(follow(3000, 13).contains(13));
		t.run(1.2); // 15 frames of listening, captured as the speak clip's frames
		t.tap(255, 205); // video again: the capture stops
		t.run(0.2);
		t.tap(240, 340); // save
		t.run(0.3);
		assertEquals("video save:" + GameConfig.videoDirectory, ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void actionButtonWhileSpeakingCutsTheReply() throws InterruptedException {
		Touches t = start();
		speak(1000);
		assertTrue(follow(5000, 14).contains(14));
		t.tap(430, 610);
		t.run(0.3);
		assertEquals(2, RecordController.getInstance().getAnimationId());
		Thread.sleep(1500); // the whole reply (about 1 s) would have been heard by now
		assertTrue(played().length < RATE / 2);
	}
}
