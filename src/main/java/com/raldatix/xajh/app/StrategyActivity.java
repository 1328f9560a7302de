/*
 * Shows one topic channel chosen by intent extras. onCreate builds a ChannelInfo from channel_id,
 * channel_name and channel_url, wraps it in a TopicListModel and TopicAdapter, and starts a load
 * task. A ChannelReceiver registered for the channel-refresh broadcast updates the adapter while
 * the activity lives. A detector using FlingListener closes the activity on a fast rightward
 * fling. Pull-to-refresh, load-more and expiry refresh each run as a separate task.
 */
package com.raldatix.xajh.app;

import android.content.Context;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.liux.app.BaseActivity;
import com.liux.app.json.ChannelInfo;
import com.liux.app.widget.MyListView;
import com.liux.app.widget.RefreshListener;

public class StrategyActivity extends BaseActivity implements RefreshListener {

	Context context;

	private ImageView backIcon;
	ImageView firstIcon;
	ImageView secondIcon;

	MyListView listView;
	LinearLayout emptyView;

	GestureDetector gestureDetector;

	TopicListModel topicList;
	TopicAdapter adapter;

	boolean isSearch;

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		// A recognized fling finishes the activity and consumes the event; every other event
		// dispatches normally.
		if (gestureDetector.onTouchEvent(ev)) {
			finish();
			return true;
		} else {
			return super.dispatchTouchEvent(ev);
		}
	}

	/**
	 * Reloads page 0 only when the model's data is more than 10 minutes old. It returns false when
	 * the data has not expired or when the load fails.
	 */
	public boolean refreshIfExpired() {
		if (topicList.isCacheExpired()) {
			return topicList.loadFirstPage();
		} else {
			return false;
		}
	}

	private void loadTopics() {
		new StrategyListLoadTask(this).execute();
	}

	private ChannelReceiver receiver;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.strategy);

		context = this;

		// 页面传入参数
		int channelID = getIntent().getIntExtra("channel_id", 0);
		String channelName = getIntent().getStringExtra("channel_name");
		String url = getIntent().getStringExtra("channel_url");
		isSearch = getIntent().getBooleanExtra("is_search", false);

		final ChannelInfo channel = new ChannelInfo();
		channel.id = channelID;
		channel.name = channelName;
		channel.title = channelName;
		channel.url = url;

		firstIcon = (ImageView) findViewById(R.id.channel_id_4_icon);
		secondIcon = (ImageView) findViewById(R.id.channel_id_8_icon);

		// Only channels 2 and 3, as sent by HomeFragment's strategy and video tabs, show a header
		// icon; any other id, including the default 0, shows neither.
		if (channelID == 2) {
			firstIcon.setVisibility(View.VISIBLE);
		} else if (channelID == 3) {
			secondIcon.setVisibility(View.VISIBLE);
		}

		// 返回按钮
		backIcon = (ImageView) findViewById(R.id.back);
		backIcon.setOnClickListener(new FinishClickListener(this));

		emptyView = (LinearLayout) findViewById(R.id.empty_view);

		// 列表数据
		topicList = new TopicListModel(this, channel);
		adapter = new TopicAdapter(this, topicList);
		listView = (MyListView) findViewById(R.id.topic_list);
		listView.setAdapter(adapter);
		listView.setonRefreshListener(this);
		listView.setOnItemClickListener(new HeaderItemClickListener(this));
		// Started once the adapter and the list listeners are in place.
		loadTopics();

		// 接收列表更新广播
		receiver = new ChannelReceiver(this);
		// Registered here and unregistered in onDestroy, so broadcasts reach the list for the
		// activity's whole life.
		registerReceiver(receiver, new IntentFilter(AppConfig.actionChannelRefresh));

		// 注册手势事件
		initGestureDetector();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (receiver != null) {
			this.unregisterReceiver(receiver);
		}
	}

	final void startRefreshIfExpired() {
		new StrategyDataRefreshTask(this).execute();
	}

	private void initGestureDetector() {
		gestureDetector = new GestureDetector(this, new FlingListener(this));
	}

	@Override
	public void onLoadMore() {
		new StrategyChannelAppendTask(this).execute();
	}

	@Override
	public void onRefresh() {
		new StrategyChannelLoadTask(this).execute();
	}
}
