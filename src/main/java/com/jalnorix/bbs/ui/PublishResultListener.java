/*
 * Final step of publishing. It always closes the progress and clears isSubmitting first, then
 * shows one of three outcomes: a failure toast, the server's ResultDescripts for a non-zero
 * ResultCode, or success.
 */
package com.jalnorix.bbs.ui;

import com.jalnorix.bbs.http.listener.ResultListener;
import com.jalnorix.bbs.http.response.GeneralResponse;
import com.jalnorix.lib.util.Tools;

/**
 * After publishing: RESULT_OK and close, or the server's text.
 */
class PublishResultListener implements ResultListener {

	final ForumPublishActivity activity;

	PublishResultListener(ForumPublishActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onResponse(Object result) {
		Tools.dismissProgress();
		activity.isSubmitting = false;
		GeneralResponse response = (GeneralResponse) result;
		if (response == null) {
			Tools.showRequestFailed(activity.context);
		} else if (response.ResultCode != 0) {
			Tools.showToast(activity.context, response.ResultDescripts);
		} else {
			Tools.showToast(activity.context, "发布成功");
			// RESULT_OK is what makes ForumListFragment load its topics again.
			activity.setResult(android.app.Activity.RESULT_OK);
			activity.finish();
		}
	}
}
