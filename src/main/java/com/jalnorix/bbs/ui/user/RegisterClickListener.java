/*
 * Submit handler for the registration screen. It hides all tips and reads the three fields, then
 * either toasts a fill-in message or shows a loading dialog and sends the registration through the
 * activity's httpClient with its shared responseCallback.
 */
package com.jalnorix.bbs.ui.user;

import android.view.View;
import android.view.View.OnClickListener;

import com.jalnorix.bbs.R;
import com.jalnorix.bbs.common.UiUtils;
import com.jalnorix.bbs.widget.LoadingDialog;

class RegisterClickListener implements OnClickListener {

	final RegisterActivity activity;

	RegisterClickListener(RegisterActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// Tips are cleared first so that tips left over from an earlier failed attempt disappear
		// for fields that now pass.
		activity.nicknameTip.setVisibility(View.GONE);
		activity.passwordTip.setVisibility(View.GONE);
		activity.passwordConfirmTip.setVisibility(View.GONE);

		String nickname = activity.nicknameInput.getText().toString();
		String password = activity.passwordInput.getText().toString();
		String confirmPassword = activity.passwordConfirmInput.getText()
				.toString();

		if (!activity.validateInputs(nickname, password, confirmPassword)) {
			UiUtils.showToast(activity.context, "请将注册信息填写完整");
		} else {
			LoadingDialog.show(activity.context, R.string.later);
			activity.httpClient.register(nickname, password,
					activity.responseCallback);
		}
	}

}
