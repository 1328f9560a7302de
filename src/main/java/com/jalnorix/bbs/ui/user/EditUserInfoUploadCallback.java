/*
 * Handles the reply to the avatar upload started by EditUserInfoClickListener, and holds the
 * nickname, email and gender read at click time so the profile update can follow the upload. On
 * success with infoChanged set, it calls updateUserInfo and leaves the loading dialog showing for
 * EditUserInfoUpdateCallback to close.
 */
package com.jalnorix.bbs.ui.user;

import android.app.Activity;
import android.content.Intent;

import com.jalnorix.bbs.http.callback.DataCallback;
import com.jalnorix.bbs.http.response.GeneralResponse;
import com.jalnorix.bbs.widget.LoadingDialog;
import com.jalnorix.lib.util.ToastUtils;

class EditUserInfoUploadCallback implements DataCallback {
    final EditUserInfoClickListener clickListener;
    final String nickname;
    final String email;
    final int gender;

    /**
     * The values are captured when save is clicked, so edits typed while the upload runs are not
     * sent.
     */
    EditUserInfoUploadCallback(EditUserInfoClickListener clickListener, String nickname, String email, int gender) {
        super();
        this.clickListener = clickListener;
        this.nickname = nickname;
        this.email = email;
        this.gender = gender;
    }

    @Override
    public void onResponse(Object result) {
        // A failed upload ends the save with its message. With no field changes, a good upload
        // alone counts as success.
        GeneralResponse response = (GeneralResponse) result;
        if (response == null || response.ResultCode != 0) {
            LoadingDialog.dismiss();
            if (response == null) {
                ToastUtils.showError(this.clickListener.activity.context);
            } else {
                ToastUtils.show(this.clickListener.activity.context, response.ResultDescripts);
            }
        } else if (!this.clickListener.activity.infoChanged) {
            LoadingDialog.dismiss();
            ToastUtils.show(this.clickListener.activity.context, "修改成功");
            this.clickListener.activity.edited = true;
            Intent intent = new Intent();
            intent.putExtra("isEdited", this.clickListener.activity.edited);
            // The caller reads "isEdited" from the intent.
            this.clickListener.activity.setResult(Activity.RESULT_OK, intent);
            this.clickListener.activity.finish();
        } else {
            // The dialog is not dismissed here. The update request keeps it showing until its own
            // callback dismisses it.
            this.clickListener.activity.updateUserInfo(this.nickname, this.email, this.gender);
        }
    }
}
