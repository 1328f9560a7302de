/*
 * Applies a finished vote to the activity's header. Failure or a non-zero ResultCode only toasts;
 * success updates one icon and both count texts.
 */
package com.jalnorix.bbs.ui;

import com.jalnorix.bbs.R;
import com.jalnorix.bbs.common.AppUtils;
import com.jalnorix.bbs.http.service.VoteService;

/**
 * After a vote: the voted icon and both counts as the server now has them, or its text.
 */
class VoteResultListener implements OnVoteListener {

	final ForumInfoActivity2 activity;

	VoteResultListener(ForumInfoActivity2 activity) {
		this.activity = activity;
	}

	@Override
	public void onVote(boolean good, VoteService.VoteResult result) {
		if (result == null) {
			AppUtils.showRequestFailed(activity.context);
		} else if (result.ResultCode != 0) {
			AppUtils.showToast(activity.context, result.ResultDescripts);
		} else {
			// Only the icon of the side voted on changes.
			if (good) {
				activity.agreeImage.setBackgroundResource(R.drawable.icon_is_agree);
			} else {
				activity.gagImage.setBackgroundResource(R.drawable.icon_is_down);
			}
			// Both counts come from the result, not from a local increment.
			activity.agreeText.setText(String.valueOf(result.VoteGoodCount));
			activity.gagText.setText(String.valueOf(result.VoteBadCount));
		}
	}
}
