package com.talnelin.heartstoneyp.callback;

/**
 * Marks a listener of the player screen's controls; the screen's default one adds no behaviour.
 */
public interface PlayerControlListener {
}
