/*
 * Renders each message of a conversation as "sender：content" in simple_list_item_1 rows. The
 * sender is either the signed-in user, shown as 我, or the given other user's name.
 */
package com.jalnorix.bbs.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.jalnorix.bbs.http.response.MessageInfoListResponse.MessageInfo;

import java.util.List;

/**
 * A conversation: each message under its sender, "我" for the signed-in user.
 */
public class PrivateMessageAdapter extends ArrayAdapter<MessageInfo> {

	private final String myId;
	private final String otherUser;

	public PrivateMessageAdapter(Context context, String myId, String otherUser, List<MessageInfo> messages) {
		super(context, android.R.layout.simple_list_item_1, messages);
		this.myId = myId;
		this.otherUser = otherUser;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// The base adapter inflates simple_list_item_1, which is a TextView, so the cast holds;
		// its default text is then overwritten.
		TextView row = (TextView) super.getView(position, convertView, parent);
		MessageInfo message = getItem(position);
		// FromUserId is turned into a string before it is compared with myId. For example, myId
		// "5" and FromUserId 5 gives 我.
		String sender = myId.equals(String.valueOf(message.FromUserId)) ? "我" : otherUser;
		row.setText(sender + "：" + message.Content);
		return row;
	}
}
