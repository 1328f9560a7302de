/*
 * Passes the picked image paths to Tools.uploadImages; the int[] of ids it yields fits
 * PublishService.publish's imageIds.
 */
package com.jalnorix.bbs.http.service;

import android.content.Context;

import com.jalnorix.bbs.http.listener.ResultListener;
import com.jalnorix.lib.util.Tools;

/**
 * Uploads a post's images before it is published.
 */
public class UploadFileService {

	final Context context;

	public UploadFileService(Context context) {
		this.context = context;
	}

	/** Hands the listener the uploaded images' ids (int[]), or null when one failed. */
	public void upload(String forumId, String[] paths, ResultListener listener) {
		Tools.uploadImages(paths, listener);
	}
}
