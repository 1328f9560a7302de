/*
 * Toggles by reading the panel's current visibility: VISIBLE becomes GONE, and either GONE or
 * INVISIBLE becomes VISIBLE.
 */
package com.jalnorix.bbs.ui;

import android.view.View;

/**
 * The expression button shows or hides the expressions.
 */
class PublishExpressionClickListener implements View.OnClickListener {

	final ForumPublishActivity activity;

	PublishExpressionClickListener(ForumPublishActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		boolean shown = activity.expressionLayout.getVisibility() == View.VISIBLE;
		activity.expressionLayout.setVisibility(shown ? View.GONE : View.VISIBLE);
	}
}
