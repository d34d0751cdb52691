// Stand-in for the 2D engine's float buffer: floats over a direct byte buffer (bytes).
package org.cocos2d.utils;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

public class FastFloatBuffer {
	public final ByteBuffer bytes;
	private final FloatBuffer floats;

	public FastFloatBuffer(int capacity) {
		bytes = ByteBuffer.allocateDirect(capacity * 4).order(ByteOrder.nativeOrder());
		floats = bytes.asFloatBuffer();
	}

	public FastFloatBuffer put(float f) {
		floats.put(f);
		return this;
	}

	public FastFloatBuffer put(int index, float f) {
		floats.put(index, f);
		return this;
	}

	public void position(int p) {
		floats.position(p);
		bytes.position(p * 4);
	}
}
