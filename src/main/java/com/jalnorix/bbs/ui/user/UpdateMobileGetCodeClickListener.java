/*
 * Acts both as the get-code button's click handler and as the callback of the request it sends. A
 * click validates the number and sends the request with the button disabled. The answer either
 * re-enables the button or starts the countdown, which a Timer drives by sending TICK messages to
 * the activity's handler.
 */
package com.jalnorix.bbs.ui.user;

import android.view.View;
import android.view.View.OnClickListener;

import com.jalnorix.bbs.http.callback.ResponseCallback;
import com.jalnorix.bbs.http.response.GeneralResponse;
import com.jalnorix.lib.util.ToastUtils;

import java.util.Timer;
import java.util.TimerTask;

/**
 * "Get code": checks the number, asks the server to send a code and, once it is sent, counts
 * down on the button until a new code may be asked for.
 */
class UpdateMobileGetCodeClickListener implements OnClickListener, ResponseCallback {

	final UpdateMobileActivity activity;

	UpdateMobileGetCodeClickListener(UpdateMobileActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.mobileTip.setVisibility(View.GONE);
		String mobile = activity.mobileInput.getText().toString();
		if (!activity.validateMobile(mobile)) {
			ToastUtils.show(activity.context, "请输入正确的手机号码");
			return;
		}
		// Stays disabled until the answer comes, so repeated taps cannot send several requests.
		activity.getCodeButton.setEnabled(false);
		activity.httpClient.getMobileCode(mobile, this);
	}

	@Override
	public void onResponse(Object response) {
		GeneralResponse result = (GeneralResponse) response;
		if (result == null) {
			activity.getCodeButton.setEnabled(true);
			ToastUtils.showRequestFailed(activity.context);
			return;
		}
		// The server's text is shown for a refusal and for a success alike.
		activity.getCodeResultTip.setText(result.ResultDescripts);
		if (result.ResultCode != 0) {
			activity.getCodeButton.setEnabled(true);
			return;
		}
		// The first tick goes out at once, so the countdown shows without waiting a full period.
		// Later ticks come from the Timer's own thread, hence through the handler.
		activity.handler.sendEmptyMessage(UpdateMobileHandler.TICK);
		activity.countdownTimer = new Timer();
		activity.countdownTimer.schedule(new TimerTask() {
			@Override
			public void run() {
				activity.handler.sendEmptyMessage(UpdateMobileHandler.TICK);
			}
		}, activity.millisPerSecond, activity.millisPerSecond);
	}
}
