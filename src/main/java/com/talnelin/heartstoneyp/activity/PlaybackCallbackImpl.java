package com.talnelin.heartstoneyp.activity;

import com.talnelin.heartstoneyp.callback.PlaybackCallback;

class PlaybackCallbackImpl implements PlaybackCallback {
    final PlayerActivity activity;

    PlaybackCallbackImpl(PlayerActivity playeractivity) {
        super();
        activity = playeractivity;
    }

    @Override
    public final void onBack() {
        activity.onBackPressed();
    }

    @Override
    public final void onPlayResult(int i) {
        // Only codes -3 and -4 fall back to another source. Any other result is handed to the
        // caller and the activity closes.
        if(i != -4 && i != -3) {
            activity.setResult(i);
            activity.finish();
            return;
        }
        PlayerActivity playeractivity = activity;
        playeractivity.sourceIndex = playeractivity.sourceIndex - 1;
        // Each failure steps back one source. Going below index 0 means none is left, and the
        // failure is final.
        if(activity.sourceIndex == -1) {
            activity.setResult(i);
            activity.finish();
            return;
        }
        // With skipSecondSource set, index 1 is passed over, so a failure at 2 goes straight to 0.
        if(activity.sourceIndex == 1 && activity.skipSecondSource) {
            PlayerActivity playeractivity1 = activity;
            playeractivity1.sourceIndex = playeractivity1.sourceIndex - 1;
        }
        // Before the first playback the switch is appended to the loading log. After that it is
        // shown as a toast.
        if(!activity.hasStarted) {
            PlayerActivity playeractivity2 = activity;
            String logPrefix = (new StringBuilder(String.valueOf(activity.loadingLog))).append(activity.getString(0x7f060088)).toString();
            String sourceFormat = activity.getString(0x7f060086);
            Object formatArgs[] = new Object[1];
            formatArgs[0] = activity.sourceNames[activity.sourceIndex];
            playeractivity2.loadingLog = (new StringBuilder(String.valueOf(logPrefix))).append(String.format(sourceFormat, formatArgs)).toString();
            activity.loadingText.setText(activity.loadingLog);
        } else {
            activity.showToast((new StringBuilder("\u89E3\u7801\u5931\u8D25\uFF01")).append(String.format(activity.getString(0x7f060086), new Object[] {
                activity.sourceNames[activity.sourceIndex]
            })).toString());
        }
        activity.loadSource();
    }

    @Override
    public final void pauseDanmaku() {
        activity.danmakuView.pause();
    }

    @Override
    public final void setPlayIcon(int i) {
        switch(i) {
            case 1:
                activity.setPlayButtonImage(0x7f02003b);
                break;
            default:
                activity.setPlayButtonImage(0x7f02003a);
                break;
        }
    }

    @Override
    public final void onPrepared() {
        // Loading, layout and the progress timer are handled on the first prepare only. Later
        // prepares just clear buffering and resume the danmaku.
        if(!activity.hasStarted) {
            activity.hasStarted = true;
            activity.hideLoading();
            activity.videoView.updateLayout();
            activity.startProgressTimer();
        }
        activity.hideBuffering();
        activity.danmakuView.resume();
    }
}
