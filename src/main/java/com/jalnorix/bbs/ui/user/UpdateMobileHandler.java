/*
 * Shares its countdown state with UpdateMobileActivity. countdownMillis, millisPerSecond and
 * countdownTimer are read and changed here on the main looper, while the Timer thread only posts
 * TICK messages.
 */
package com.jalnorix.bbs.ui.user;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.jalnorix.bbs.R;

/**
 * Runs the get-code countdown on the button, one TICK a second: shows the seconds left, and at
 * zero stops the timer and gives the button back.
 */
class UpdateMobileHandler extends Handler {

	static final int TICK = 1;

	final UpdateMobileActivity activity;

	UpdateMobileHandler(UpdateMobileActivity activity) {
		super(Looper.getMainLooper());
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		// With countdownMillis 3000 and millisPerSecond 1000, ticks show 3, 2 and 1, and the
		// fourth tick gives the button back.
		if (activity.countdownMillis > 0) {
			activity.getCodeButton.setText(activity.getString(R.string.code_countdown,
					activity.countdownMillis / activity.millisPerSecond));
			activity.countdownMillis -= activity.millisPerSecond;
		} else {
			activity.countdownTimer.cancel();
			// Reset here so the next sent code starts a full countdown again.
			activity.countdownMillis = activity.countdownSeconds * activity.millisPerSecond;
			activity.getCodeButton.setText(R.string.get_code);
			activity.getCodeButton.setEnabled(true);
		}
	}
}
