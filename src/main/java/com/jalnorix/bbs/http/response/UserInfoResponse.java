package com.jalnorix.bbs.http.response;

public class UserInfoResponse extends GeneralResponse {

	public String Nickname;

	public String AccessKey;
}
