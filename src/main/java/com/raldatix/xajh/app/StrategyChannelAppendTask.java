/*
 * Loads the next page of StrategyActivity's topics in the background, then on the UI thread ends
 * the load-more state and reports the result in a toast.
 */
package com.raldatix.xajh.app;

import android.os.AsyncTask;

import com.liux.app.util.UiUtils;

class StrategyChannelAppendTask extends AsyncTask<Void, Integer, Boolean> {
	
	private final StrategyActivity activity;
	
	StrategyChannelAppendTask(StrategyActivity activity){
		this.activity = activity;
	}

	@Override
	protected Boolean doInBackground(Void... params) {
		return activity.topicList.loadNextPage();
	}

	@Override
	protected void onPostExecute(Boolean result) {
		// Runs first, so the list leaves its loading state whatever the outcome.
		activity.listView.onLoadMoreComplete();

		// False means the load failed; on success the list is redrawn and the count shown only
		// when appendedCount is positive, otherwise the no-more message appears.
		if (!result) {
			UiUtils.showToast(activity.context, activity.getString(R.string.msg_append_fail));
		} else if (activity.topicList.appendedCount > 0) {
			activity.adapter.setTopicList(activity.topicList);
			UiUtils.showToast(activity.context, activity.getString(R.string.msg_load_more_success, activity.topicList.appendedCount));
		} else {
			UiUtils.showToast(activity.context, activity.getString(R.string.msg_load_more_none));
		}
	}

}
