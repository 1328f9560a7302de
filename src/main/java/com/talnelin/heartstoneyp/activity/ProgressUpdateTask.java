/*
 * Timer task that samples the video position and posts messages 1, 2 or 3 to progressHandler,
 * which PlayerMessageHandler turns into the buffering display or a time update.
 */
package com.talnelin.heartstoneyp.activity;

import java.util.TimerTask;

class ProgressUpdateTask extends TimerTask {
    final PlayerActivity activity;

    ProgressUpdateTask(PlayerActivity playeractivity) {
        super();
        activity = playeractivity;
    }

    public final void run() {
        if(activity.destroyed || !activity.videoView.isPlaying())
            return;
        activity.currentPosition = activity.videoView.getVideoPosition();
        // An unchanged position during playback counts as a stall; the buffering check stops
        // message 1 being sent again on every run.
        if(activity.currentPosition == activity.lastPosition) {
            if(!activity.isBuffering())
                activity.progressHandler.sendEmptyMessage(1);
        } else {
            activity.lastPosition = activity.currentPosition;
            activity.progressHandler.sendEmptyMessage(3);
            // Once the position moves again, a buffering display still showing is cleared with
            // message 2.
            if(activity.isBuffering())
                activity.progressHandler.sendEmptyMessage(2);
        }
    }


}
