/*
 * Refreshes StrategyActivity's topic list in the background and turns the outcome into a code that
 * the UI thread acts on.
 */
package com.raldatix.xajh.app;

import android.os.AsyncTask;

import com.liux.app.util.UiUtils;

class StrategyChannelLoadTask extends AsyncTask<Void, Integer, Integer>{
	
	private final StrategyActivity activity;
	
	StrategyChannelLoadTask(StrategyActivity activity){
		this.activity = activity;
	}

	@Override
	protected Integer doInBackground(Void... params) {
		// True becomes 1, which redraws the list from topicList; false becomes 0, which shows the
		// list's no-update state.
		if (activity.topicList.refresh()) {
			return 1;
		} else {
			return 0;
		}
	}

	@Override
	protected void onPostExecute(Integer result) {
		// Ends the pull-to-refresh state before any branch runs.
		activity.listView.onRefreshComplete();

		switch (result) {
		case -1:
			UiUtils.showToast(activity.context, activity.getString(R.string.msg_refresh_fail));
			break;
		case 0:
			activity.listView.showNoUpdate();
			break;
		case 1:
			activity.adapter.setTopicList(activity.topicList);
			break;
		default:
			break;
		}
	}

}
