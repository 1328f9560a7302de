/*
 * Handles the password-change reply, closing the loading dialog first on every path. Result code 0
 * saves the returned nickname, sets AppGlobals.accessKey, refreshes app state, closes the screen
 * and opens main tab 0. Any other code toasts the server's description, and a null reply toasts a
 * network-failure message.
 */
package com.jalnorix.bbs.ui.user;

import com.jalnorix.bbs.app.AppUtils;
import com.jalnorix.bbs.common.AppGlobals;
import com.jalnorix.bbs.common.UiUtils;
import com.jalnorix.bbs.http.callback.ResponseCallback;
import com.jalnorix.bbs.http.response.UserInfoResponse;
import com.jalnorix.bbs.widget.LoadingDialog;
import com.jalnorix.lib.util.PreferenceUtils;

class UpdateMimaResponseCallback implements ResponseCallback { 
	
	final UpdateMimaActivity activity ;
	
	UpdateMimaResponseCallback(UpdateMimaActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void onResponse(Object response) {
		LoadingDialog.dismiss();
		UserInfoResponse updateResponse = (UserInfoResponse) response ;
		if (updateResponse != null) {
			if (updateResponse.ResultCode == 0) {

				PreferenceUtils.getInstance(activity.context)
						.putString("loginUserName", updateResponse.Nickname);

				UiUtils.showToast(activity.context, "修改成功");
				
				// Unlike registration, the returned access key is kept only in AppGlobals and is
				// not written to preferences.
				AppGlobals.accessKey = updateResponse.AccessKey;

				// 刷新主界面 
				AppUtils.updateState(activity.context, 0);

				activity.finish(); 

				UiUtils.openMainTab(activity.context, 0);
			} else {
				UiUtils.showToast(activity.context, updateResponse.ResultDescripts);
			}
		} else { 
			UiUtils.showToast(activity.context, "修改失败，请检查是否网络原因");
		}
	}

}
