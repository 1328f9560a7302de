/*
 * Holds one mutable static value shared by the player code, with no synchronization.
 */
package com.talnelin.heartstoneyp.config;

public class PlayerSettings {

	/** The decoder's last reported download rate, in KB/s. */
	public static int downloadRate;
}
