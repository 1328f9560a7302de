package com.jalnorix.bbs.ui.user;

import android.content.Context;

import com.jalnorix.bbs.app.AppData;
import com.jalnorix.bbs.app.AppUtils;
import com.jalnorix.bbs.http.callback.DataCallback;
import com.jalnorix.bbs.http.request.UserInfoRequest;
import com.jalnorix.bbs.http.response.UserInfoResponse;
import com.jalnorix.bbs.widget.LoadingDialog;
import com.jalnorix.lib.util.PreferenceUtils;

/**
 * Handles the third-party login reply. It follows the account login flow, but always stores the
 * access key.
 */
class OpenLoginResponseCallback implements DataCallback {
    final Context context;
    final OpenLoginReceiver outer;

    OpenLoginResponseCallback(OpenLoginReceiver outer, Context context) {
        super();
        this.outer = outer;
        this.context = context;
    }

    @Override
    public void onResponse(Object result) {
        UserInfoResponse response = (UserInfoResponse) result;
        // Left open after a good login when showResult is false, because OpenLoginCheckinCallback
        // dismisses it later.
        if (this.outer.activity.showResult || response == null || response.ResultCode != 0) {
            LoadingDialog.dismiss();
        }
        if (response != null) {
            if (response.ResultCode == 0) {
                PreferenceUtils.getInstance(OpenLoginResponseCallback.this.context).putString("loginUserName", response.Nickname);
                // Unlike account login, the key is saved whatever the remember box shows.
                PreferenceUtils.getInstance(OpenLoginResponseCallback.this.context).putString("AccessKey", response.AccessKey);
                AppUtils.log("ForumLoginActivity", response.Nickname);
                AppData.accessKey = response.AccessKey;
                AppData.isLogin = true;
                AppData.messageNotifier.setUnreadCount(0);
                AppData.messageNotifier.notifyChanged();
                if (OpenLoginResponseCallback.this.outer.activity.showResult) {
                    AppUtils.showToast(OpenLoginResponseCallback.this.context, "登录成功");
                    AppUtils.updateState(OpenLoginResponseCallback.this.context, 0);
                    AppUtils.sendBroadcast(OpenLoginResponseCallback.this.context, "com.jalnorix.bbs.action.LoginSuccess");
                } else {
                    new UserInfoRequest(OpenLoginResponseCallback.this.context).getUserInfo(new OpenLoginCheckinCallback(this));
                }
                // Finishes before any user info reply arrives. That callback uses the stored
                // receiver context instead.
                OpenLoginResponseCallback.this.outer.activity.finish();
                // Returns so the failure toast below runs only for nonzero codes.
                return;
            }
            // Shows the server description with no fallback text.
            AppUtils.showToast(this.context, response.ResultDescripts);
        } else {
            AppUtils.showToast(this.context, "登录失败，请检查是否网络原因");
        }
    }
}
