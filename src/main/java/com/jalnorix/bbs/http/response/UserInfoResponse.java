/*
 * The user info answer: id, nickname, access key, profile, the two unread counts and whether the
 * user has checked in.
 */
package com.jalnorix.bbs.http.response;

import com.jalnorix.bbs.db.entity.UserInfo;

public class UserInfoResponse extends GeneralResponse {

	public int Id;

	public String Nickname;

	public String AccessKey;

	public UserInfo.Profile Profile;

	public int UnreadPrivateMessageCount;

	public int UnreadSystemMessageCount;

	public boolean HasCheckin;
}
