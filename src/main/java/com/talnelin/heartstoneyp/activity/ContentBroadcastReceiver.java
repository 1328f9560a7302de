/*
 * Receives a broadcast carrying a posted danmaku under the "content" extra, closes the danmaku
 * input and puts the screen back into playing state. It restarts a finished video first, sets the
 * play/pause buttons as the play button does, then adds the text with value 5.
 */
package com.talnelin.heartstoneyp.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.view.View;

public class ContentBroadcastReceiver extends BroadcastReceiver {
    final PlayerActivity activity;

    public ContentBroadcastReceiver(PlayerActivity activity) {
        this.activity = activity;
    }

    public void onReceive(Context context, Intent intent) {
        String content = intent.getStringExtra("content");
        this.activity.danmakuInputView.setVisibility(View.GONE);
        if (this.activity.player.isCompleted()) {
            this.activity.restartPlayback();
        }
        this.activity.resumePlayback();
        this.activity.pauseButton.setVisibility(View.VISIBLE);
        this.activity.playButton.setVisibility(View.GONE);
        this.activity.addDanmaku(content, 5);
    }
}
