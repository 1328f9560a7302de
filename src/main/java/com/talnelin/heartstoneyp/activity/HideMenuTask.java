/*
 * Closes the quality popup when run; ControlClickListener posts it as a Runnable to a Handler with
 * a delay rather than scheduling it on a Timer.
 */
package com.talnelin.heartstoneyp.activity;

import java.util.TimerTask;

class HideMenuTask extends TimerTask {

    final ControlClickListener clickListener;

    HideMenuTask(ControlClickListener listener) {
        super();
        clickListener = listener;
    }

    @Override
    public void run() {
        if (clickListener.activity.qualityPopup == null || !clickListener.activity.qualityPopup.isShowing()) {
        } else {
            clickListener.activity.qualityPopup.dismiss();
            // Clearing the field after dismissing means a popup that is missing or already closed
            // is left untouched.
            clickListener.activity.qualityPopup = null;
        }
    }
}
