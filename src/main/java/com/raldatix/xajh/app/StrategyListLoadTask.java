package com.raldatix.xajh.app;

import android.os.AsyncTask;
import android.view.View;

/**
 * In search mode this fetches the next page. Otherwise it shows cached topics and then starts
 * a refresh if the cache has expired.
 */
class StrategyListLoadTask extends AsyncTask<Void, Integer, Void>{
	
	private final StrategyActivity activity;
	
	StrategyListLoadTask(StrategyActivity activity){
		this.activity = activity;
	}

	@Override
	protected Void doInBackground(Void... params) {
		if (activity.isSearch) {
			activity.topicList.loadNextPage();
		} else {
			activity.topicList.loadFromCache();
		}
		return null;
	}

	@Override
	protected void onPostExecute(Void result) {
		activity.adapter.setTopicList(activity.topicList);
		activity.listView.setVisibility(View.VISIBLE);
		activity.emptyView.setVisibility(View.GONE);
		if (!activity.isSearch) {
			activity.startRefreshIfExpired();
		}
	}

	@Override
	protected void onPreExecute() {
		// The empty view is shown while loading and hidden when loading completes.
		activity.listView.setVisibility(View.GONE);
		activity.emptyView.setVisibility(View.VISIBLE);
	}
	
}
