/*
 * Handles message 0 by hiding the controls and the info panel; returning false lets the Handler's
 * own handleMessage run as well.
 */
package com.talnelin.heartstoneyp.activity;

import android.os.Handler;
import android.os.Message;
import android.view.View;

class InfoHideCallback implements Handler.Callback {
    final PlayerActivity activity;

    InfoHideCallback(PlayerActivity playeractivity) {
        super();
        activity = playeractivity;
    }

    public final boolean handleMessage(Message message) {
        if (message.what == 0) {
            activity.hideControls();
            activity.videoInfoView.setVisibility(View.GONE);
        }
        return false;
    }
}
