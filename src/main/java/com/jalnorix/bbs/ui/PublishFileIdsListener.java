/*
 * Second step of publishing with images. It receives the uploaded image ids as an int array and
 * hands them to publish.
 */
package com.jalnorix.bbs.ui;

import com.jalnorix.bbs.http.listener.ResultListener;
import com.jalnorix.lib.util.Tools;

/**
 * With the images uploaded, publishes the post with their ids.
 */
class PublishFileIdsListener implements ResultListener {

	final ForumPublishActivity activity;

	PublishFileIdsListener(ForumPublishActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onResponse(Object result) {
		// Null means the upload failed. The progress is closed and isSubmitting is cleared, so the
		// submit button works again.
		if (result == null) {
			Tools.dismissProgress();
			activity.isSubmitting = false;
			Tools.showToast(activity.context, "图片上传失败");
			return;
		}
		activity.publish((int[]) result);
	}
}
