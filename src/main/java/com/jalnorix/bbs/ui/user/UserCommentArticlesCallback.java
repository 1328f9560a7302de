/*
 * Binds the topics the user replied to, as UserArticlesCallback does for their own topics. The
 * response is kept on UserCommentArticlesActivity and listed through a UserCommentArticlesAdapter,
 * and its size is returned for the empty-layout check.
 */
package com.jalnorix.bbs.ui.user;

import com.jalnorix.bbs.http.response.ForumInfoListResponse;
import com.jalnorix.bbs.ui.user.adapter.UserCommentArticlesAdapter;

class UserCommentArticlesCallback extends UserListCallback {

	final UserCommentArticlesActivity activity;

	UserCommentArticlesCallback(UserCommentArticlesActivity activity) {
		super(activity);
		this.activity = activity;
	}

	@Override
	int bind(Object response) {
		activity.response = (ForumInfoListResponse) response;
		activity.adapter = new UserCommentArticlesAdapter(activity.response.List, activity.context);
		activity.listView.setAdapter(activity.adapter);
		return activity.response.List.size();
	}
}
