/*
 * Asks the loader for the page after pageIndex, e.g. page 3 when pageIndex is 2, and appends it
 * through a CommentLoadListener in mode 1.
 */
package com.jalnorix.bbs.ui;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

/**
 * Pulling up past the last comment loads the next page.
 */
class CommentRefreshListener implements PullToRefreshBase.OnRefreshListener<ListView> {

	final ForumInfoActivity2 activity;

	CommentRefreshListener(ForumInfoActivity2 activity) {
		this.activity = activity;
	}

	@Override
	public void onRefresh(PullToRefreshBase<ListView> refreshView) {
		activity.replyLoader.load(activity.forumId, activity.pageIndex + 1, new CommentLoadListener(activity, 1));
	}
}
