/*
 * Ties the expression button's visibility to the content field's focus. When focus leaves, an open
 * panel is hidden as well, so it is not left up with no button to close it.
 */
package com.jalnorix.bbs.ui;

import android.view.View;

/**
 * The expression button is offered only while the content is being written.
 */
class PublishContentFocusListener implements View.OnFocusChangeListener {

	final ForumPublishActivity activity;

	PublishContentFocusListener(ForumPublishActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		activity.expressionButton.setVisibility(hasFocus ? View.VISIBLE : View.GONE);
		if (!hasFocus) {
			activity.expressionLayout.setVisibility(View.GONE);
		}
	}
}
