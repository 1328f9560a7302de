/*
 * Turns the system message list answer into the screen's list. A null answer only shows the
 * failed-request toast. Otherwise the response's List goes into a plain ArrayAdapter stored on the
 * activity, and row taps go to a SystemMessageClickListener given this callback and the whole
 * response.
 */
package com.jalnorix.bbs.ui.user;

import android.widget.ArrayAdapter;

import com.jalnorix.bbs.http.callback.ResponseCallback;
import com.jalnorix.bbs.http.response.SystemMessageListResponse;
import com.jalnorix.bbs.http.response.SystemMessageListResponse.SystemMessage;
import com.jalnorix.lib.util.ToastUtils;

/**
 * Fills the system message list and lets a tap read an entry.
 */
class SystemMessageListCallback implements ResponseCallback {

	final SystemMessageActivity activity;

	SystemMessageListCallback(SystemMessageActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onResponse(Object response) {
		if (response == null) {
			ToastUtils.showRequestFailed(activity.context);
			return;
		}
		SystemMessageListResponse messages = (SystemMessageListResponse) response;
		// Each row shows its SystemMessage's toString() in a built-in single-line layout.
		activity.adapter = new ArrayAdapter<SystemMessage>(activity.context, android.R.layout.simple_list_item_1,
				messages.List);
		activity.listView.setAdapter(activity.adapter);
		activity.listView.setOnItemClickListener(new SystemMessageClickListener(this, messages));
	}
}
