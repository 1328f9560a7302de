/*
 * Posts a topic id to the topic info path and hands the listener an ArticleInfoResponse, or null
 * when the request fails; ArticleInfoListener is one such listener.
 */
package com.jalnorix.bbs.http.service;

import android.content.Context;

import com.jalnorix.bbs.http.api.UserApi;
import com.jalnorix.bbs.http.listener.ResultListener;
import com.jalnorix.bbs.http.response.ArticleInfoResponse;
import com.jalnorix.lib.util.Tools;

/**
 * A topic with its main post; null when it is gone.
 */
public class ArticleService {

	final Context context;

	public ArticleService(Context context) {
		this.context = context;
	}

	public void getArticle(String id, ResultListener listener) {
		Tools.post(UserApi.BASE_URL + "Topic/Info", UserApi.params("Id", id), ArticleInfoResponse.class, listener);
	}
}
