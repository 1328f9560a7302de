/*
 * Runs StrategyActivity's expiry-checked refresh in the background and, when it returns true,
 * redraws the list from topicList.
 */
package com.raldatix.xajh.app;

import android.os.AsyncTask;

class StrategyDataRefreshTask extends AsyncTask<Void, Integer, Boolean> {
	
	private final StrategyActivity activity;
	
	StrategyDataRefreshTask(StrategyActivity activity){
		this.activity = activity;
	}

	@Override
	protected Boolean doInBackground(Void... params) {
		return activity.refreshIfExpired();
	}

	@Override
	protected void onPostExecute(Boolean result) {
		if (result) {
			activity.adapter.setTopicList(activity.topicList);
		}
	}

}
