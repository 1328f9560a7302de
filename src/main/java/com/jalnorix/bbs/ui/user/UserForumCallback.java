package com.jalnorix.bbs.ui.user;

import android.view.View;

import com.jalnorix.bbs.http.callback.ResponseCallback;
import com.jalnorix.bbs.http.response.UserForumResponse;
import com.jalnorix.bbs.ui.user.adapter.UserForumAdapter;
import com.jalnorix.lib.util.ToastUtils;

class UserForumCallback implements ResponseCallback {

	final UserForumActivity activity;

	UserForumCallback(UserForumActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onResponse(Object response) {
		if (response == null) {
			ToastUtils.showRequestFailed(activity.context);
			return;
		}
		activity.response = (UserForumResponse) response;
		activity.adapter = new UserForumAdapter(activity.context, activity.response.List);
		activity.gridView.setAdapter(activity.adapter);
		activity.emptyLayout.setVisibility(activity.response.List.isEmpty() ? View.VISIBLE : View.GONE);
	}
}
