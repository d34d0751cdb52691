/*
 * Holds one clip's settings, set once in the constructor with no setters: asset prefix, last frame
 * number, play mode, the two masks RecordController compares when deciding whether a clip may
 * start, and trigger frames.
 */
package com.alralio.talking.battle.animation;

public class AnimationInfo {
	private int id;
	private String prefix;
	private int frameCount;
	private int mask;
	private int blockMask;
	private PlayMode mode;
	/**
	 * Returned without copying, so RecordController overwrites this array with -1 when the next
	 * clip loads.
	 */
	private int[] flags;

	public AnimationInfo(int id, String assetPrefix, int frameCount, int[] flags,
			int mask, int blockMask, PlayMode mode) {
		this.id = id;
		prefix = assetPrefix;
		this.frameCount = frameCount;
		this.flags = flags;
		this.mask = mask;
		this.blockMask = blockMask;
		this.mode = mode;
	}

	public String getPrefix() {
		return prefix;
	}

	public int getFrameCount() {
		return frameCount;
	}

	public int getMask() {
		return mask;
	}

	public int getBlockMask() {
		return blockMask;
	}

	public PlayMode getMode() {
		return mode;
	}

	public int getId() {
		return id;
	}

	public int[] getFlags() {
		return flags;
	}

}
