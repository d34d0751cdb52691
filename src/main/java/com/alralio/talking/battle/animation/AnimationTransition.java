package com.alralio.talking.battle.animation;

import com.alralio.talking.battle.common.GameConfig;

// Maps an animation id and its trigger index to the sound action to play, -5 when none
public class AnimationTransition {
	/**
	 * Only trigger index 0 yields a sound; for example, clip 3 gives PLAY_ACTION2. The negative -5
	 * makes triggerAction play nothing, but it still replaces actionId.
	 */
	public static int getNextAction(int animationId, int triggerIndex) {
		int result = -5;
		switch (animationId) {
		case 1:
			if (triggerIndex == 0) {
				result = GameConfig.PLAY_PROLOGUE;
			}
			break;
		case 2:
			if (triggerIndex == 0) {
				result = GameConfig.PLAY_ACTION1;
			}
			break;
		case 3:
			if (triggerIndex == 0) {
				result = GameConfig.PLAY_ACTION2;
			}
			break;
		case 4:
			if (triggerIndex == 0) {
				result = GameConfig.PLAY_ACTION3;
			}
			break;
		case 5:
			if (triggerIndex == 0) {
				result = GameConfig.PLAY_ACTION4;
			}
			break;
		case 9:
			if (triggerIndex == 0) {
				result = GameConfig.PLAY_BELLY;
			}
			break;
		case 12:
			if (triggerIndex == 0) {
				result = GameConfig.PLAY_TOUCHHEAD;
			}
			break;
		case 15:
			if (triggerIndex == 0) {
				result = GameConfig.PLAY_TURNLEFT;
			}
			break;
		case 16:
			if (triggerIndex == 0) {
				result = GameConfig.PLAY_TURNRIGHT;
			}
			break;

		default:
			break;
		}
		return result;
	}
}
