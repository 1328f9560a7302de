/*
 * Finishes an open login whose activity has showResult false by handling the user info reply
 * requested from OpenLoginResponseCallback. It uses that callback's context throughout and
 * dismisses the loading dialog left open there. It stores the reply as AppData.userInfo, updates
 * the unread count, and broadcasts the checkin state and LoginSuccess.
 */
package com.jalnorix.bbs.ui.user;

import com.jalnorix.bbs.app.AppData;
import com.jalnorix.bbs.app.AppUtils;
import com.jalnorix.bbs.http.callback.DataCallback;
import com.jalnorix.bbs.http.response.UserInfoResponse;
import com.jalnorix.bbs.widget.LoadingDialog;

import java.util.HashMap;
import java.util.Map;

class OpenLoginCheckinCallback implements DataCallback {
    final OpenLoginResponseCallback loginCallback;

    OpenLoginCheckinCallback(OpenLoginResponseCallback loginCallback) {
        super();
        this.loginCallback = loginCallback;
    }

    @Override
    public void onResponse(Object result) {
        LoadingDialog.dismiss();
        UserInfoResponse response = (UserInfoResponse) result;
        // A null reply only shows a toast, although the access key and login flag were already
        // stored by OpenLoginResponseCallback.
        if (response == null) {
            AppUtils.showToast(this.loginCallback.context, "登陆失败");
        } else {
            AppUtils.showToast(this.loginCallback.context, "登录成功");
            AppData.userInfo = response;
            // The count is private plus system messages, so 4 private and 1 system give 5.
            AppData.messageNotifier.setUnreadCount(response.UnreadPrivateMessageCount + response.UnreadSystemMessageCount);
            AppData.messageNotifier.notifyChanged();
            Map<String, Object> extras = new HashMap<String, Object>();
            extras.put("isCheckin", response.HasCheckin);
            AppUtils.sendBroadcastWithExtras(this.loginCallback.context, "com.jalnorix.bbs.action.WebCheckinMain", extras);
            AppUtils.sendBroadcast(this.loginCallback.context, "com.jalnorix.bbs.action.LoginSuccess");
        }
    }
}
