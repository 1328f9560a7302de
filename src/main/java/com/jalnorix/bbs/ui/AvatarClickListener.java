/*
 * Opens UserArticlesActivity for the main post's author, passing the author's id as the int extra
 * "userid".
 */
package com.jalnorix.bbs.ui;

import android.content.Intent;
import android.view.View;

import com.jalnorix.bbs.http.response.ArticleInfoResponse;
import com.jalnorix.bbs.ui.user.UserArticlesActivity;

/**
 * The author's avatar opens that user's topics.
 */
class AvatarClickListener implements View.OnClickListener {

	final ForumInfoActivity2 activity;
	/**
	 * Captured when the listener is made, so a later reload of the topic does not change which
	 * author opens.
	 */
	final ArticleInfoResponse articleInfo;

	AvatarClickListener(ForumInfoActivity2 activity, ArticleInfoResponse articleInfo) {
		this.activity = activity;
		this.articleInfo = articleInfo;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(activity, UserArticlesActivity.class);
		intent.putExtra("userid", articleInfo.MainPost.Author.Id);
		activity.startActivity(intent);
	}
}
