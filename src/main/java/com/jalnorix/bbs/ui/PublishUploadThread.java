/*
 * Runs on its own thread. It reads selectedImages and writes imagePaths on the activity, then
 * signals the handler, so imagePaths is already set when handleMessage reads it.
 */
package com.jalnorix.bbs.ui;

import android.os.Handler;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Gathers the picked images that are still on the device into imagePaths, off the main thread,
 * then tells the handler to upload them.
 */
class PublishUploadThread extends Thread {

	final ForumPublishActivity activity;
	final Handler handler;

	PublishUploadThread(ForumPublishActivity activity, Handler handler) {
		this.activity = activity;
		this.handler = handler;
	}

	@Override
	public void run() {
		List<String> paths = new ArrayList<String>();
		for (int i = 0; i < activity.selectedImages.size(); i++) {
			String path = activity.selectedImages.get(i).ThumbnailUrl;
			// Entries whose ThumbnailUrl is not an existing file are dropped, so imagePaths can be
			// shorter than selectedImages.
			if (new File(path).isFile()) {
				paths.add(path);
			}
		}
		activity.imagePaths = paths.toArray(new String[paths.size()]);
		handler.sendEmptyMessage(0);
	}
}
