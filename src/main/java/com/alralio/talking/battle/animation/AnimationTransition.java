package com.alralio.talking.battle.animation;

// Maps an animation id and its trigger index to the sound action to play, -5 when none
public class AnimationTransition {
	/**
	 * Only trigger index 0 yields a sound; for example, clip 3 gives 5. The negative -5 makes
	 * triggerAction play nothing, but it still replaces actionId.
	 */
	public static int getNextAction(int animationId, int triggerIndex) {
		int result = -5;
		switch (animationId) {
		case 1:
			if (triggerIndex == 0) {
				result = 9;
			}
			break;
		case 2:
			if (triggerIndex == 0) {
				result = 0;
			}
			break;
		case 3:
			if (triggerIndex == 0) {
				result = 5;
			}
			break;
		case 4:
			if (triggerIndex == 0) {
				result = 17;
			}
			break;
		case 5:
			if (triggerIndex == 0) {
				result = 23;
			}
			break;
		case 9:
			if (triggerIndex == 0) {
				result = 10;
			}
			break;
		case 12:
			if (triggerIndex == 0) {
				result = 13;
			}
			break;
		case 15:
			if (triggerIndex == 0) {
				result = 14;
			}
			break;
		case 16:
			if (triggerIndex == 0) {
				result = 15;
			}
			break;

		default:
			break;
		}
		return result;
	}
}
