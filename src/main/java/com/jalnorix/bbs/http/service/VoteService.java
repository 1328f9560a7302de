/*
 * Posts a post id and a good-or-bad flag to the vote path; the listener gets a VoteResult with
 * both new counts, or null on failure.
 */
package com.jalnorix.bbs.http.service;

import android.content.Context;

import com.jalnorix.bbs.http.api.UserApi;
import com.jalnorix.bbs.http.listener.ResultListener;
import com.jalnorix.bbs.http.response.GeneralResponse;
import com.jalnorix.lib.util.Tools;

/**
 * Agree (good) or gag (bad) votes on a post, one a user.
 */
public class VoteService {

	final Context context;

	public VoteService(Context context) {
		this.context = context;
	}

	public static class VoteResult extends GeneralResponse {

		public int VoteGoodCount;

		public int VoteBadCount;
	}

	public void vote(String postId, boolean good, ResultListener listener) {
		// good goes as "true" or "false".
		Tools.post(UserApi.BASE_URL + "Topic/Vote", UserApi.params("Id", postId, "Good", String.valueOf(good)),
				VoteResult.class, listener);
	}
}
