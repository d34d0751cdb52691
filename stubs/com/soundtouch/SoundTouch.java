// Stand-in for the voice library's sound changer (RecordAndPlay.soundtouch): rate and tempo change in
// percent (0 = unchanged), pitch in semitones; rate and pitch by linear resampling, tempo by
// waveform-similarity overlap-add.
package com.soundtouch;

public class SoundTouch {
	private volatile float rate, tempo, pitch;

	public void setRateChange(float percent) {
		rate = percent;
	}

	public void setTempoChange(float percent) {
		tempo = percent;
	}

	public void setPitchSemiTones(float semitones) {
		pitch = semitones;
	}

	/** Resampling by rate x pitch raises both; the stretch then gives back the pitch's share of the length. */
	short[] process(short[] in) {
		double p = Math.pow(2, pitch / 12), f = (1 + rate / 100) * p;
		short[] r = new short[(int) (in.length / f)];
		for (int i = 0; i < r.length; i++) {
			double x = i * f;
			int k = (int) x;
			r[i] = (short) (in[k] + (k + 1 < in.length ? in[k + 1] - in[k] : 0) * (x - k));
		}
		return stretch(r, p / (1 + tempo / 100));
	}

	/**
	 * Hann frames of 2048 samples written every 1024 (the windows sum to 1), each read near 1024 / l on
	 * from the last, shifted by up to 256 to best continue the last frame's input.
	 */
	private static short[] stretch(short[] in, double l) {
		if (Math.abs(l - 1) < 1e-6) {
			return in;
		}
		int n = 2048, h = n / 2;
		float[] out = new float[(int) (in.length * l)];
		Integer prev = null;
		for (int o = -h; o < out.length; o += h) {
			int s = (int) Math.floor(o / l), best = s;
			double max = -1;
			for (int c = s - 256; prev != null && c <= s + 256; c++) {
				double sum = 0;
				for (int j = 0; j < h; j++) {
					sum += at(in, c + j) * at(in, prev + h + j);
				}
				if (sum > max) {
					max = sum;
					best = c;
				}
			}
			prev = best;
			for (int j = 0; j < n; j++) {
				if (o + j >= 0 && o + j < out.length) {
					out[o + j] += at(in, best + j) * (0.5 - 0.5 * Math.cos(2 * Math.PI * j / n));
				}
			}
		}
		short[] res = new short[out.length];
		for (int i = 0; i < res.length; i++) {
			res[i] = (short) Math.max(-32768, Math.min(32767, Math.round(out[i])));
		}
		return res;
	}

	private static int at(short[] a, int i) {
		return i >= 0 && i < a.length ? a[i] : 0;
	}
}
