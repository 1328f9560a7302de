/*
 * Delegates the article's Reply button to the activity's openInput, passing 0.
 */
package com.jalnorix.bbs.ui;

import android.view.View;

/**
 * "Reply" under the article: opens the text input.
 */
class ReplyTextClickListener implements View.OnClickListener {

	final ForumInfoActivity2 activity;

	ReplyTextClickListener(ForumInfoActivity2 activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.openInput(0);
	}
}
