package com.jalnorix.bbs.ui.user;

import android.view.View;

import com.jalnorix.bbs.http.callback.ResponseCallback;
import com.jalnorix.bbs.http.response.ForumInfoListResponse;
import com.jalnorix.bbs.ui.user.adapter.UserCommentArticlesAdapter;
import com.jalnorix.lib.util.ToastUtils;

class UserCommentArticlesCallback implements ResponseCallback {

	final UserCommentArticlesActivity activity;

	UserCommentArticlesCallback(UserCommentArticlesActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onResponse(Object response) {
		if (response == null) {
			ToastUtils.showRequestFailed(activity.context);
			return;
		}
		activity.response = (ForumInfoListResponse) response;
		activity.adapter = new UserCommentArticlesAdapter(activity.response.List, activity.context);
		activity.listView.setAdapter(activity.adapter);
		activity.emptyLayout.setVisibility(activity.response.List.isEmpty() ? View.VISIBLE : View.GONE);
	}
}
