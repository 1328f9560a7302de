/*
 * On a successful mark-read answer, flags that system message read, redraws its list and lowers
 * the shared unread count. A null answer or a non-zero ResultCode changes nothing.
 */
package com.jalnorix.bbs.ui.user;

import com.jalnorix.bbs.app.AppData;
import com.jalnorix.bbs.http.callback.ResponseCallback;
import com.jalnorix.bbs.http.response.GeneralResponse;

/**
 * Once the server has marked the message at the list position read, the row and the unread badge
 * show it.
 */
class MarkReadCallback implements ResponseCallback {

	final SystemMessageClickListener listener;
	final int position;

	MarkReadCallback(SystemMessageClickListener listener, int position) {
		this.listener = listener;
		this.position = position;
	}

	@Override
	public void onResponse(Object response) {
		if (response == null || ((GeneralResponse) response).ResultCode != 0) {
			return;
		}
		// List indexes run one behind position: a row reported at position 3 is List entry 2.
		listener.response.List.get(position - 1).HasRead = "true";
		listener.owner.activity.adapter.notifyDataSetChanged();
		// Clamped at zero, so a count already at 0 stays 0 instead of going negative.
		AppData.messageNotifier.setUnreadCount(Math.max(0, AppData.messageNotifier.getUnreadCount() - 1));
		AppData.messageNotifier.notifyChanged();
	}
}
