/*
 * Handles clicks on the player screen's controls, first resetting the auto-hide countdown so any
 * click keeps the controls up longer. It then dispatches on the view id: the control layer reveals
 * the controls unless they are locked, and buttons go back, pause or play, show or hide the
 * danmaku, toggle the info panel, cycle brightness and aspect ratio, open the danmaku input, or
 * open the quality popup with a delayed dismissal. The video, danmaku, content layer, title,
 * position, seek bar and duration ids do nothing beyond the reset.
 */
package com.talnelin.heartstoneyp.activity;

import android.os.Handler;
import android.view.View;

import com.liux.app.R;

class ControlClickListener implements View.OnClickListener {
    final PlayerActivity activity;

    ControlClickListener(PlayerActivity playeractivity) {
        super();
        activity = playeractivity;
    }

    @Override
    public final void onClick(View view) {
        synchronized (activity) {
            // AutoHideThread decrements this once a second and sends the hide message when it
            // reaches zero, so 10 means about ten seconds without clicks; locking on the activity
            // shares that thread's monitor.
            activity.hideCountdown = 10;
        }
        if(view.getId() == R.id.controlView)
        {
            // While the controls are locked, a tap on the control layer only resets the countdown.
            if(!activity.controlsLocked)
                activity.showControls();
            return;
        }
        if(view.getId() == R.id.videoView || view.getId() == R.id.danmakuView || view.getId() == R.id.contentLayer)
            return;
        if(view.getId() == R.id.button_Back)
        {
            activity.onBackPressed();
            return;
        }
        if(view.getId() == R.id.text_Video_Name)
            return;
        if(view.getId() == R.id.button_Video_Brightness)
        {
            // Cycles through four levels, 0 to 3: from 3 the increment gives 4, which wraps back
            // to 0.
            activity.brightnessLevel++;
            if(activity.brightnessLevel > 3)
                activity.brightnessLevel = 0;
            activity.setBrightness(activity.brightnessLevel);
            return;
        }
        if(view.getId() == R.id.text_Video_Position || view.getId() == R.id.seekBar || view.getId() == R.id.text_Video_Duration)
            return;
        if(view.getId() == R.id.button_Video_Info)
        {
            // Toggles the info panel.
            if(activity.videoInfoView.getVisibility() == View.VISIBLE)
            {
                activity.videoInfoView.setVisibility(View.GONE);
                return;
            }
            activity.videoInfoView.setVisibility(View.VISIBLE);
            return;
        }
        if(view.getId() == R.id.button_Danmaku_Post)
        {
            activity.showDanmakuInput();
            activity.showSoftKeyboard();
            return;
        }
        if(view.getId() == R.id.button_Video_Pause)
        {
            activity.pausePlayback(true);
            // Exactly one of the pause and play buttons is visible at a time, and each handler
            // swaps the pair.
            activity.pauseButton.setVisibility(View.GONE);
            activity.playButton.setVisibility(View.VISIBLE);
            return;
        }
        if(view.getId() == R.id.button_Video_Play)
        {
            // When the last segment has played to its end, playback is restarted before resuming;
            // the danmaku broadcast receiver runs the same steps.
            if(activity.player.isCompleted())
                activity.restartPlayback();
            activity.resumePlayback();
            activity.pauseButton.setVisibility(View.VISIBLE);
            activity.playButton.setVisibility(View.GONE);
            return;
        }
        if(view.getId() == R.id.button_Video_Ratio)
        {
            // Alternates between layout modes 0 and 1 and hands the mode straight to the video
            // view.
            activity.ratioMode++;
            if(activity.ratioMode > 1)
                activity.ratioMode = 0;
            activity.videoView.setVideoLayout(activity.ratioMode);
            return;
        }
        if(view.getId() == R.id.button_Danmaku_Off)
        {
            activity.danmakuView.hide();
            // The off button's visibility doubles as the on/off state: PlayerMessageHandler copies
            // it onto the danmaku view after buffering.
            activity.danmakuOffButton.setVisibility(View.GONE);
            activity.danmakuOnButton.setVisibility(View.VISIBLE);
            return;
        }
        if(view.getId() == R.id.button_Danmaku_On)
        {
            activity.danmakuView.show();
            activity.danmakuOffButton.setVisibility(View.VISIBLE);
            activity.danmakuOnButton.setVisibility(View.GONE);
            return;
        }
        if(view.getId() == R.id.button_Video__Moshi)
        {
            activity.initQualityPopup();
            View qualityButton = activity.findViewById(R.id.button_Video__Moshi);
            activity.qualityPopup.showAsDropDown(qualityButton, 20, -20);
            // A new Handler is created on each open, after the last open's pending hide is dropped.
            // It is bound to the UI thread, where the popup may be dismissed.
            if(activity.popupHandler != null)
                activity.popupHandler.removeCallbacksAndMessages(null);
            activity.popupHandler = new Handler();
            // dismiss the quality popup after 5 seconds
            activity.popupHandler.postDelayed(new HideMenuTask(this), 5000L);
        }
    }
}
