/*
 * Refreshes HomeFragment's topic list in the background and turns the outcome into a code that the
 * UI thread acts on.
 */
package com.raldatix.xajh.app;

import android.os.AsyncTask;

import com.liux.app.util.UiUtils;

class HomeChannelLoadTask extends AsyncTask<Void, Integer, Integer> {
	
	private final HomeFragment fragment;
	
	HomeChannelLoadTask(HomeFragment fragment){
		this.fragment = fragment;
	}

	@Override
	protected Integer doInBackground(Void... params) {
		// True becomes 1, which redraws the list from topicList; false becomes 0, which shows the
		// list's no-update state.
		if (fragment.topicList.refresh()) {
			return 1;
		}else {
			return 0;
		}
	}

	@Override
	protected void onPostExecute(Integer result) {
		// Ends the pull-to-refresh state before any branch runs.
		fragment.listView.onRefreshComplete();

		switch (result) {
		case -1:
			UiUtils.showToast(fragment.homeActivity, fragment.getString(R.string.msg_refresh_fail));
			break;
		case 0:
			fragment.listView.showNoUpdate();
			break;
		case 1:
			fragment.topicAdapter.setTopicList(fragment.topicList);
			break;
		default:
			break;
		}
	}

}
