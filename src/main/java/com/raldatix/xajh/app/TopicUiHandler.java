package com.raldatix.xajh.app;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;

class TopicUiHandler extends Handler {
	final HomeFragment fragment;

	TopicUiHandler(HomeFragment fragment, Looper looper) {
		super(looper);
		this.fragment = fragment;
	}

	@Override
	public void handleMessage(Message msg) {
		TopicListModel topicList = (TopicListModel) msg.obj;
		// Runs on the main looper. Only the result of the current request (its token) is shown.
		if (msg.arg1 == fragment.loadToken) {
			fragment.topicAdapter = new TopicAdapter(fragment.homeActivity, topicList);
			fragment.listView.setAdapter(fragment.topicAdapter);
			fragment.listView.onRefreshComplete();
			fragment.topicAdapter.setTopicList(topicList);
			// 显示列表
			fragment.listView.setVisibility(View.VISIBLE);
			fragment.loadingView.setVisibility(View.GONE);

		}
	}
}
