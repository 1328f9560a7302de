/*
 * Implements PlayerControlListener with no methods of its own, keeping only the player screen.
 */
package com.talnelin.heartstoneyp.activity;

import com.talnelin.heartstoneyp.callback.PlayerControlListener;

class EmptyPlayerControlListener implements PlayerControlListener {
    final PlayerActivity activity;

    EmptyPlayerControlListener(PlayerActivity playeractivity) {
        super();
        activity = playeractivity;
    }
}
