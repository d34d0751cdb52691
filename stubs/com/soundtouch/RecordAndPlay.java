// Stand-in for the voice library's recorder and player (com.soundtouch.RecordAndPlay), over AudioRecord and
// AudioTrack: 44.1 kHz mono 16-bit. A worker thread listens; RP_* callbacks are posted to the main Looper,
// where the engine runs. The video's sound is laid on the capture's clock (uptime minus the replies' time).
package com.soundtouch;

import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioRecord;
import android.media.AudioTrack;
import android.media.MediaRecorder;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.Arrays;
import java.util.function.BooleanSupplier;

public class RecordAndPlay {
	public interface RPListener {
		void RP_OnStartRecord();

		void RP_OnStopRecord();

		void RP_OnStartPlay();

		void RP_OnStopPlay();

		void RP_OnError();
	}

	/** A 1024-sample chunk with RMS above LEVEL is voice; 0.6 s below it ends a take, as does 15 s. */
	static final int RATE = 44100, CHUNK = 1024, LEVEL = 1000, SILENCE = RATE * 6 / 10, MAX = RATE * 15;

	public final SoundTouch soundtouch = new SoundTouch();
	private final RPListener listener;
	private final Handler main = new Handler(Looper.getMainLooper());
	private volatile boolean mic, listening, speaking, silenced;
	private volatile short[] take;
	private Thread worker, vedioPlayer;
	// main thread only
	private short[] vedio = new short[0];
	private boolean vedioOn;
	private long vedioStart, excluded, playStart;
	private int takeAt;

	public RecordAndPlay(RPListener listener) {
		this.listener = listener;
	}

	public synchronized void startRecord() {
		mic = true;
		if (worker == null) {
			worker = new Thread(this::run, "RecordAndPlay");
			worker.setDaemon(true);
			worker.start();
		}
	}

	public void StopRecord() {
		mic = false;
	}

	public boolean islistening() {
		return listening;
	}

	public void endListen() {
		listening = false;
	}

	public void startSpeak() {
		speaking = true;
	}

	/** Also stops the reply being played. */
	public void endSpeak() {
		speaking = false;
		silenced = true;
	}

	public boolean isSpeaking() {
		return speaking;
	}

	/** Stops the microphone (an unfinished take is dropped) and the video's sound; a reply plays to its end. */
	public void stopRecordAnVedio() {
		mic = false;
		if (vedioPlayer != null) {
			vedioPlayer.interrupt();
		}
	}

	public void clearRecordData() {
		take = null;
	}

	public void starVedio() {
		vedio = new short[0];
		vedioOn = true;
		vedioStart = SystemClock.uptimeMillis();
		excluded = 0;
		takeAt = 0;
	}

	public void stopVedio() {
		if (vedioOn) {
			vedio = Arrays.copyOf(vedio, clock());
			vedioOn = false;
		}
	}

	public void clearVedioData() {
		vedio = new short[0];
	}

	public void playVedioSound() {
		short[] pcm = vedio;
		vedioPlayer = new Thread(() -> play(pcm, () -> false), "RecordAndPlay video");
		vedioPlayer.start();
	}

	/** Writes a WAV: which 0 is the video's sound, any other value the last take as recorded. */
	public void SaveAudioFile(String path, int which) throws IOException {
		short[] pcm = which == 0 ? vedio : take == null ? new short[0] : take;
		ByteBuffer b = ByteBuffer.allocate(44 + pcm.length * 2).order(ByteOrder.LITTLE_ENDIAN);
		b.put("RIFF".getBytes()).putInt(36 + pcm.length * 2).put("WAVEfmt ".getBytes()).putInt(16)
				.putShort((short) 1).putShort((short) 1).putInt(RATE).putInt(RATE * 2).putShort((short) 2)
				.putShort((short) 16).put("data".getBytes()).putInt(pcm.length * 2);
		b.asShortBuffer().put(pcm);
		try (FileOutputStream out = new FileOutputStream(path)) {
			out.write(b.array());
		}
	}

	private int clock() {
		return (int) ((SystemClock.uptimeMillis() - vedioStart - excluded) * RATE / 1000);
	}

