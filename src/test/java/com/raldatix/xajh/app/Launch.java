/*
 * Walks the launcher path the way HomeScreensTest.startHome does and prints what the home screen
 * holds instead of asserting it.
 */
package com.raldatix.xajh.app;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.liux.app.json.TopicListInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The README's run command: Robolectric as the host starts the launcher activity, follows it to the
 * home screen and prints what that screen shows. Not part of the test suite (run with -Dtest=Launch).
 */
@RunWith(RobolectricTestRunner.class)
public class Launch {

	@Test
	public void run() throws Exception {
		MainActivity main = Robolectric.setupActivity(MainActivity.class);
		Intent next = shadowOf(main).getNextStartedActivity();
		HomeActivity home = Robolectric.buildActivity(HomeActivity.class, next).setup().get();
		// This polls for up to 20 s of wall-clock time, sleeping 50 ms and idling the main looper
		// each round. Unlike await, it never fails on a timeout and prints whatever has loaded by
		// then.
		long end = System.currentTimeMillis() + 20000;
		while (System.currentTimeMillis() < end && (home.homeFragment == null || home.adInfo == null
				|| home.homeFragment.listView.getVisibility() != View.VISIBLE)) {
			Thread.sleep(50);
			shadowOf(Looper.getMainLooper()).idle();
		}
		// getShortClassName gives the class name with a leading dot when the class lies in the
		// component's own package.
		System.out.println("== " + home.getString(R.string.app_name) + " / " + next.getComponent().getShortClassName());
		for (int i = 0; i < home.banners.size(); i++) {
			System.out.println("banner: " + home.banners.get(i).title + " -> " + home.banners.get(i).url);
		}
		System.out.println("ad: " + (home.adInfo == null ? "none" : home.adInfo.url));
		TopicAdapter topics = home.homeFragment.topicAdapter;
		for (int i = 0; i < topics.getCount(); i++) {
			TopicListInfo topic = (TopicListInfo) topics.getItem(i);
			System.out.println("topic " + topic.Id + ": " + topic.Title + " (" + topic.CreatedBy.Nickname + ")");
		}
	}
}
