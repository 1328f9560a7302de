/*
 * Receives the result of a third-party login as a broadcast. It copies the channel, id, token and
 * expiry into an OpenLogin, and the nickname, gender and avatar into a UserInfo. Only while the
 * activity's loginState is 0 does it show a loading message and start loginManager.openLogin with
 * an OpenLoginResponseCallback.
 */
package com.jalnorix.bbs.ui.user;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.jalnorix.bbs.db.entity.OpenLogin;
import com.jalnorix.bbs.db.entity.UserInfo;
import com.jalnorix.bbs.widget.LoadingDialog;

public class OpenLoginReceiver extends BroadcastReceiver {
    final ForumLoginActivity activity;

    public OpenLoginReceiver(ForumLoginActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String channel = intent.getStringExtra("openlogin_type");
        String channelId = intent.getStringExtra("openlogin_uid");
        String token = intent.getStringExtra("openlogin_token");
        String expireTime = intent.getStringExtra("openlogin_expiretime");
        String nickname = intent.getStringExtra("openlogin_nickname");
        // Gender defaults to 1 when the extra is absent.
        int gender = intent.getIntExtra("openlogin_gender", 1);
        String avatar = intent.getStringExtra("openlogin_avatar");
        OpenLogin login = new OpenLogin();
        login.Channel = channel;
        login.ChannelId = channelId;
        login.Token1 = token;
        login.ExpireTime = expireTime;
        UserInfo info = new UserInfo();
        info.Profile.Nickname = nickname;
        info.Profile.Gender = gender;
        info.Profile.Avatar = avatar;
        // The remember state is read when the broadcast arrives and is passed to openLogin.
        boolean remember = this.activity.rememberCheckBox.isChecked();
        // With any other loginState the broadcast is ignored, and no dialog or request is started.
        if (this.activity.loginState == 0) {
            LoadingDialog.showMessage(context, "登录中");
            // The receiver's context, not the activity's, is handed on and later used for toasts,
            // preferences and the follow-up request.
            this.activity.loginManager.openLogin(login, remember, new OpenLoginResponseCallback(this, context));
        }
    }
}
