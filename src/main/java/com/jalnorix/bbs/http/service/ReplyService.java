/*
 * Posts comments and reports to the forum; the short reply overload sends ReplyTo 0, a reply to
 * the topic itself. Both answer with a GeneralResponse, and CommentReportClickListener shows its
 * ResultDescripts.
 */
package com.jalnorix.bbs.http.service;

import android.content.Context;

import com.jalnorix.bbs.http.api.UserApi;
import com.jalnorix.bbs.http.listener.ResultListener;
import com.jalnorix.bbs.http.response.GeneralResponse;
import com.jalnorix.lib.util.Tools;

/**
 * Comments on a topic: reply (to the topic or to a comment) and report.
 */
public class ReplyService {

	final Context context;

	public ReplyService(Context context) {
		this.context = context;
	}

	/** imageIds: the uploaded images, comma-separated; replyTo: the comment answered, 0 for none. */
	public void reply(String topicId, String content, String imageIds, int replyTo, ResultListener listener) {
		// ReplyTo goes as a decimal string, so the short overload sends "0".
		Tools.post(UserApi.BASE_URL + "Comment/Reply", UserApi.params("TopicId", topicId, "Content", content,
				"ImageIds", imageIds, "ReplyTo", String.valueOf(replyTo)), GeneralResponse.class, listener);
	}

	public void reply(String topicId, String content, String imageIds, ResultListener listener) {
		reply(topicId, content, imageIds, 0, listener);
	}

	public void report(int commentId, ResultListener listener) {
		Tools.post(UserApi.BASE_URL + "Comment/Report", UserApi.params("Id", String.valueOf(commentId)),
				GeneralResponse.class, listener);
	}
}
