/*
 * Wraps a conversation's messages, each with its sender's id, its text and its creation time.
 */
package com.jalnorix.bbs.http.response;

import java.util.List;

/**
 * The private messages between the signed-in user and another, oldest first.
 */
public class MessageInfoListResponse extends GeneralResponse {

	public List<MessageInfo> Data;

	public static class MessageInfo {

		public int FromUserId;

		public String Content;

		public String CreateTime;
	}
}
