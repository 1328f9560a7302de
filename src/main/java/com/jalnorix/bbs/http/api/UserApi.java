package com.jalnorix.bbs.http.api;

import android.content.Context;

import com.jalnorix.bbs.http.callback.ResponseCallback;
import com.jalnorix.bbs.http.response.GeneralResponse;
import com.jalnorix.bbs.http.response.UserInfoResponse;
import com.jalnorix.lib.util.Tools;

import java.util.HashMap;
import java.util.Map;

/**
 * The forum's user requests.
 */
public class UserApi {

	public static final String BASE_URL = "http://api.bbs.example/";

	final Context context;

	public UserApi(Context context) {
		this.context = context;
	}

	private static Map<String, String> params(String... keysAndValues) {
		Map<String, String> params = new HashMap<String, String>();
		for (int i = 0; i < keysAndValues.length; i += 2) {
			params.put(keysAndValues[i], keysAndValues[i + 1]);
		}
		return params;
	}

	public void register(String nickname, String password, ResponseCallback callback) {
		Tools.post(BASE_URL + "User/Register", params("Nickname", nickname, "Password", password),
				UserInfoResponse.class, callback);
	}

	public void updatePassword(String originalPassword, String newPassword, ResponseCallback callback) {
		Tools.post(BASE_URL + "User/UpdatePassword",
				params("OldPassword", originalPassword, "NewPassword", newPassword), UserInfoResponse.class,
				callback);
	}

	/** Asks the server to send a verification code to the mobile number. */
	public void getMobileCode(String mobile, ResponseCallback callback) {
		Tools.post(BASE_URL + "User/SendMobileCode", params("Mobile", mobile), GeneralResponse.class, callback);
	}

	public void updateMobile(String mobile, String code, ResponseCallback callback) {
		Tools.post(BASE_URL + "User/UpdateMobile", params("Mobile", mobile, "Code", code),
				GeneralResponse.class, callback);
	}
}
