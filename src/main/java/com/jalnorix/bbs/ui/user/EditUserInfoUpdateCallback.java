package com.jalnorix.bbs.ui.user;

import android.content.Intent;

import com.jalnorix.bbs.http.callback.DataCallback;
import com.jalnorix.bbs.http.response.UserInfoResponse;
import com.jalnorix.bbs.widget.LoadingDialog;
import com.jalnorix.lib.util.ToastUtils;

/**
 * Handles the profile update reply. ResultCode 0 means success, any other code shows the server
 * description, and null shows a generic error.
 */
class EditUserInfoUpdateCallback implements DataCallback {
    final EditUserInfoActivity activity;

    EditUserInfoUpdateCallback(EditUserInfoActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onResponse(Object result) {
        // Dismissed first so every branch, including null, clears the dialog.
        LoadingDialog.dismiss();
        UserInfoResponse response = (UserInfoResponse) result;
        if (response != null) {
            if (response.ResultCode == 0) {
                ToastUtils.show(EditUserInfoUpdateCallback.this.activity.context, "修改成功");
                EditUserInfoUpdateCallback.this.activity.edited = true;
                Intent intent = new Intent();
                intent.putExtra("isEdited", EditUserInfoUpdateCallback.this.activity.edited);
                // -1 is RESULT_OK, matching the avatar-only path so the caller gets the same
                // "isEdited" result.
                EditUserInfoUpdateCallback.this.activity.setResult(-1, intent);
                EditUserInfoUpdateCallback.this.activity.finish();
            } else {
                ToastUtils.show(EditUserInfoUpdateCallback.this.activity.context, response.ResultDescripts);
            }
        } else {
            ToastUtils.showError(EditUserInfoUpdateCallback.this.activity.context);
        }
    }
}
