/*
 * Handles the forum login button. It copies the typed username and password into the activity's
 * fields and checks each in turn, showing a toast for the first empty one. Otherwise it shows the
 * loading dialog and starts loginManager.login, with the activity's listener receiving the reply.
 */
package com.jalnorix.bbs.ui.user;

import android.view.View;

import com.jalnorix.bbs.app.AppUtils;
import com.jalnorix.bbs.widget.LoadingDialog;
import com.jalnorix.lib.util.StringUtils;

class ForumLoginButtonClickListener implements View.OnClickListener {
    final ForumLoginActivity activity;

    ForumLoginButtonClickListener(ForumLoginActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        this.activity.username = this.activity.usernameInput.getText().toString();
        this.activity.password = this.activity.passwordInput.getText().toString();
        // The remember choice is read at click time and passed to login.
        boolean remember = this.activity.rememberCheckBox.isChecked();
        if(StringUtils.isEmpty(this.activity.username)) {
            AppUtils.showToast(this.activity.context, "请输入昵称！");
        }
        else if(StringUtils.isEmpty(this.activity.password)) {
            AppUtils.showToast(this.activity.context, "请输入密码！");
        }
        else {
            LoadingDialog.show(this.activity.context);
            this.activity.loginManager.login(this.activity.username, this.activity.password, remember, this.activity.listener);
        }
    }
}
