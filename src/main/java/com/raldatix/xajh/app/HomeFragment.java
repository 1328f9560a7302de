/*
 * Builds the home fragment: a banner carousel fed from HomeActivity.banners, a topic list for the
 * latest channel, and a tab bar. Loads go through two handlers. A message carrying loadToken and
 * the TopicListModel goes to TopicLoadHandler on a private HandlerThread, which loads from cache
 * or network. That handler then passes the same token to TopicUiHandler on the main looper, which
 * installs the adapter and swaps the loading view for the list. The strategy and video tabs open
 * StrategyActivity, the forum tab opens a board, and pull-to-refresh and load-more start tasks;
 * onDestroy unregisters the receiver and stops the worker thread.
 */
package com.raldatix.xajh.app;

import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.liux.app.MainApp;
import com.liux.app.json.ChannelInfo;
import com.liux.app.util.StringUtil;
import com.liux.app.widget.BannerAdapter;
import com.liux.app.widget.MyListView;
import com.liux.app.widget.RefreshListener;
import com.liux.app.widget.ViewFlow;
import com.liux.app.widget.ViewFlowCircleIndicator;
import com.jalnorix.bbs.util.BbsHelper;

import org.openudid.OpenUDID_manager;

import java.util.ArrayList;
import java.util.List;

public class HomeFragment extends Fragment implements View.OnClickListener, RefreshListener {

	private ImageButton menuButton;
	private LinearLayout tabBar;
	private ImageButton tabLatest;
	private ImageButton tabStrategy;
	private ImageButton tabVideo;
	private ImageButton tabForum;
	LinearLayout bannerContainer;
	LinearLayout loadingView;
	MyListView listView;

	/**
	 * Sent as arg1 with each load and compared by TopicUiHandler. A result whose token does not
	 * match the current value is not shown.
	 */
	int loadToken = 1;
	private List<ImageButton> imageButtons = new ArrayList<ImageButton>();
	private List<Button> buttons = new ArrayList<Button>();

	TextView bannerTitle;
	LinearLayout bannerLayout;

	/**
	 * Kept so that this same instance can be unregistered, both when the view is made again and in
	 * onDestroy.
	 */
	private ChannelRefreshReceiver refreshReceiver;

	/**
	 * 轮播广告的UI。
	 */
	ViewFlow viewFlow;

	/**
	 * 轮播广告的图片适配器。
	 */
	BannerAdapter bannerAdapter;

	/**
	 * Read on the worker thread by TopicLoadHandler. When true, it skips the cache and the expiry
	 * check and reloads page 0.
	 */
	boolean forceRefresh = false;

	/**
	 * 轮播指示器
	 */
	ViewFlowCircleIndicator bannerIndicator;

	HomeActivity homeActivity;

	private void initWorkerThread() {
		handlerThread = new HandlerThread("handlerThread");
		// The thread must be started before getLooper, which blocks until the looper exists. Loads
		// then run off the main thread.
		handlerThread.start();
		handler = new TopicLoadHandler(this, handlerThread.getLooper());
		// Results are posted here so that UI changes happen on the main thread.
		uiHandler = new TopicUiHandler(this, Looper.getMainLooper());
	}

	HandlerThread handlerThread;
	Handler handler;
	Handler uiHandler;// 更新UI线程

	private ChannelInfo channelInfo;

	private void bindTabClicks() {

		menuButton.setOnClickListener(this);
		tabLatest.setOnClickListener(this);

		tabStrategy.setOnClickListener(this);
		tabVideo.setOnClickListener(this);
		tabForum.setOnClickListener(this);
	}

	TopicListModel topicList;
	TopicAdapter topicAdapter;

	private void initTopicList() {
		// 初始化设备唯一号
		if (StringUtil.isEmpty(MainApp.deviceId)) {
			OpenUDID_manager.sync(homeActivity.getApplicationContext());
			if (OpenUDID_manager.isInitialized()) {
				MainApp.deviceId = OpenUDID_manager.getOpenUDID();
			}
		}
		// The model keeps this same ChannelInfo object, so later changes to its url, such as the
		// one onClick makes, change what the model fetches.
		channelInfo = new ChannelInfo();
		channelInfo.id = 1;
		// If no device id could be obtained, %s formats a null deviceId as the text null.
		channelInfo.url = String.format("http://api.bbs.example/TopicList/8807?type=336&order=1&pl=20&dk=%s", MainApp.deviceId);
		// A new model already holds placeholder rows, so the adapter has rows to draw before the
		// first load finishes.
		topicList = new TopicListModel(homeActivity, channelInfo);
		topicAdapter = new TopicAdapter(homeActivity, topicList);
		listView.setAdapter(topicAdapter);
		listView.setonRefreshListener(this);
		listView.setOnItemClickListener(new ItemClickListener(this));

		tabLatest.setSelected(true);

		// 显示加载中
		listView.setVisibility(View.GONE);
		loadingView.setVisibility(View.VISIBLE);

		// Message 1, with loadToken as arg1, asks TopicLoadHandler to load. It needs the handler
		// from initWorkerThread, so onCreateView runs that step first.
		handler.obtainMessage(1, loadToken, 0, topicList).sendToTarget();

		// A view made again replaces the receiver registered for the earlier one.
		if (refreshReceiver != null)
			homeActivity.unregisterReceiver(refreshReceiver);
		refreshReceiver = new ChannelRefreshReceiver(this);
		// Registered on the activity, not the fragment, and unregistered in onDestroy().
		homeActivity.registerReceiver(refreshReceiver, new IntentFilter(AppConfig.actionChannelRefresh));
	}

