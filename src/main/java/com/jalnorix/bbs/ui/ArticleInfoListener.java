/*
 * Stores the loaded topic on the activity, closes the loading dialog only when a topic arrived,
 * and hands the topic to showArticleInfo even when it is null. A loaded topic then gets agree and
 * gag buttons for its main post, each reporting to its own VoteResultListener.
 */
package com.jalnorix.bbs.ui;

import com.jalnorix.bbs.http.listener.ResultListener;
import com.jalnorix.bbs.http.response.ArticleInfoResponse;
import com.jalnorix.bbs.widget.LoadingDialog;

/**
 * Shows the loaded topic (a missing one makes showArticleInfo retry) and arms its vote buttons.
 */
class ArticleInfoListener implements ResultListener {

	final ForumInfoActivity2 activity;

	ArticleInfoListener(ForumInfoActivity2 activity) {
		this.activity = activity;
	}

	@Override
	public void onResponse(Object result) {
		ArticleInfoResponse info = (ArticleInfoResponse) result;
		activity.articleInfo = info;
		// On null the dialog stays up while showArticleInfo tries again.
		if (info != null) {
			LoadingDialog.dismiss();
		}
		activity.showArticleInfo(info);
		if (info != null) {
			activity.setAgreeButton(info.MainPost.Id, info.MainPost.UserVoteGood, activity.agreeImage,
					new VoteResultListener(activity));
			activity.setGagButton(info.MainPost.Id, info.MainPost.UserVoteBad, activity.gagImage,
					new VoteResultListener(activity));
		}
	}
}
