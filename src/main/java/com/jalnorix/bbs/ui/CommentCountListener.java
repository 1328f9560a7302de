/*
 * Writes the comment count into the activity's reply count text; a failed request leaves the text
 * as it was.
 */
package com.jalnorix.bbs.ui;

import com.jalnorix.bbs.http.listener.ResultListener;
import com.jalnorix.bbs.http.service.CommentCountService;

class CommentCountListener implements ResultListener {

	final ForumInfoActivity2 activity;

	CommentCountListener(ForumInfoActivity2 activity) {
		this.activity = activity;
	}

	@Override
	public void onResponse(Object result) {
		if (result != null) {
			activity.replyCountText.setText(String.valueOf(((CommentCountService.CommentCount) result).Count));
		}
	}
}
