/*
 * Handles the save button on the profile edit screen. It reads the nickname, email and gender
 * fields and sets the activity's infoChanged flag when any of them differs from the loaded
 * profile. A changed avatar is uploaded first, and EditUserInfoUploadCallback carries the field
 * values on. Changed fields alone go straight to updateUserInfo, and with nothing changed the
 * screen just closes.
 */
package com.jalnorix.bbs.ui.user;

import android.view.View;

import com.jalnorix.bbs.R;
import com.jalnorix.bbs.widget.LoadingDialog;

import java.io.File;

class EditUserInfoClickListener implements View.OnClickListener {
    final EditUserInfoActivity activity;

    EditUserInfoClickListener(EditUserInfoActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        int gender;
        String nickname = this.activity.nicknameEdit.getText().toString();
        String email = this.activity.emailEdit.getText().toString();
        // 1 when the men button is checked, otherwise 2
        if(this.activity.genderGroup.getCheckedRadioButtonId() == R.id.edit_rb_men) {
            gender = 1;
        }
        else {
            gender = 2;
        }
        // This only ever sets the flag to true. Once set, it stays true for later clicks on the
        // same activity.
        if((!nickname.equals(this.activity.profile.Nickname)) || (!email.equals(this.activity.profile.Email)) || (gender != this.activity.profile.Gender)) {
            this.activity.infoChanged = true;
        }
        // checkInput gates every path. When it rejects the input, nothing is sent and the screen
        // stays open.
        if(this.activity.checkInput(nickname, email)) {
            if(this.activity.avatarChanged) {
                LoadingDialog.show(this.activity.context);
                this.activity.avatarUploader.upload(new File(this.activity.avatarPath), new EditUserInfoUploadCallback(this, nickname, email, gender));
            }
            else if(this.activity.infoChanged) {
                LoadingDialog.show(this.activity.context);
                this.activity.updateUserInfo(nickname, email, gender);
            }
            else {
                this.activity.finish();
            }
        }
    }
}
