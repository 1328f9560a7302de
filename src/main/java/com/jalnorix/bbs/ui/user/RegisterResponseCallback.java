/*
 * Handles the registration reply, closing the loading dialog on every path. A result code of 0
 * saves the nickname and access key to preferences and AppGlobals, refreshes app state, closes
 * this screen, opens main tab 0 and sends the close-login and register-success broadcasts. Any
 * other code toasts the server's description, and a null reply toasts a request failure.
 */
package com.jalnorix.bbs.ui.user;

import com.jalnorix.bbs.app.AppUtils;
import com.jalnorix.bbs.common.AppGlobals;
import com.jalnorix.bbs.common.UiUtils;
import com.jalnorix.bbs.http.callback.ResponseCallback;
import com.jalnorix.bbs.http.response.UserInfoResponse;
import com.jalnorix.bbs.widget.LoadingDialog;
import com.jalnorix.lib.util.PreferenceUtils;

class RegisterResponseCallback implements ResponseCallback {

	final RegisterActivity activity;

	RegisterResponseCallback(RegisterActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onResponse(Object response) {
		// The cast comes before the null check; casting a null reply simply yields null, which the
		// check below handles.
		UserInfoResponse resp = (UserInfoResponse) response;
		LoadingDialog.dismiss();
		if (resp != null) {
			if (resp.ResultCode == 0) {

				PreferenceUtils.getInstance(activity.context).putString("loginUserName", resp.Nickname);

				PreferenceUtils.getInstance(activity.context)
						.putString("AccessKey", resp.AccessKey);
				UiUtils.showToast(activity.context, "注册成功");

				AppGlobals.accessKey = resp.AccessKey; 

				// 刷新主界面

				AppUtils.updateState(activity.context, 0);

				activity.finish();
				UiUtils.openMainTab(activity.context, 0);

				// 关闭登录界面
				UiUtils.sendBroadcast(activity.context, "com.jalnorix.bbs.action.CloseLogin");

				// 发送注册成功广播
				UiUtils.sendBroadcast(activity.context, "com.jalnorix.bbs.action.RegisterSuccess");

			} else {
				UiUtils.showToast(activity.context, resp.ResultDescripts);
			}
		} else { 
			UiUtils.showRequestFailed(activity.context); 
		}
	}

}
