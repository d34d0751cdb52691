/*
 * Play modes: normal ends into idle, stay holds, loop repeats.
 */
package com.alralio.talking.battle.animation;

public enum PlayMode {
	normal, stay, loop
}
