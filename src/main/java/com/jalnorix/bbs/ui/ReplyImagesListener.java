/*
 * Bridges the image upload and the topic reply: it turns the returned ids into a comma list and
 * sends the reply with ReplyResultListener.
 */
package com.jalnorix.bbs.ui;

import com.jalnorix.bbs.common.AppUtils;
import com.jalnorix.bbs.http.listener.ResultListener;
import com.jalnorix.bbs.widget.LoadingDialog;

/**
 * Once the reply's images are uploaded, sends the reply with their ids.
 */
class ReplyImagesListener implements ResultListener {

	final ForumInfoActivity2 activity;
	final String content;

	ReplyImagesListener(ForumInfoActivity2 activity, String content) {
		this.activity = activity;
		this.content = content;
	}

	@Override
	public void onResponse(Object result) {
		// If the upload failed, the dialog closes and no reply is sent.
		if (result == null) {
			LoadingDialog.dismiss();
			AppUtils.showToast(activity.context, "图片上传失败");
			return;
		}
		StringBuilder ids = new StringBuilder();
		for (int id : (int[]) result) {
			// Commas go only between ids. For example, {12, 7} gives "12,7".
			ids.append(ids.length() > 0 ? "," : "").append(id);
		}
		activity.replyService.reply(activity.forumId, content, ids.toString(), new ReplyResultListener(activity));
	}
}
