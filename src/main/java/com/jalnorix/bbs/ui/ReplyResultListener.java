/*
 * Closes the loading dialog, then reports failure or the server's text. On success it reloads both
 * the comment list and the comment count for the topic.
 */
package com.jalnorix.bbs.ui;

import com.jalnorix.bbs.common.AppUtils;
import com.jalnorix.bbs.http.listener.ResultListener;
import com.jalnorix.bbs.http.response.GeneralResponse;
import com.jalnorix.bbs.widget.LoadingDialog;

/**
 * After a reply: the comments and their count are loaded again, or the server's text is shown.
 */
class ReplyResultListener implements ResultListener {

	final ForumInfoActivity2 activity;

	ReplyResultListener(ForumInfoActivity2 activity) {
		this.activity = activity;
	}

	@Override
	public void onResponse(Object result) {
		LoadingDialog.dismiss();
		GeneralResponse response = (GeneralResponse) result;
		if (response == null) {
			AppUtils.showRequestFailed(activity.context);
		} else if (response.ResultCode != 0) {
			AppUtils.showToast(activity.context, response.ResultDescripts);
		} else {
			AppUtils.showToast(activity.context, "回复成功");
			// REPLACE makes the loaded comments take the place of those shown, instead of adding
			// to them.
			activity.replyLoader.load(activity.forumId, new CommentLoadListener(activity, CommentLoadListener.REPLACE));
			activity.requestComment(activity.forumId);
		}
	}
}
