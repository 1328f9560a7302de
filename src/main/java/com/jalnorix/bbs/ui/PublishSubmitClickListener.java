/*
 * Entry point of publishing. Taps while a submit is running, or with a title that fails
 * validation, are ignored. Otherwise it shows the loading dialog and either publishes at once or
 * starts the upload thread.
 */
package com.jalnorix.bbs.ui;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;

import com.jalnorix.bbs.widget.LoadingDialog;

/**
 * Publishes once the title passes: the picked images are uploaded first, then the post goes out.
 */
class PublishSubmitClickListener implements View.OnClickListener {

	final ForumPublishActivity activity;

	PublishSubmitClickListener(ForumPublishActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// isSubmitting blocks repeated taps until one of the result listeners clears it.
		if (activity.isSubmitting || !activity.validateTitle(activity.titleEdit.getText().toString())) {
			return;
		}
		activity.isSubmitting = true;
		LoadingDialog.show(activity.context);
		// With no images picked, the post goes out immediately with null ids.
		if (activity.selectedImages.isEmpty()) {
			activity.publish(null);
			return;
		}
		// The thread fills imagePaths off the main thread. This handler is bound to the main
		// looper, so the upload itself starts on the main thread once the paths are ready.
		activity.startUploadThread(new Handler(Looper.getMainLooper()) {
			@Override
			public void handleMessage(Message msg) {
				activity.uploadImages(activity.imagePaths);
			}
		});
	}
}
