/*
 * Posts a topic id to the comment count path; the listener gets a CommentCount whose Count holds
 * the number, or null on failure, as CommentCountListener expects.
 */
package com.jalnorix.bbs.http.service;

import android.content.Context;

import com.jalnorix.bbs.http.api.UserApi;
import com.jalnorix.bbs.http.listener.ResultListener;
import com.jalnorix.bbs.http.response.GeneralResponse;
import com.jalnorix.lib.util.Tools;

/**
 * How many comments a topic has.
 */
public class CommentCountService {

	final Context context;

	public CommentCountService(Context context) {
		this.context = context;
	}

	public static class CommentCount extends GeneralResponse {

		public int Count;
	}

	public void getCommentCount(String id, ResultListener listener) {
		Tools.post(UserApi.BASE_URL + "Comment/Count", UserApi.params("TopicId", id), CommentCount.class, listener);
	}
}
