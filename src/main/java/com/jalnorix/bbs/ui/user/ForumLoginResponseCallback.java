/*
 * Handles the reply to a username and password login. On result code 0 it saves the nickname,
 * keeps the access key only when remember is checked, marks the app logged in through AppData and
 * resets the unread count. It then either reports success and broadcasts LoginSuccess at once, or
 * first fetches user info through ForumLoginCheckinCallback. Failures dismiss the dialog, show a
 * message and keep the screen open.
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
import com.jalnorix.lib.util.StringUtils;

class ForumLoginResponseCallback implements DataCallback {
    final ForumLoginActivity activity;

    ForumLoginResponseCallback(ForumLoginActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onResponse(Object result) {
        UserInfoResponse response = (UserInfoResponse) result;
        // With showResult false, the dialog stays up on success so ForumLoginCheckinCallback can
        // close it. Each failure branch below dismisses it itself.
        if (this.activity.showResult) {
            LoadingDialog.dismiss();
        }
        if (response != null) {
            if (response.ResultCode == 0) {
                PreferenceUtils.getInstance(this.activity.context).putString("loginUserName", response.Nickname);
                // The checkbox is read when the reply arrives, not at click time, so toggling it
                // during the request changes whether the key is stored.
                if (this.activity.rememberCheckBox.isChecked()) {
                    PreferenceUtils.getInstance(this.activity.context).putString("AccessKey", response.AccessKey);
                }
                AppUtils.log("ForumLoginActivity", response.Nickname);
                AppData.accessKey = response.AccessKey;
                AppData.isLogin = true;
                AppData.messageNotifier.setUnreadCount(0);
                AppData.messageNotifier.notifyChanged();
                if (this.activity.showResult) {
                    AppUtils.showToast(this.activity.context, "登录成功");
                    AppUtils.updateState(this.activity.context, 0);
                    AppUtils.sendBroadcast(this.activity.context, "com.jalnorix.bbs.action.LoginSuccess");
                } else {
                    new UserInfoRequest(this.activity.context).getUserInfo(new ForumLoginCheckinCallback(this));
                }
                // finish is called in both branches, right after the user info request has been
                // started when showResult is false.
                this.activity.finish();
            } else {
                LoadingDialog.dismiss();
                Context context = this.activity.context;
                // An empty server description falls back to the network hint message.
                String message = StringUtils.isNotEmpty(response.ResultDescripts) ? response.ResultDescripts : "登录失败，请检查是否网络原因";
                AppUtils.showToast(context, message);
            }
        } else {
            LoadingDialog.dismiss();
            AppUtils.showToast(this.activity.context, "登录失败，请检查是否网络原因");
        }
    }
}
