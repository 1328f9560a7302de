/*
 * Each start method runs OpenAuthClient's authorization for one fixed entry of CHANNELS, by index
 * 0, 1 or 2. When authorization completes, the account fields are copied into extras and broadcast
 * from the activity under ACTION_OPEN_LOGIN.
 */
package com.jalnorix.lib.share;

import android.app.Activity;
import android.content.Intent;

import open.auth.OpenAuthClient;

/**
 * Third-party sign-in through the share channels. The channel's answer is handed on as the broadcast
 * ACTION_OPEN_LOGIN, with the extras OpenLoginReceiver reads.
 */
public class ShareManager {

	public static final String ACTION_OPEN_LOGIN = "com.jalnorix.bbs.action.OpenLogin";

	/**
	 * Order matters: the three start methods pick entries by position.
	 */
	static final String[] CHANNELS = { "qq", "sina", "tencent" };

	public static void startFirstChannelLogin(Activity activity) {
		startChannelLogin(activity, CHANNELS[0]);
	}

	public static void startSecondChannelLogin(Activity activity) {
		startChannelLogin(activity, CHANNELS[1]);
	}

	public static void startThirdChannelLogin(Activity activity) {
		startChannelLogin(activity, CHANNELS[2]);
	}

	static void startChannelLogin(final Activity activity, final String channel) {
		new OpenAuthClient(activity, channel).authorize(new OpenAuthClient.Listener() {
			// Only onComplete sends the broadcast.
			@Override
			public void onComplete(OpenAuthClient.Account account) {
				Intent intent = new Intent(ACTION_OPEN_LOGIN);
				// The channel string itself goes in "openlogin_type", so a receiver can tell which
				// sign-in answered.
				intent.putExtra("openlogin_type", channel);
				intent.putExtra("openlogin_uid", account.uid);
				intent.putExtra("openlogin_token", account.token);
				intent.putExtra("openlogin_expiretime", account.expireTime);
				intent.putExtra("openlogin_nickname", account.nickname);
				intent.putExtra("openlogin_gender", account.gender);
				intent.putExtra("openlogin_avatar", account.avatar);
				activity.sendBroadcast(intent);
			}
		});
	}
}