	/** Takes and replies until the microphone is off; a finished take turns it off, startRecord turns it on again. */
	private void run() {
		while (true) {
			short[] raw = record();
			if (raw != null) {
				take = raw;
				short[] reply = soundtouch.process(raw);
				silenced = false;
				main.post(() -> {
					if (vedioOn) {
						if (vedio.length < takeAt + reply.length) {
							vedio = Arrays.copyOf(vedio, takeAt + reply.length);
						}
						for (int i = 0; i < reply.length; i++) {
							vedio[takeAt + i] = (short) Math.max(-32768, Math.min(32767, vedio[takeAt + i] + reply[i]));
						}
					}
					playStart = SystemClock.uptimeMillis();
					listener.RP_OnStartPlay();
				});
				play(reply, () -> silenced);
				main.post(() -> {
					excluded += SystemClock.uptimeMillis() - Math.max(playStart, vedioStart);
					listener.RP_OnStopPlay();
				});
			}
			synchronized (this) {
				if (!mic) {
					worker = null;
					return;
				}
			}
		}
	}

	/** Returns a take trimmed of its trailing silence, or null when the microphone was turned off first. */
	private short[] record() {
		AudioRecord rec = new AudioRecord(MediaRecorder.AudioSource.MIC, RATE, AudioFormat.CHANNEL_IN_MONO,
				AudioFormat.ENCODING_PCM_16BIT, Math.max(AudioRecord.getMinBufferSize(RATE,
						AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT), CHUNK * 2));
		short[] buf = new short[CHUNK], t = null;
		int len = 0, loudEnd = 0;
		long t0 = System.currentTimeMillis(), read = 0;
		try {
			if (rec.getState() == AudioRecord.STATE_INITIALIZED) {
				rec.startRecording();
			}
			while (mic) {
				int n = rec.read(buf, 0, CHUNK);
				if (n <= 0) {
					mic = false;
					main.post(listener::RP_OnError);
					break;
				}
				// reads that come back early (a test's microphone) are held to real time
				read += n;
				nap(t0 + read * 1000 / RATE - System.currentTimeMillis());
				long sum = 0;
				for (int i = 0; i < n; i++) {
					sum += buf[i] * buf[i];
				}
				boolean loud = sum > (long) LEVEL * LEVEL * n;
				if (t == null) {
					if (!loud) {
						continue;
					}
					t = new short[MAX];
					listening = true;
					main.post(() -> {
						if (vedioOn) {
							takeAt = clock();
						}
						listener.RP_OnStartRecord();
					});
				}
				n = Math.min(n, MAX - len);
				System.arraycopy(buf, 0, t, len, n);
				len += n;
				if (loud) {
					loudEnd = len;
				}
				if (len - loudEnd >= SILENCE || len == MAX) {
					mic = false;
					main.post(listener::RP_OnStopRecord);
					return Arrays.copyOf(t, loudEnd);
				}
			}
			return null;
		} finally {
			rec.release();
		}
	}

	/** Plays through an AudioTrack and waits until it has been heard, or until stop or the thread is interrupted. */
	private static void play(short[] pcm, BooleanSupplier stop) {
		AudioTrack track = new AudioTrack(AudioManager.STREAM_MUSIC, RATE, AudioFormat.CHANNEL_OUT_MONO,
				AudioFormat.ENCODING_PCM_16BIT, Math.max(AudioTrack.getMinBufferSize(RATE,
						AudioFormat.CHANNEL_OUT_MONO, AudioFormat.ENCODING_PCM_16BIT), 8192), AudioTrack.MODE_STREAM);
		byte[] b = new byte[pcm.length * 2];
		ByteBuffer.wrap(b).order(ByteOrder.LITTLE_ENDIAN).asShortBuffer().put(pcm);
		Thread me = Thread.currentThread();
		track.play();
		for (int off = 0; off < b.length && !me.isInterrupted() && !stop.getAsBoolean(); off += 8192) {
			track.write(b, off, Math.min(8192, b.length - off));
		}
		long end = System.currentTimeMillis() + pcm.length * 1000L / RATE + 1000;
		while (track.getPlaybackHeadPosition() < pcm.length && !me.isInterrupted() && !stop.getAsBoolean()
				&& System.currentTimeMillis() < end) {
			nap(10);
		}
		track.stop();
		track.release();
	}

	private static void nap(long ms) {
		if (ms > 0) {
			try {
				Thread.sleep(ms);
			} catch (InterruptedException e) {
				Thread.currentThread().interrupt();
			}
		}
	}
}
