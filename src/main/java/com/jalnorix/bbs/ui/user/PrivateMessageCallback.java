/*
 * Handles the private-message list reply for MsgPrivateDetailActivity. A null reply shows a
 * request-failed toast and leaves the activity untouched; otherwise the message list is stored on
 * the activity and, when it is non-empty, a fresh adapter is bound and the list scrolls to its
 * last row.
 */
package com.jalnorix.bbs.ui.user;

import com.jalnorix.bbs.common.AppGlobals;
import com.jalnorix.bbs.http.callback.ResponseCallback;
import com.jalnorix.bbs.http.response.MessageInfoListResponse;
import com.jalnorix.bbs.ui.adapter.PrivateMessageAdapter;
import com.jalnorix.lib.util.ToastUtils;

class PrivateMessageCallback implements ResponseCallback {

	final MsgPrivateDetailActivity activity;

	PrivateMessageCallback(MsgPrivateDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onResponse(Object response) {
		if (response == null) {
			ToastUtils.showRequestFailed(activity.context);
			return;
		}

		MessageInfoListResponse msgInfoListRes = (MessageInfoListResponse) response;

		// The activity's messages are replaced even when Data is null or empty; in that case no
		// new adapter is built, so any adapter bound earlier stays on screen.
		activity.messages = msgInfoListRes.Data;

		if(activity.messages!=null && activity.messages.size()!=0){
			activity.adapter = new PrivateMessageAdapter(
					activity.context, 
					AppGlobals.userInfo.Id + "", 
					activity.otherUser, 
					activity.messages);
	
			activity.listView.setAdapter(activity.adapter); 
			activity.listView.setSelection(activity.listView.getCount());
		}
		
	}

}
