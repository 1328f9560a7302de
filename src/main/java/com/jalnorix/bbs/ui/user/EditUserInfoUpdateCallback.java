/*
 * Handles the reply to updateUserInfo, the last step of a save, and closes the loading dialog
 * first. On result code 0 it marks the activity edited, returns RESULT_OK with an "isEdited" extra
 * and finishes. A non-zero code shows the server's description and a null reply shows a generic
 * error, both leaving the screen open for another try.
 */
package com.jalnorix.bbs.ui.user;

import android.app.Activity;
import android.content.Intent;

import com.jalnorix.bbs.http.callback.DataCallback;
import com.jalnorix.bbs.http.response.UserInfoResponse;
import com.jalnorix.bbs.widget.LoadingDialog;
import com.jalnorix.lib.util.ToastUtils;

class EditUserInfoUpdateCallback implements DataCallback {
    final EditUserInfoActivity activity;

    EditUserInfoUpdateCallback(EditUserInfoActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onResponse(Object result) {
        LoadingDialog.dismiss();
        UserInfoResponse response = (UserInfoResponse) result;
        if (response != null) {
            if (response.ResultCode == 0) {
                ToastUtils.show(this.activity.context, "修改成功");
                // edited is set before it is copied into the intent, so the extra is always true
                // on this path.
                this.activity.edited = true;
                Intent intent = new Intent();
                intent.putExtra("isEdited", this.activity.edited);
                // Matches the avatar-only path, so the caller gets the same "isEdited" result.
                this.activity.setResult(Activity.RESULT_OK, intent);
                this.activity.finish();
            } else {
                ToastUtils.show(this.activity.context, response.ResultDescripts);
            }
        } else {
            ToastUtils.showError(this.activity.context);
        }
    }
}
