/*
 * Runs on the UI thread for progress messages posted by ProgressUpdateTask, turning stalls into a
 * buffering display and position changes into the time readout and seek bar.
 */
package com.talnelin.heartstoneyp.activity;

import android.os.Handler;
import android.os.Message;
import android.view.View;

class PlayerMessageHandler implements Handler.Callback {
    final PlayerActivity activity;

    PlayerMessageHandler(PlayerActivity playeractivity) {
        super();
        activity = playeractivity;
    }

    /**
     * 1 shows buffering and hides the danmaku, 2 hides buffering and brings the danmaku back unless
     * it was switched off, and 3 refreshes the position readout and seek bar. Any other
     * code just hides buffering.
     */
    public final boolean handleMessage(Message message) {
        switch (message.what) {
            case 1:
                activity.showBuffering(true);
                activity.danmakuView.setVisibility(View.GONE);
                break;
            case 2:
                activity.hideBuffering();
                // The off button is visible only while the danmaku is switched on, so copying its
                // visibility restores the danmaku just in that case.
                activity.danmakuView.setVisibility(activity.danmakuOffButton.getVisibility());
                break;
            case 3:
                // Example: currentPosition 3725000 gives 3725 seconds, hours 1, minutes (3725 -
                // 3600) / 60 = 2, seconds 125 - 120 = 5, shown as "01:02:05".
                activity.positionSeconds = (int) (activity.currentPosition / 1000L);
                activity.hours = activity.positionSeconds / 3600;
                activity.minutes = (activity.positionSeconds - 3600 * activity.hours) / 60;
                activity.seconds = (activity.positionSeconds - 3600 * activity.hours) - 60 * activity.minutes;
                activity.positionText.setText((activity.hours < 10 ? "0" : "") + activity.hours + ":" + (activity.minutes < 10 ? "0" : "")
                        + activity.minutes + ":" + (activity.seconds < 10 ? "0" : "") + activity.seconds);
                // The seek bar works in the same units as currentPosition, narrowed to int.
                activity.seekBar.setProgress((int) activity.currentPosition);
                break;
            default:
                activity.hideBuffering();
                break;
        }
        return false;
    }
}
