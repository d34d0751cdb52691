/*
 * MenuLayer's recording state: vedioing during capture, and vediostop otherwise and at start.
 */
package com.alralio.talking.battle.menu;

public enum VideoState {
	vedioing,
	vediostop;
}
