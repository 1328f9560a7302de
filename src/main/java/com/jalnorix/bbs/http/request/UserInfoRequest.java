/*
 * Fetches the signed-in user's info with an empty post. loadUserInfo stores a successful answer in
 * AppData.userInfo and then runs the given step. On failure it shows the request-failed message
 * and next never runs, so a caller waiting on it stays where it is.
 */
package com.jalnorix.bbs.http.request;

import android.content.Context;

import com.jalnorix.bbs.app.AppData;
import com.jalnorix.bbs.http.api.UserApi;
import com.jalnorix.bbs.http.callback.ResponseCallback;
import com.jalnorix.bbs.http.response.UserInfoResponse;
import com.jalnorix.lib.util.ToastUtils;
import com.jalnorix.lib.util.Tools;

import java.util.Collections;

/**
 * The signed-in user's profile, unread counts and check-in state.
 */
public class UserInfoRequest {

	final Context context;

	public UserInfoRequest(Context context) {
		this.context = context;
	}

	public void getUserInfo(ResponseCallback callback) {
		Tools.post(UserApi.BASE_URL + "User/Info", Collections.<String, String>emptyMap(), UserInfoResponse.class,
				callback);
	}

	/** Fetches the user info into AppData.userInfo, then runs next; a failed request shows the network text. */
	public void loadUserInfo(final Runnable next) {
		getUserInfo(new ResponseCallback() {
			@Override
			public void onResponse(Object response) {
				if (response == null) {
					ToastUtils.showRequestFailed(context);
					return;
				}
				// Stored before next runs, so next can read AppData.userInfo.
				AppData.userInfo = (UserInfoResponse) response;
				next.run();
			}
		});
	}
}
