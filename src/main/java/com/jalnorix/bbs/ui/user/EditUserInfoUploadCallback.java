package com.jalnorix.bbs.ui.user;

import android.content.Intent;

import com.jalnorix.bbs.http.callback.DataCallback;
import com.jalnorix.bbs.http.response.GeneralResponse;
import com.jalnorix.bbs.widget.LoadingDialog;
import com.jalnorix.lib.util.ToastUtils;

/**
 * Runs after the avatar upload. It carries the values read at click time, so the follow-up profile
 * update sends what the user saw.
 */
class EditUserInfoUploadCallback implements DataCallback {
    final EditUserInfoClickListener outer;
    final String nickname;
    final String email;
    final int gender;

    EditUserInfoUploadCallback(EditUserInfoClickListener outer, String nickname, String email, int gender) {
        super();
        this.outer = outer;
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
                ToastUtils.showError(EditUserInfoUploadCallback.this.outer.activity.context);
            } else {
                ToastUtils.show(EditUserInfoUploadCallback.this.outer.activity.context, response.ResultDescripts);
            }
        } else if (!EditUserInfoUploadCallback.this.outer.activity.infoChanged) {
            LoadingDialog.dismiss();
            ToastUtils.show(EditUserInfoUploadCallback.this.outer.activity.context, "修改成功");
            EditUserInfoUploadCallback.this.outer.activity.edited = true;
            Intent intent = new Intent();
            intent.putExtra("isEdited", EditUserInfoUploadCallback.this.outer.activity.edited);
            // -1 is Activity.RESULT_OK, and the caller reads "isEdited" from the intent.
            EditUserInfoUploadCallback.this.outer.activity.setResult(-1, intent);
            EditUserInfoUploadCallback.this.outer.activity.finish();
        } else {
            // The loading dialog stays up for the profile update that follows.
            EditUserInfoUploadCallback.this.outer.activity.updateUserInfo(this.nickname, this.email, this.gender);
        }
    }
}
