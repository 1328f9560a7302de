/*
 * Loads the next page of HomeFragment's topics in the background, then on the UI thread ends the
 * load-more state and reports the result in a toast.
 */
package com.raldatix.xajh.app;

import android.os.AsyncTask;

import com.liux.app.util.UiUtils;

class HomeChannelAppendTask extends AsyncTask<Void, Integer, Boolean>{
	
	private final HomeFragment fragment;
	
	HomeChannelAppendTask(HomeFragment fragment){
		this.fragment = fragment;
	}
	
	@Override
	protected Boolean doInBackground(Void... params) {
		return fragment.topicList.loadNextPage();
	}

	@Override
	protected void onPostExecute(Boolean result) {
		// Runs first, so the list leaves its loading state whatever the outcome.
		fragment.listView.onLoadMoreComplete();
		// False means the load failed; on success the list is redrawn and the count shown only
		// when appendedCount is positive, otherwise the no-more message appears.
		if (!result) {
			UiUtils.showToast(fragment.homeActivity, fragment.getString(R.string.msg_append_fail));
		}else if (fragment.topicList.appendedCount > 0) {
			fragment.topicAdapter.setTopicList(fragment.topicList);
			UiUtils.showToast(fragment.homeActivity, fragment.getString(R.string.msg_load_more_success, fragment.topicList.appendedCount));
		}else {
			UiUtils.showToast(fragment.homeActivity, fragment.getString(R.string.msg_load_more_none));
		}
	}

}
