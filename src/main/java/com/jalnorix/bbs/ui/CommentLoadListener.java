/*
 * Ends the pull-to-refresh, shows the failure message on null, then merges the page into the
 * activity's replies and pageIndex and creates the adapter on first use.
 */
package com.jalnorix.bbs.ui;

import com.jalnorix.bbs.common.AppUtils;
import com.jalnorix.bbs.http.listener.ResultListener;
import com.jalnorix.bbs.http.loader.CommentLoader;
import com.jalnorix.bbs.ui.adapter.CommentAdapter;

/**
 * Puts a loaded page of comments in the list: mode 2 replaces the list with the first page, any
 * other mode appends the next page.
 */
class CommentLoadListener implements ResultListener {

	static final int REPLACE = 2;

	final ForumInfoActivity2 activity;
	final int mode;

	CommentLoadListener(ForumInfoActivity2 activity, int mode) {
		this.activity = activity;
		this.mode = mode;
	}

	@Override
	public void onResponse(Object result) {
		activity.listView.onRefreshComplete();
		CommentLoader.Page page = (CommentLoader.Page) result;
		if (page == null) {
			AppUtils.showRequestFailed(activity.context);
			return;
		}
		if (mode == REPLACE) {
			activity.replies.clear();
			activity.pageIndex = 0;
		} else if (page.List.isEmpty()) {
			AppUtils.showToast(activity.context, "没有更多评论了");
			return;
		} else {
			// pageIndex counts the pages shown: after the first page (0) and two appends it is 2.
			activity.pageIndex++;
		}
		activity.replies.addAll(page.List);
		// The adapter is made once, over the same replies list that later pages fill.
		if (activity.adapter == null) {
			activity.adapter = new CommentAdapter(activity, activity.replies);
			activity.listView.setAdapter(activity.adapter);
		}
		activity.adapter.notifyDataSetChanged();
	}
}
