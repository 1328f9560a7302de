/*
 * Loads a TopicListModel on HomeFragment's worker thread, then hands it, with the request token
 * unchanged, to the fragment's UI handler.
 */
package com.raldatix.xajh.app;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

class TopicLoadHandler extends Handler {
	final HomeFragment fragment;

	TopicLoadHandler(HomeFragment fragment, Looper looper) {
		super(looper);
		this.fragment = fragment;
	}

	@Override
	public void handleMessage(Message msg) {
		TopicListModel topicList = (TopicListModel) msg.obj;
		if (fragment.forceRefresh) {
			// 强制刷新
			topicList.loadFirstPage();
		} else {
			topicList.ensureLoaded();
		}
		// After ensureLoaded reads the cache, lastUpdate is 15 minutes old, so this check reloads
		// page 0. A model loaded from the network within the last 10 minutes is kept.
		if (!fragment.forceRefresh && topicList.isCacheExpired()) {
			// 如果缓存过期重新更新
			topicList.loadFirstPage();
		}
		// fragment.topicList is assigned from this worker thread.
		fragment.topicList = topicList;
		fragment.uiHandler.obtainMessage(1, msg.arg1, msg.arg2, topicList).sendToTarget();
	}
}
