/*
 * Builds the forum's user requests as form posts through Tools.post or Tools.upload; each answers
 * a ResponseCallback with its parsed type. params turns alternating key and value strings into a
 * map. The three list requests go through listRequest, which returns the answer remembered from
 * the last identical request at once and also asks the server again, storing a non-null fresh
 * answer for next time. The remembered answers live in one static map that every instance shares.
 */
package com.jalnorix.bbs.http.api;

import android.content.Context;

import com.jalnorix.bbs.app.AppData;
import com.jalnorix.bbs.db.entity.OpenLogin;
import com.jalnorix.bbs.http.callback.ResponseCallback;
import com.jalnorix.bbs.http.response.ForumInfoListResponse;
import com.jalnorix.bbs.http.response.GeneralResponse;
import com.jalnorix.bbs.http.response.MessageInfoListResponse;
import com.jalnorix.bbs.http.response.SystemMessageListResponse;
import com.jalnorix.bbs.http.response.UserForumResponse;
import com.jalnorix.bbs.http.response.UserInfoResponse;
import com.jalnorix.lib.util.Tools;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

/**
 * The forum's user requests: account, sign-in, profile, the user's lists and messages.
 */
public class UserApi {

	public static final String BASE_URL = "http://api.bbs.example/";

	final Context context;

	public UserApi(Context context) {
		this.context = context;
	}

	/**
	 * Pairs each even-indexed argument with the one after it, e.g. params("UserId", "5", "page",
	 * "2") gives UserId=5 and page=2. An odd count throws ArrayIndexOutOfBoundsException on the
	 * last key, and a repeated key keeps its last value.
	 */
	public static Map<String, String> params(String... keysAndValues) {
		Map<String, String> params = new HashMap<String, String>();
		for (int i = 0; i < keysAndValues.length; i += 2) {
			params.put(keysAndValues[i], keysAndValues[i + 1]);
		}
		return params;
	}

	/** The last answer of each list request, handed back at once by the next same request. */
	private static final Map<String, Object> lastAnswers = new HashMap<String, Object>();

	/**
	 * Returns the remembered answer, or null on the first call, straight away; the callback later
	 * gets the fresh answer or null. A caller can draw the cached list at once and redraw when the
	 * callback comes.
	 */
	private static <T> T listRequest(String path, Map<String, String> params, Class<T> type,
			final ResponseCallback callback) {
		// The key joins the access key, the path and the params map's text, so another user's key,
		// another page or another user id makes a separate entry; with no access key the key
		// starts with "null".
		final String key = AppData.accessKey + " " + path + params;
		Tools.post(BASE_URL + path, params, type, new ResponseCallback() {
			@Override
			public void onResponse(Object response) {
				// A failed request (null) leaves the last good answer in place, so the next call
				// still returns it.
				if (response != null) {
					lastAnswers.put(key, response);
				}
				callback.onResponse(response);
			}
		});
		// Stays null until a non-null answer for this key has arrived.
		return type.cast(lastAnswers.get(key));
	}

	/**
	 * Remember goes as "true" or "false"; the callback gets a UserInfoResponse, whose AccessKey
	 * field holds the new key.
	 */
	public void login(String nickname, String password, boolean remember, ResponseCallback callback) {
		Tools.post(BASE_URL + "User/Login",
				params("Nickname", nickname, "Password", password, "Remember", String.valueOf(remember)),
				UserInfoResponse.class, callback);
	}

	public void openLogin(OpenLogin login, boolean remember, ResponseCallback callback) {
		Tools.post(BASE_URL + "User/OpenLogin", params("Channel", login.Channel, "ChannelId", login.ChannelId,
				"Token1", login.Token1, "ExpireTime", login.ExpireTime, "Remember", String.valueOf(remember)),
				UserInfoResponse.class, callback);
	}

	/** Uploads the file as the signed-in user's avatar. */
	public void upload(File avatar, ResponseCallback callback) {
		Tools.upload(BASE_URL + "User/UploadAvatar", avatar, GeneralResponse.class, callback);
	}

	/** Sends the given profile fields (name to value); the others stay as they are. */
	public void updateUserInfo(Map<String, String> fields, ResponseCallback callback) {
		// The map is posted as given, so its keys must be the server's field names.
		Tools.post(BASE_URL + "User/UpdateInfo", fields, UserInfoResponse.class, callback);
	}

	/** The topics a user (0: the signed-in one) started. */
	public ForumInfoListResponse getUserArticles(int userId, int page, ResponseCallback callback) {
		// userId and page go as decimal strings, so asking twice for page 2 of user 0 returns the
		// first answer at once the second time.
		return listRequest("User/Articles", params("UserId", "" + userId, "page", "" + page),
				ForumInfoListResponse.class, callback);
	}

	/** The topics a user (0: the signed-in one) replied to. */
	public ForumInfoListResponse getUserComments(int userId, int page, ResponseCallback callback) {
		return listRequest("User/Comments", params("UserId", "" + userId, "page", "" + page),
				ForumInfoListResponse.class, callback);
	}

	/** The boards a user (0: the signed-in one) joined. */
	public UserForumResponse getUserForums(int userId, int page, ResponseCallback callback) {
		return listRequest("User/Forums", params("UserId", "" + userId, "page", "" + page), UserForumResponse.class,
				callback);
	}

	public void getPrivateMessages(int otherUserId, ResponseCallback callback) {
		// Posts the other user's id; the answer is the conversation as a MessageInfoListResponse.
		Tools.post(BASE_URL + "Message/Private", params("UserId", "" + otherUserId), MessageInfoListResponse.class,
				callback);
	}

	public void getSystemMessages(ResponseCallback callback) {
		// params() with no arguments posts an empty form.
		Tools.post(BASE_URL + "Message/System", params(), SystemMessageListResponse.class, callback);
	}

	public void markAsRead(int messageId, ResponseCallback callback) {
		// The answer's ResultCode says whether the message was marked.
		Tools.post(BASE_URL + "Message/MarkRead", params("Id", "" + messageId), GeneralResponse.class, callback);
	}

	public void register(String nickname, String password, ResponseCallback callback) {
		// Registration answers with a UserInfoResponse, like login.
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
		// Posts the number with its verification code; getMobileCode must come first so the server
		// has sent one.
		Tools.post(BASE_URL + "User/UpdateMobile", params("Mobile", mobile, "Code", code),
				GeneralResponse.class, callback);
	}
}
