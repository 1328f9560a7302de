/*
 * Receives the segmented player's events and applies them to the player screen. Results -3 and -4
 * fall back to the next source down the list by decrementing sourceIndex, and finish the screen
 * once none remain; any other result finishes it directly. The first onPrepared hides the loading
 * view and starts the progress timer once, guarded by hasStarted.
 */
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
    public final void onPlayResult(int result) {
        // SegmentedPlayer reports -3 for zero video size or repeated errors and -4 for data-source
        // failures, so both lead to trying another source.
        if(result != -4 && result != -3) {
            activity.setResult(result);
            activity.finish();
            return;
        }
        activity.sourceIndex--;
        // Sources are tried from high index to low; stepping past index 0 leaves nothing to try.
        if(activity.sourceIndex == -1) {
            activity.setResult(result);
            activity.finish();
            return;
        }
        // Example: a failure at index 2 gives 1, and with skipSecondSource set it drops again to
        // 0.
        if(activity.sourceIndex == 1 && activity.skipSecondSource) {
            activity.sourceIndex--;
        }
        // Before playback has ever started, the switch is appended to the loading log; afterwards
        // it appears as a toast.
        if(!activity.hasStarted) {
            String logPrefix = activity.loadingLog + activity.getString(0x7f060088);
            String sourceFormat = activity.getString(0x7f060086);
            activity.loadingLog = logPrefix + String.format(sourceFormat, activity.sourceNames[activity.sourceIndex]);
            activity.loadingText.setText(activity.loadingLog);
        } else {
            activity.showToast("\u89E3\u7801\u5931\u8D25\uFF01" + String.format(activity.getString(0x7f060086), activity.sourceNames[activity.sourceIndex]));
        }
        activity.loadSource();
    }

    @Override
    public final void pauseDanmaku() {
        activity.danmakuView.pause();
    }

    @Override
    public final void setPlayIcon(int state) {
        switch(state) {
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
        // SegmentedPlayer.start calls this on every start and after each seek, so the one-time
        // setup is guarded while the buffering and danmaku resume run each time.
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
