/*
 * Binds the user's own topics. The ForumInfoListResponse is kept on UserArticlesActivity and shown
 * through a UserArticlesAdapter. Its entry count is returned so UserListCallback can show or hide
 * the empty layout.
 */
package com.jalnorix.bbs.ui.user;

import com.jalnorix.bbs.http.response.ForumInfoListResponse;
import com.jalnorix.bbs.ui.user.adapter.UserArticlesAdapter;

class UserArticlesCallback extends UserListCallback {

	final UserArticlesActivity activity;

	UserArticlesCallback(UserArticlesActivity activity) {
		super(activity);
		this.activity = activity;
	}

	@Override
	int bind(Object response) {
		activity.response = (ForumInfoListResponse) response;
		activity.adapter = new UserArticlesAdapter(activity.response.List, activity.context);
		activity.listView.setAdapter(activity.adapter);
		return activity.response.List.size();
	}
}
