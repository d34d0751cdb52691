/*
 * Builds the settings for a clip id, and each call returns a new AnimationInfo with its own
 * eight-slot flags array. A fresh array matters because RecordController writes -1 over the
 * outgoing clip's flags when it loads the next one. RecordController plays a clip's sound on the
 * update where frameIndex - 1 equals flags[0]. A new clip is refused while the playing clip's
 * blockMask shares a bit with its mask.
 */
package com.alralio.talking.battle.animation;

public class AnimationTable {
	/**
	 * Frame count is the highest frame number shown: case 1 runs from "pro/pro_1_00000.jpg" to
	 * "pro/pro_1_00079.jpg", and the step after that switches to an idle clip.
	 */
	public static AnimationInfo getAnimation(int id) {
		AnimationInfo result = null;
		switch (id) {
		case 1:
			int[] flags = new int[8];
			flags[0] = 1;
			// Only this clip has a nonzero blockMask. While it plays, 8 refuses every clip whose
			// mask is 8 (2 to 5, 9 to 12, 15 to 17), since 8 & 8 = 8 > 0.
			result = new AnimationInfo(1, "pro/pro_1_", 79, flags, 16, 8,
					PlayMode.normal);
			break;
		case 2:
			flags = new int[8];
			flags[0] = 1;
			result = new AnimationInfo(2, "action_1/action_1_", 96, flags, 8,
					0x00, PlayMode.normal);
			break;
		case 3:
			flags = new int[8];
			flags[0] = 1;
			// A second trigger, 48 (1.6 × 30), matches when frameIndex reaches 49. getNextAction
			// returns -5 for trigger index 1, so no sound plays there.
			flags[1] = (int) (1.6 * 30);
			result = new AnimationInfo(3, "action_2/action_2_", 88, flags, 8,
					0x00, PlayMode.normal);
			break;
		case 4:
			flags = new int[8];
			flags[0] = 1;
			result = new AnimationInfo(4, "action_3/action_3_", 82, flags, 8,
					0x00, PlayMode.normal);
			break;
		case 5:
			flags = new int[8];
			flags[0] = 1;
			result = new AnimationInfo(5, "action_4/action_4_", 19, flags, 8,
					0x00, PlayMode.normal);
			break;
		case 6:
			flags = new int[8];
			flags[0] = 1;
			result = new AnimationInfo(6, "idle/idle_", 8, flags, 1, 0x00,
					PlayMode.normal);

			break;
		case 7:
			flags = new int[8];
			flags[0] = 1;
			result = new AnimationInfo(7, "idle2/idle2_", 36, flags, 1, 0x00,
					PlayMode.normal);
			break;
		case 8:
			flags = new int[8];
			flags[0] = 1;
			result = new AnimationInfo(8, "idle3/idle3_", 28, flags, 1, 0x00,
					PlayMode.normal);
			break;
		case 9:
			flags = new int[8];
			flags[0] = 1;
			result = new AnimationInfo(9, "belly/belly_", 23, flags, 8, 0x00,
					PlayMode.normal);
			break;
		case 10:
			flags = new int[8];
			flags[0] = 1;
			result = new AnimationInfo(10, "feet/touchfeet1_", 23, flags, 8,
					0x00, PlayMode.normal);
			break;
		case 11:
			flags = new int[8];
			flags[0] = 1;
			result = new AnimationInfo(11, "feet2/touchfeet2_", 23, flags, 8,
					0x00, PlayMode.normal);
			break;
		case 12:
			flags = new int[8];
			flags[0] = 1;
			result = new AnimationInfo(12, "head/head_", 13, flags, 8, 0x00,
					PlayMode.normal);
			break;
		case 13:
			flags = new int[8];
			flags[0] = 1;
			// Stay mode holds frame 2 until another clip is played.
			result = new AnimationInfo(13, "listen/listen_", 2, flags,
					0x02, 0x00, PlayMode.stay);
			break;
		case 14:
			flags = new int[8];
			flags[0] = 1;
			// Loop mode; RecordController wraps this clip back to frame 2, not 0.
			result = new AnimationInfo(14, "speak/speak_", 11, flags, 4,
					0x00, PlayMode.loop);
			break;
		case 15:
			flags = new int[8];
			flags[0] = 1;
			result = new AnimationInfo(15, "tl/tl_", 20, flags, 8, 0x00,
					PlayMode.normal);
			break;
		case 16:
			flags = new int[8];
			flags[0] = 1;
			result = new AnimationInfo(16, "tr/tr_", 16, flags, 8, 0x00,
					PlayMode.normal);
			break;
		case 17:
			flags = new int[8];
			flags[0] = 1;
			result = new AnimationInfo(17, "action5/action5_", 41, flags, 8,
					0x00, PlayMode.normal);
			break;

		case 18:
			flags = new int[8];
			flags[0] = -1;
			result = new AnimationInfo(18,
					"speakend/speakend_", 3, flags, 0x04, 0x00,
					PlayMode.normal);

			break;

		default:
			flags = new int[8];
			// Unknown ids fall back to a 35-frame prologue with trigger 3 that refuses nothing.
			flags[0] = 3;
			result = new AnimationInfo(1, "pro/pro_1_", 35, flags, 16, 0,
					PlayMode.normal);
			break;

		}

		return result;
	}

	/**
	 * Index 0, 1, 2 gives idle clips 6, 7, 8, and any other index also gives 8.
	 */
	public static AnimationInfo getIdleAnimation(int index) {
		AnimationInfo result = null;
		switch (index) {
		case 0:
			result = AnimationTable.getAnimation(6);
			break;
		case 1:
			result = AnimationTable.getAnimation(7);
			break;
		case 2:
			result = AnimationTable.getAnimation(8);
			break;
		default:
			result = AnimationTable.getAnimation(8);
		}
		return result;
	}
}
