/*
 * Closes the comment popup, reports the comment by its id through a new ReplyService, and shows
 * either the request-failed message or the server's ResultDescripts text.
 */
package com.jalnorix.bbs.ui;

import android.view.View;

import com.jalnorix.bbs.common.AppUtils;
import com.jalnorix.bbs.db.entity.Replay;
import com.jalnorix.bbs.http.listener.ResultListener;
import com.jalnorix.bbs.http.response.GeneralResponse;
import com.jalnorix.bbs.http.service.ReplyService;

/**
 * "Report" in a comment's popup: reports the comment and shows the server's answer.
 */
class CommentReportClickListener implements View.OnClickListener {

	final ForumInfoActivity2 activity;
	final Replay replay;

	CommentReportClickListener(ForumInfoActivity2 activity, Replay replay) {
		this.activity = activity;
		this.replay = replay;
	}

	@Override
	public void onClick(View v) {
		activity.popupWindow.dismiss();
		new ReplyService(activity.context).report(replay.Id, new ResultListener() {
			@Override
			public void onResponse(Object result) {
				if (result == null) {
					AppUtils.showRequestFailed(activity.context);
				} else {
					// Any non-null answer shows its text, whatever its ResultCode, so a refused
					// report shows the server's reason as well.
					AppUtils.showToast(activity.context, ((GeneralResponse) result).ResultDescripts);
				}
			}
		});
	}
}
