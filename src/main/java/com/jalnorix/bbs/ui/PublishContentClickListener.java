/*
 * Shares the activity's expressionLayout with the expression button and the focus listener. A tap
 * on the content only ever hides the panel and never shows it.
 */
package com.jalnorix.bbs.ui;

import android.view.View;

/**
 * Typing in the content closes the expressions (the keyboard takes their place).
 */
class PublishContentClickListener implements View.OnClickListener {

	final ForumPublishActivity activity;

	PublishContentClickListener(ForumPublishActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.expressionLayout.setVisibility(View.GONE);
	}
}
