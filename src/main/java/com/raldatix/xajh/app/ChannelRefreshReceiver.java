/*
 * Applies channel-refresh broadcasts to a HomeFragment's topic list.
 */
package com.raldatix.xajh.app;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class ChannelRefreshReceiver extends BroadcastReceiver{
	
	private final HomeFragment fragment;
	
	public ChannelRefreshReceiver(HomeFragment fragment){
		this.fragment = fragment;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		// A missing position extra reads as -1, which reloads the whole list into the adapter; any
		// other value only moves the selection.
		int pos = intent.getIntExtra("position", -1);
		// Broadcasts that arrive before topicAdapter exists are dropped.
		if (fragment.topicAdapter != null) {
			if (pos == -1) {
				fragment.topicAdapter.setTopicList(fragment.topicList);
			}else {
				fragment.topicAdapter.setSelectedPosition(pos);
			}
		}
	}
	
}
