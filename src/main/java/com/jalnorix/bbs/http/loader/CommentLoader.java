/*
 * Posts a topic id, a zero-based page number and the fixed page size to the service path set by
 * setServiceName, and hands the listener a Page of comments. setServiceName must come before load,
 * or the path ends in "null".
 */
package com.jalnorix.bbs.http.loader;

import android.content.Context;

import com.jalnorix.bbs.db.entity.Replay;
import com.jalnorix.bbs.http.api.UserApi;
import com.jalnorix.bbs.http.listener.ResultListener;
import com.jalnorix.bbs.http.response.GeneralResponse;
import com.jalnorix.lib.util.Tools;

import java.util.List;

/**
 * Loads a topic's comments a page at a time from the named service of the forum's server.
 */
public class CommentLoader {

	/**
	 * Sent as "pl" with every page request.
	 */
	public static final int PAGE_SIZE = 20;

	public static class Page extends GeneralResponse {

		public List<Replay> List;
	}

	final Context context;

	private String serviceName;

	public CommentLoader(Context context) {
		this.context = context;
	}

	public void setServiceName(String serviceName) {
		this.serviceName = serviceName;
	}

	/** The first page. */
	public void load(String topicId, ResultListener listener) {
		load(topicId, 0, listener);
	}

	/** The given page (from 0); the listener gets a Page, or null. */
	public void load(String topicId, int page, ResultListener listener) {
		Tools.post(UserApi.BASE_URL + serviceName, UserApi.params("TopicId", topicId, "page", String.valueOf(page),
				"pl", String.valueOf(PAGE_SIZE)), Page.class, listener);
	}
}
