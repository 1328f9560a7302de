/*
 * Finishes a forum login whose activity has showResult false by handling the user info reply
 * requested from ForumLoginResponseCallback. It dismisses the loading dialog left open there,
 * stores the reply as AppData.userInfo and updates the unread count. It then broadcasts the
 * checkin state and the LoginSuccess action.
 */
package com.jalnorix.bbs.ui.user;

import com.jalnorix.bbs.app.AppData;
import com.jalnorix.bbs.app.AppUtils;
import com.jalnorix.bbs.http.callback.DataCallback;
import com.jalnorix.bbs.http.response.UserInfoResponse;
import com.jalnorix.bbs.widget.LoadingDialog;

import java.util.HashMap;
import java.util.Map;

class ForumLoginCheckinCallback implements DataCallback {
    final ForumLoginResponseCallback loginCallback;

    ForumLoginCheckinCallback(ForumLoginResponseCallback loginCallback) {
        super();
        this.loginCallback = loginCallback;
    }

    @Override
    public void onResponse(Object result) {
        LoadingDialog.dismiss();
        UserInfoResponse response = (UserInfoResponse) result;
        if (response == null) {
            // A null reply only shows a toast and sends no broadcast, although the access key and
            // login flag were already stored earlier.
            AppUtils.showToast(this.loginCallback.activity.context, "登陆失败");
        } else {
            AppUtils.showToast(this.loginCallback.activity.context, "登录成功");
            AppData.userInfo = response;
            // The count is private plus system messages, so 2 private and 3 system give 5.
            AppData.messageNotifier.setUnreadCount(response.UnreadPrivateMessageCount + response.UnreadSystemMessageCount);
            AppData.messageNotifier.notifyChanged();
            Map<String, Object> extras = new HashMap<String, Object>();
            extras.put("isCheckin", response.HasCheckin);
            AppUtils.sendBroadcastWithExtras(this.loginCallback.activity.context, "com.jalnorix.bbs.action.WebCheckinMain", extras);
            AppUtils.sendBroadcast(this.loginCallback.activity.context, "com.jalnorix.bbs.action.LoginSuccess");
        }
    }
}
