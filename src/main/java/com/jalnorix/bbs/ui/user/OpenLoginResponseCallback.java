/*
 * Handles the reply to an open login started by OpenLoginReceiver, using the receiver's context
 * for toasts, preferences and requests. On result code 0 it stores the nickname and access key,
 * marks the app logged in and resets the unread count. It then either reports success at once or,
 * when showResult is false, fetches user info through OpenLoginCheckinCallback, and finishes the
 * activity in both cases. Otherwise it shows the server's description or a network hint.
 */
package com.jalnorix.bbs.ui.user;

import android.content.Context;

import com.jalnorix.bbs.app.AppData;
import com.jalnorix.bbs.app.AppUtils;
import com.jalnorix.bbs.http.callback.DataCallback;
import com.jalnorix.bbs.http.request.UserInfoRequest;
import com.jalnorix.bbs.http.response.UserInfoResponse;
import com.jalnorix.bbs.widget.LoadingDialog;
import com.jalnorix.lib.util.PreferenceUtils;

class OpenLoginResponseCallback implements DataCallback {
    final Context context;
    final OpenLoginReceiver receiver;

    OpenLoginResponseCallback(OpenLoginReceiver receiver, Context context) {
        super();
        this.receiver = receiver;
        this.context = context;
    }

    @Override
    public void onResponse(Object result) {
        UserInfoResponse response = (UserInfoResponse) result;
        // Left open after a good login when showResult is false, because OpenLoginCheckinCallback
        // dismisses it later.
        if (this.receiver.activity.showResult || response == null || response.ResultCode != 0) {
            LoadingDialog.dismiss();
        }
        if (response != null) {
            if (response.ResultCode == 0) {
                PreferenceUtils.getInstance(this.context).putString("loginUserName", response.Nickname);
                // Unlike the password login, the access key is kept here whether or not remember
                // is checked.
                PreferenceUtils.getInstance(this.context).putString("AccessKey", response.AccessKey);
                AppUtils.log("ForumLoginActivity", response.Nickname);
                AppData.accessKey = response.AccessKey;
                AppData.isLogin = true;
                AppData.messageNotifier.setUnreadCount(0);
                AppData.messageNotifier.notifyChanged();
                if (this.receiver.activity.showResult) {
                    AppUtils.showToast(this.context, "登录成功");
                    AppUtils.updateState(this.context, 0);
                    AppUtils.sendBroadcast(this.context, "com.jalnorix.bbs.action.LoginSuccess");
                } else {
                    new UserInfoRequest(this.context).getUserInfo(new OpenLoginCheckinCallback(this));
                }
                this.receiver.activity.finish();
                // return skips the failure toast below, which is reached only for a non-zero
                // result code.
                return;
            }
            AppUtils.showToast(this.context, response.ResultDescripts);
        } else {
            AppUtils.showToast(this.context, "登录失败，请检查是否网络原因");
        }
    }
}
