/*
 * Passes the channel-refresh broadcast on to a StrategyActivity's list. An intent without a
 * position extra redraws every row, and an intent with one marks that row as selected.
 */
package com.raldatix.xajh.app;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class ChannelReceiver extends BroadcastReceiver {

	final StrategyActivity activity;

	public ChannelReceiver(StrategyActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		// A missing extra reads as -1, which means redraw all rows. A position of 4, for example,
		// selects row 4 instead.
		int position = intent.getIntExtra("position", -1);
		if (activity.adapter != null) {
			if (position == -1) {
				activity.adapter.notifyDataSetChanged();
			} else {
				activity.adapter.setSelectedPosition(position);
			}
		}
	}
}
