/*
 * Item click on the system message list. An unread entry is first marked read through the owner
 * activity's messageApi; then the entry's Url is opened, or, when it has none, its Body is shown
 * in an alert dialog.
 */
package com.jalnorix.bbs.ui.user;

import android.app.AlertDialog;
import android.view.View;
import android.widget.AdapterView;

import com.jalnorix.bbs.common.UiUtils;
import com.jalnorix.bbs.http.response.SystemMessageListResponse;

class SystemMessageClickListener implements AdapterView.OnItemClickListener {

	final SystemMessageListCallback owner;
	final SystemMessageListResponse response;

	SystemMessageClickListener(SystemMessageListCallback owner, SystemMessageListResponse response) {
		this.owner = owner;
		this.response = response;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {

		// 标注为已读
		if (!"true".equals(response.List.get(position - 1).HasRead)) {
			// HasRead is compared with the string "true", so any other value, null included,
			// counts as unread.
			owner.activity.messageApi.markAsRead(response.List.get(position - 1).Id, new MarkReadCallback(this, position));
		}

		// Entries are indexed at position - 1, so the row at position 1 reads List.get(0).
		if (response.List.get(position - 1).Url != null) {
			UiUtils.openUrl(owner.activity.context, response.List.get(position - 1).Url, "系统消息");
		} else {
			// 显示系统消息的内容
			new AlertDialog.Builder(owner.activity.context).setTitle("系统消息")
					.setMessage(response.List.get(position - 1).Body).show();
		}

	}

}