	private void bindViews(View view) {
		bannerContainer = (LinearLayout) view.findViewById(R.id.banner_content_layout);
		loadingView = (LinearLayout) view.findViewById(R.id.empty_view);
		listView = (MyListView) view.findViewById(R.id.news_list);

		viewFlow = (ViewFlow) view.findViewById(R.id.viewflow);
		bannerIndicator = (ViewFlowCircleIndicator) view.findViewById(R.id.viewflowindic);
		bannerTitle = (TextView) view.findViewById(R.id.tv_top_news_title);

		menuButton = (ImageButton) view.findViewById(R.id.menu_switch);
		tabBar = (LinearLayout) view.findViewById(R.id.fragment_tab_bar);

		tabLatest = (ImageButton) view.findViewById(R.id.fragment_latest_tab);
		tabStrategy = (ImageButton) view.findViewById(R.id.fragment_strategy_tab);
		tabVideo = (ImageButton) view.findViewById(R.id.fragment_video_tab);
		tabForum = (ImageButton) view.findViewById(R.id.fragment_forum_tab);

		bannerLayout = (LinearLayout) view.findViewById(R.id.list_cell_banner);
	}

	private void initBanner(View view) {
		// The adapter and the carousel read the activity's banners list, which starts empty;
		// refreshBanner pushes later contents.
		bannerAdapter = new BannerAdapter(homeActivity, homeActivity.banners, bannerTitle);
		bannerLayout.invalidate();
		viewFlow.setAdapter(bannerAdapter);
		// The side buffer and the starting selection both use the banner count: 4 banners give a
		// buffer of 4 and a start at index 4.
		viewFlow.setSideBuffer(homeActivity.banners.size());
		viewFlow.setFlowIndicator(bannerIndicator);
		viewFlow.setSelection(homeActivity.banners.size());
		// The carousel advances on its own every 6000 ms.
		viewFlow.setTimeSpan(6000);
		viewFlow.startAutoFlow();

		// The title shows the first banner only when at least one banner exists; otherwise it
		// keeps its layout text.
		if (homeActivity.banners == null || homeActivity.banners.size() == 0) {
		} else {
			bannerTitle.setText(homeActivity.banners.get(0).title);
		}
		refreshBanner();
	}

	@Override
	public void onLoadMore() {
		new HomeChannelAppendTask(this).execute();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_new_home, null);
		// Taken before the bind and init steps, all of which read homeActivity.
		homeActivity = (HomeActivity) getActivity();
		bindViews(view);
		initBanner(view);
		// Order matters here. Views are bound before use, the worker handler must exist before
		// initTopicList posts to it, and tab clicks are wired last.
		initWorkerThread();
		initTopicList();
		bindTabClicks();
		return view;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		if (refreshReceiver != null)
			homeActivity.unregisterReceiver(refreshReceiver);
		// Quitting the looper drops load messages still queued; a load already running finishes on
		// the thread.
		if (handlerThread != null)
			handlerThread.quit();
	}

	public void refreshBanner() {
		// Pushes the current banner list and sizes the carousel buffer and selection to its count
		// before the indicator redraws.
		bannerAdapter.setBanners(homeActivity.banners);
		viewFlow.setSideBuffer(homeActivity.banners.size());
		viewFlow.setSelection(homeActivity.banners.size());
		bannerIndicator.refreshIndicator();
	}

	@Override
	public void onClick(View v) {
		// Stays 0 for tabs that leave this screen. Only the latest tab sets it, which starts the
		// reload below.
		int type = 0;
		switch (v.getId()) {
			case R.id.menu_switch:
			{
				homeActivity.showSideMenu();
				// Records in HomeActivity's static flag that the menu is now open.
				HomeActivity.menuClosed = false;
				return;
			}
			case R.id.fragment_latest_tab: {
				// Resets the shared channel to id 1 and the latest-topics URL. topicList sees the
				// change because it holds this same object.
				channelInfo.id = 1;
				channelInfo.url = String.format("http://api.bbs.example/TopicList/8807?type=336&order=1&pl=20&dk=%s", MainApp.deviceId);
				type = 1;
			}
				break;
			case R.id.fragment_strategy_tab: {
				Intent intent = new Intent(homeActivity, StrategyActivity.class);
				// Channel ids 2 and 3 decide which header icon StrategyActivity shows. The two
				// URLs differ in type and both use order=3.
				intent.putExtra("channel_id", 2);
				intent.putExtra("channel_url", String.format("http://api.bbs.example/TopicList/8807?type=282&order=3&pl=20&dk=%s", MainApp.deviceId));
				startActivity(intent);
			}
				break;
			case R.id.fragment_video_tab: {
				Intent intent = new Intent(homeActivity, StrategyActivity.class);
				intent.putExtra("channel_id", 3);
				intent.putExtra("channel_url", String.format("http://api.bbs.example/TopicList/8807?type=334&order=3&pl=20&dk=%s", MainApp.deviceId));
				startActivity(intent);
			}
				break;
			case R.id.fragment_forum_tab:
				// Opens the forum board by its id with a fixed title; nothing on this screen
				// reloads.
				BbsHelper.openBoard(homeActivity, "8807", "\u7b11\u50b2\u6c5f\u6e563D");
				break;
		}

		if (type > 0) {
			listView.setVisibility(View.GONE);
			loadingView.setVisibility(View.VISIBLE);
			// Drops a queued load that has not started before queueing a new one, so repeated taps
			// cause one load. The new message carries the same loadToken.
			handler.removeMessages(1);
			handler.obtainMessage(1, loadToken, 0, topicList).sendToTarget();
		}
	}

	@Override
	public void onRefresh() {
		// Pull-to-refresh runs HomeChannelLoadTask, while load-more runs HomeChannelAppendTask.
		new HomeChannelLoadTask(this).execute();
	}

}
