/*
 * Back button of the publish screen. It closes the screen without setting RESULT_OK, so the caller
 * does not reload.
 */
package com.jalnorix.bbs.ui;

import android.view.View;

class PublishBackClickListener implements View.OnClickListener {

	final ForumPublishActivity activity;

	PublishBackClickListener(ForumPublishActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
