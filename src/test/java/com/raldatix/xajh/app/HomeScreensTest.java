/*
 * Drives the app under Robolectric from the launcher activity to the home screen and the
 * channel-list screen, and checks what each shows and which activity its controls start. startHome
 * is the shared entry point: it runs MainActivity, takes the intent that activity started, builds
 * HomeActivity from that intent and waits until the home fragment's list is visible. The
 * observable results are started intents, the latest toast, adapter change notifications and the
 * sliding menu's state. The main looper is idled by hand so that posted and broadcast work runs
 * before each assertion.
 */
package com.raldatix.xajh.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.database.DataSetObserver;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import com.jalnorix.bbs.ForumTestSupport;
import com.jalnorix.bbs.ui.ForumInfoActivity2;
import com.jalnorix.bbs.ui.ForumListActivity;
import com.liux.app.ArticleActivity2;
import com.liux.app.MainApp;
import com.liux.app.util.BaseConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/**
 * The app from its launcher: home with banners, ad, topic list and tabs, and the channel list.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeScreensTest extends ForumTestSupport {

	/** Starts the app as its launcher does and returns the home screen once its list is shown. */
	HomeActivity startHome() throws Exception {
		// setupActivity runs create, start and resume, so MainActivity must already have started
		// its next screen and called finish by the time it returns.
		MainActivity main = Robolectric.setupActivity(MainActivity.class);
		// This pops the intent MainActivity started; HomeActivity is built from it so that it gets
		// the same extras the launcher path gives it.
		Intent home = shadowOf(main).getNextStartedActivity();
		assertTrue(main.isFinishing());
		HomeActivity activity = Robolectric.buildActivity(HomeActivity.class, home).setup().get();
		// homeFragment and loadingView are tested first, and the && stops early, so the visibility
		// read never runs on a null fragment.
		await(() -> activity.homeFragment != null && activity.homeFragment.loadingView != null
				&& activity.homeFragment.listView.getVisibility() == View.VISIBLE);
		return activity;
	}

	/**
	 * Each item is cast to TopicListInfo, so an adapter holding other item types throws
	 * ClassCastException; titles keep the adapter's position order.
	 */
	static java.util.List<String> titles(TopicAdapter adapter) {
		java.util.List<String> titles = new java.util.ArrayList<>();
		for (int i = 0; i < adapter.getCount(); i++) {
			titles.add(((com.liux.app.json.TopicListInfo) adapter.getItem(i)).Title);
		}
		return titles;
	}

	/**
	 * The count is a one-element array because the anonymous observer can only capture an
	 * effectively final local; callers read count[0] after idling. The value returned is the count
	 * at registration, which the callers ignore.
	 */
	static int observeChanges(android.widget.BaseAdapter adapter, int[] count) {
		adapter.registerDataSetObserver(new DataSetObserver() {
			@Override
			public void onChanged() {
				count[0]++;
			}
		});
		return count[0];
	}

	@Test
	public void launchShowsHomeWithTopicsBannersAndAd() throws Exception {
		HomeActivity home = startHome();
		// MainApp.deviceId is also embedded in the channel URL that the channel-list test builds.
		assertFalse(MainApp.deviceId.isEmpty());
		assertEquals("com.raldatix.xajh.app.action.ChannelView_Refresh", BaseConfig.actionChannelRefresh);
		HomeFragment fragment = home.homeFragment;
		assertTrue(fragment.topicAdapter.getCount() >= 2);
		assertTrue(titles(fragment.topicAdapter).contains("跨服战活动开启"));

		await(() -> fragment.bannerAdapter.getCount() == 2 && home.adInfo != null);
		// The toggle's tag, keyed by its own id, must read "loaded" before the click; the click
		// then starts ArticleActivity2 with the ad's url as the "url" extra.
		await(() -> "loaded".equals(home.menuToggle.getTag(home.menuToggle.getId())));
		home.menuToggle.performClick();
		Intent article = shadowOf(home).getNextStartedActivity();
		assertEquals(ArticleActivity2.class.getName(), article.getComponent().getClassName());
		assertEquals(home.adInfo.url, article.getStringExtra("url"));

		// This advances the looper clock 1.5 s so delayed posts run; by then contentView is
		// hidden. MENU then opens the sliding menu, the first BACK closes it, and a second BACK
		// makes the content shown again.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
		assertFalse(home.contentView.isShown());
		home.onKeyDown(KeyEvent.KEYCODE_MENU, null);
		assertTrue(home.slidingMenu.isMenuOpen());
		home.onKeyDown(KeyEvent.KEYCODE_BACK, null);
		assertFalse(home.slidingMenu.isMenuOpen());
		home.onKeyDown(KeyEvent.KEYCODE_BACK, null);
		assertTrue(home.contentView.isShown());

		// The touch point is 5 px below the banner's bottom, so the banner is not under it. A
		// fling starting at x=10 is accepted at velocityX 1200 and refused at 900, and one
		// starting at mid-width is refused even at 1200. The threshold therefore lies between 900
		// and 1200, and the fling must begin near the left edge.
		SwipeBackDetector swipe = new SwipeBackDetector(home);
		int below = home.homeFragment.bannerContainer.getBottom() + 5;
		MotionEvent edge = MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, below, 0);
		MotionEvent middle = MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, home.displayMetrics.widthPixels / 2, below, 0);
		assertTrue(swipe.onFling(edge, edge, 1200, 0));
		assertFalse(swipe.onFling(edge, edge, 900, 0));
		assertFalse(swipe.onFling(middle, middle, 1200, 0));
	}

	@Test
	public void homeListRefreshesLoadsMoreAndOpensATopic() throws Exception {
		HomeFragment fragment = startHome().homeFragment;
		// A refresh with nothing new toasts 暂无更新 ("no updates yet").
		fragment.onRefresh();
		await(() -> "暂无更新".equals(ShadowToast.getTextOfLatestToast()));
		// The fragment's TopicListModel keeps its ChannelInfo in a private field, so reflection is
		// used to edit the URL that the next page request will use.
		java.lang.reflect.Field channel = TopicListModel.class.getDeclaredField("channel");
		channel.setAccessible(true);
		com.liux.app.json.ChannelInfo info = (com.liux.app.json.ChannelInfo) channel.get(fragment.topicList);
		// With pl=1, load-more brings exactly one topic (toast "新加载了1条"); after pl=20 is put back,
		// the next load-more reports 没有更多了 ("no more").
		info.url = info.url.replace("pl=20", "pl=1");
		fragment.onLoadMore();
		await(() -> "新加载了1条".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(fragment.topicList.getCount(), fragment.topicAdapter.getCount());
		info.url = info.url.replace("pl=1", "pl=20");
		fragment.onLoadMore();
		await(() -> "没有更多了".equals(ShadowToast.getTextOfLatestToast()));

		// The header views take the first positions, so row is the list position of adapter item
		// 0; the started ForumInfoActivity2 must carry that topic's Id as the string extra "id".
		int row = fragment.listView.getHeaderViewsCount();
		View view = fragment.listView.getAdapter().getView(row, null, fragment.listView);
		fragment.listView.performItemClick(view, row, row);
		Intent topic = shadowOf(fragment.homeActivity).getNextStartedActivity();
		assertEquals(ForumInfoActivity2.class.getName(), topic.getComponent().getClassName());
		assertEquals(String.valueOf(((com.liux.app.json.TopicListInfo) fragment.topicAdapter.getItem(0)).Id),
				topic.getStringExtra("id"));
	}

	@Test
	public void tabsOpenChannelsAndTheBoard() throws Exception {
		HomeActivity home = startHome();
		// The strategy tab opens StrategyActivity with channel_id 2 and a type=282 URL; the video
		// tab opens it with channel_id 3 and type=334.
		int[] ids = { R.id.fragment_strategy_tab, R.id.fragment_video_tab };
		for (int i = 0; i < 2; i++) {
			home.findViewById(ids[i]).performClick();
			Intent channel = shadowOf(home).getNextStartedActivity();
			assertEquals(StrategyActivity.class.getName(), channel.getComponent().getClassName());
			assertEquals(i + 2, channel.getIntExtra("channel_id", 0));
			assertTrue(channel.getStringExtra("channel_url").contains(i == 0 ? "type=282" : "type=334"));
		}
		// The forum tab opens board "8807", menu_switch opens the sliding menu, and the latest tab
		// shows the loading view until the list returns.
		home.findViewById(R.id.fragment_forum_tab).performClick();
		Intent board = shadowOf(home).getNextStartedActivity();
		assertEquals(ForumListActivity.class.getName(), board.getComponent().getClassName());
		assertEquals("8807", board.getStringExtra("id"));
		home.findViewById(R.id.menu_switch).performClick();
		assertTrue(home.slidingMenu.isMenuOpen());
		home.findViewById(R.id.fragment_latest_tab).performClick();
		assertEquals(View.VISIBLE, home.homeFragment.loadingView.getVisibility());
		await(() -> home.homeFragment.listView.getVisibility() == View.VISIBLE);
	}

	@Test
	public void channelListRefreshesThenUsesItsCacheAndClosesOnFling() throws Exception {
		Robolectric.setupActivity(MainActivity.class);
		Intent intent = new Intent(app, StrategyActivity.class).putExtra("channel_id", 2).putExtra("channel_url",
				"http://api.bbs.example/TopicList/8807?type=282&order=3&pl=20&dk=" + MainApp.deviceId);
		StrategyActivity first = Robolectric.buildActivity(StrategyActivity.class, intent).setup().get();
		// For a channel that is not a search, the first icon is shown and the second is hidden.
		assertEquals(View.VISIBLE, first.firstIcon.getVisibility());
		assertEquals(View.GONE, first.secondIcon.getVisibility());
		await(() -> first.listView.getVisibility() == View.VISIBLE);
		first.onRefresh();
		// This polls the model count for up to 500 × 20 ms, that is 10 s, without idling the
		// looper; the await below then idles until the first title is filled in.
		for (int i = 0; i < 500 && first.topicList.getCount() != 2; i++) {
			Thread.sleep(20);
		}
		first.listView.layout(0, 0, 480, 800);
		await(() -> first.topicList.getCount() == 2 && first.topicList.getTopic(0).Title != null);

		// A second screen built from the same intent must reach two titled topics with an
		// unexpired cache, without any refresh call.
		StrategyActivity second = Robolectric.buildActivity(StrategyActivity.class, intent).setup().get();
		await(() -> second.topicList.getCount() == 2 && second.topicList.getTopic(0).Title != null);
		await(() -> !second.topicList.isCacheExpired());

		int[] changes = new int[1];
		observeChanges(second.adapter, changes);
		// One broadcast carries position 1 and one carries no position; together they must cause
		// exactly two change notifications on the adapter. idle() delivers the queued broadcasts
		// before the count is read.
		app.sendBroadcast(new Intent(BaseConfig.actionChannelRefresh).putExtra("position", 1));
		app.sendBroadcast(new Intent(BaseConfig.actionChannelRefresh));
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(2, changes[0]);

		second.findViewById(R.id.back).performClick();
		assertTrue(second.isFinishing());
		// Null events are enough here. velocityX 1600 passes and 1400 fails, so the threshold lies
		// between them; a velocityY of -600 vetoes even 1600.
		FlingListener fling = new FlingListener(first);
		assertTrue(fling.onFling(null, null, 1600, 100));
		assertFalse(fling.onFling(null, null, 1400, 100));
		assertFalse(fling.onFling(null, null, 1600, -600));
	}

	@Test
	public void searchModeLoadsTheUrlsPageWithoutRefreshing() throws Exception {
		Robolectric.setupActivity(MainActivity.class);
		// In search mode no channel_id is given. The page at the URL (pl=1) is appended once
		// instead of refreshed, and the first icon is hidden.
		Intent intent = new Intent(app, StrategyActivity.class).putExtra("is_search", true).putExtra("channel_url",
				"http://api.bbs.example/TopicList/8807?type=336&pl=1");
		StrategyActivity search = Robolectric.buildActivity(StrategyActivity.class, intent).setup().get();
		await(() -> search.topicList.appendedCount == 1);
		assertEquals(1, search.topicList.getCount());
		assertEquals(1, search.adapter.getCount());
		assertEquals(View.GONE, search.firstIcon.getVisibility());
	}

	@Test
	public void homeRefreshBroadcastRebindsAndOfflineStartSaysSo() throws Exception {
		HomeActivity home = startHome();
		int[] changes = new int[1];
		observeChanges(home.homeFragment.topicAdapter, changes);
		// A refresh broadcast for position 0 rebinds the home adapter exactly once.
		app.sendBroadcast(new Intent(BaseConfig.actionChannelRefresh).putExtra("position", 0));
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(1, changes[0]);

		// With no active network, a fresh HomeActivity must toast msg_network_error.
		shadowOf(app.getSystemService(android.net.ConnectivityManager.class)).setActiveNetworkInfo(null);
		Robolectric.buildActivity(HomeActivity.class).setup();
		await(() -> app.getString(R.string.msg_network_error).equals(ShadowToast.getTextOfLatestToast()));
	}

	@Test
	public void modelRules() throws Exception {
		Robolectric.setupActivity(MainActivity.class);
		com.liux.app.json.ChannelInfo channel = new com.liux.app.json.ChannelInfo();
		channel.id = 77;
		channel.url = "http://api.bbs.example/TopicList/8807?type=334&pl=1";
		TopicListModel model = new TopicListModel(app, channel);
		assertFalse(model.isCacheExpired());
		assertFalse(model.loadFromCache());
		assertTrue(model.refresh());
		assertEquals(1, model.getCount());
		assertFalse(model.refresh());
		assertTrue(model.loadFromCache());
		assertTrue(model.isCacheExpired());

		// The next page succeeds with nothing appended and page 1. With an unknown list URL,
		// loadNextPage returns false and page stays 1.
		assertTrue(model.loadNextPage());
		assertEquals(0, model.appendedCount);
		assertEquals(1, model.page);

		channel.url = "http://api.bbs.example/no-such-list?x=1";
		assertFalse(model.loadNextPage());
		assertEquals(1, model.page);
	}
}
