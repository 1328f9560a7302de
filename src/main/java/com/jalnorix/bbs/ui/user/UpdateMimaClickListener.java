/*
 * Submit handler for the password-change screen. It clears the three tips and validates the inputs
 * through the activity. On success it shows a loading dialog and calls updatePassword with the
 * activity's responseCallback.
 */
package com.jalnorix.bbs.ui.user;

import android.view.View;
import android.view.View.OnClickListener;

import com.jalnorix.bbs.R;
import com.jalnorix.bbs.common.UiUtils;
import com.jalnorix.bbs.http.api.UserApi;
import com.jalnorix.bbs.widget.LoadingDialog;

class UpdateMimaClickListener implements OnClickListener {

	final UpdateMimaActivity activity;

	UpdateMimaClickListener(UpdateMimaActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// Hidden first so that tips from an earlier attempt disappear for fields that now pass.
		activity.confirmPasswordTip.setVisibility(View.GONE);
		activity.newPasswordTip.setVisibility(View.GONE);
		activity.originalPasswordTip.setVisibility(View.GONE);

		String originalPassword = activity.originalPasswordInput.getText()
				.toString();
		String newPassword = activity.newPasswordInput.getText().toString();
		String confirmPassword = activity.confirmPasswordInput.getText()
				.toString();

		if (!activity.validateInputs(originalPassword, newPassword,
				confirmPassword)) {
			UiUtils.showToast(activity.context, "请将注册信息填写完整");
		} else {
			// 显示正在提交
			LoadingDialog.show(activity.context, R.string.later);

			// A fresh UserApi is built on every valid submit, since the activity holds none.
			UserApi httpClient = new UserApi(activity.context);

			httpClient.updatePassword(originalPassword, newPassword,
					activity.responseCallback);
		}
	}

}
