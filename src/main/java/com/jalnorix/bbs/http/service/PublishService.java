/*
 * Publishes a topic with its board, type, title, content and uploaded image ids in one post.
 */
package com.jalnorix.bbs.http.service;

import android.content.Context;

import com.jalnorix.bbs.http.api.UserApi;
import com.jalnorix.bbs.http.listener.ResultListener;
import com.jalnorix.bbs.http.response.GeneralResponse;
import com.jalnorix.lib.util.Tools;

/**
 * Publishes a new topic in a board.
 */
public class PublishService {

	final Context context;

	public PublishService(Context context) {
		this.context = context;
	}

	public void publish(String forumId, String typeId, String title, String content, int[] imageIds,
			ResultListener listener) {
		StringBuilder ids = new StringBuilder();
		// Joins the ids with commas, e.g. {12, 7} gives "12,7"; a null or empty array sends an
		// empty string.
		for (int i = 0; imageIds != null && i < imageIds.length; i++) {
			ids.append(i > 0 ? "," : "").append(imageIds[i]);
		}
		Tools.post(UserApi.BASE_URL + "Topic/Publish", UserApi.params("BoardId", forumId, "TypeId", typeId,
				"Title", title, "Content", content, "ImageIds", ids.toString()), GeneralResponse.class, listener);
	}
}
