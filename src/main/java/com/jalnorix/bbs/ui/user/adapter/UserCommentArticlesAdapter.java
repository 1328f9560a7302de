/*
 * Adds nothing to UserArticlesAdapter; it is a separate type for the replied-topics list, built
 * the same way.
 */
package com.jalnorix.bbs.ui.user.adapter;

import android.content.Context;

import com.jalnorix.bbs.http.response.ForumInfoListResponse.ForumInfo;

import java.util.List;

/**
 * The topics a user replied to; rows as in UserArticlesAdapter.
 */
public class UserCommentArticlesAdapter extends UserArticlesAdapter {

	public UserCommentArticlesAdapter(List<ForumInfo> topics, Context context) {
		super(topics, context);
	}
}
