package com.jalnorix.bbs.ui.user;

import android.view.View;

import com.jalnorix.bbs.http.callback.ResponseCallback;
import com.jalnorix.bbs.http.response.ForumInfoListResponse;
import com.jalnorix.bbs.ui.user.adapter.UserArticlesAdapter;
import com.jalnorix.lib.util.ToastUtils;

class UserArticlesCallback implements ResponseCallback {

	final UserArticlesActivity activity;

	UserArticlesCallback(UserArticlesActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onResponse(Object response) {
		if (response == null) {
			ToastUtils.showRequestFailed(activity.context);
			return;
		}
		activity.response = (ForumInfoListResponse) response;
		activity.adapter = new UserArticlesAdapter(activity.response.List, activity.context);
		activity.listView.setAdapter(activity.adapter);
		activity.emptyLayout.setVisibility(activity.response.List.isEmpty() ? View.VISIBLE : View.GONE);
	}
}
