/*
 * Holds the forum session in static fields that every screen reads and writes: the access key and
 * sign-in flag, the user's profile, the unread notifier, a reload flag and the board screen.
 */
package com.jalnorix.bbs.app;

import com.jalnorix.bbs.http.response.UserInfoResponse;
import com.jalnorix.bbs.ui.ForumListActivity;

/**
 * The forum session's state. com.jalnorix.bbs.common.AppGlobals extends this class, so both names
 * read and write the same fields.
 */
public class AppData {

	/** Access key of the signed-in user; the http layer sends it with every request. */
	public static String accessKey;

	/**
	 * Set true together with accessKey when BaseActivity takes back a remembered sign-in.
	 */
	public static boolean isLogin;

	/** The signed-in user's profile and unread counts, as the last user info request gave them. */
	public static UserInfoResponse userInfo;

	/** Tells the unread-message badges when the count changes. */
	public static final MessageNotifier messageNotifier = new MessageNotifier();

	public static boolean needRefresh;

	/** The forum's main screen, set by the board screen when it opens. */
	public static ForumListActivity mainUi;
}
