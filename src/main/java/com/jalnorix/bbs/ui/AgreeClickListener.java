/*
 * Sends an agree or gag vote for a post when clicked and reports the answer to an OnVoteListener.
 * voted blocks a second request: it is set before the request starts and reset from the answer, so
 * a failed vote can be tried again.
 */
package com.jalnorix.bbs.ui;

import android.view.View;

import com.jalnorix.bbs.common.AppUtils;
import com.jalnorix.bbs.http.listener.ResultListener;
import com.jalnorix.bbs.http.service.VoteService;

/**
 * Agrees with the post once; a post already agreed with only says so.
 */
class AgreeClickListener implements View.OnClickListener {

	final ForumInfoActivity2 activity;
	final String id;
	final OnVoteListener listener;
	boolean voted;
	final boolean good;

	AgreeClickListener(ForumInfoActivity2 activity, boolean voted, String id, OnVoteListener listener) {
		// The four-argument form makes an agree (good) vote.
		this(activity, voted, id, listener, true);
	}

	AgreeClickListener(ForumInfoActivity2 activity, boolean voted, String id, OnVoteListener listener, boolean good) {
		this.activity = activity;
		this.voted = voted;
		this.id = id;
		this.listener = listener;
		this.good = good;
	}

	@Override
	public void onClick(View v) {
		if (voted) {
			AppUtils.showToast(activity.context, good ? "您已经赞过了" : "您已经踩过了");
			return;
		}
		// Set before the answer arrives, so a quick second tap shows the notice instead of voting
		// twice.
		voted = true;
		activity.voteService.vote(id, good, new ResultListener() {
			@Override
			public void onResponse(Object result) {
				VoteService.VoteResult vote = (VoteService.VoteResult) result;
				// Only ResultCode 0 keeps the vote; null or another code clears it for a retry.
				voted = vote != null && vote.ResultCode == 0;
				listener.onVote(good, vote);
			}
		});
	}
}
