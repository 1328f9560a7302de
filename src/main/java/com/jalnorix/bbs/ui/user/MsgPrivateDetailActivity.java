/*
 * Opens a private conversation. The header shows the "nickname" extra as its title, and its back
 * button closes the screen. The messages for the "userid" extra are then fetched through UserApi
 * and handed to PrivateMessageCallback. When AppData.userInfo is not loaded yet, the fetch runs
 * only after UserInfoRequest has loaded it.
 */
package com.jalnorix.bbs.ui.user;

import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ListView;

import com.jalnorix.bbs.R;
import com.jalnorix.bbs.app.AppData;
import com.jalnorix.bbs.http.api.UserApi;
import com.jalnorix.bbs.http.request.UserInfoRequest;
import com.jalnorix.bbs.http.response.MessageInfoListResponse.MessageInfo;
import com.jalnorix.bbs.ui.BaseActivity;
import com.jalnorix.bbs.ui.adapter.PrivateMessageAdapter;
import com.jalnorix.bbs.widget.MyHeaderChildLayout;

import java.util.List;

/**
 * 私信: the conversation with the user given by the extras "userid" and "nickname".
 */
public class MsgPrivateDetailActivity extends BaseActivity {

	ListView listView;
	String otherUser;
	List<MessageInfo> messages;
	PrivateMessageAdapter adapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.forum_msg_private_detail);
		otherUser = getIntent().getStringExtra("nickname");
		listView = (ListView) findView(R.id.lv);
		MyHeaderChildLayout header = (MyHeaderChildLayout) findView(R.id.header);
		header.setTitleText(otherUser);
		header.setBtnBackOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		if (AppData.userInfo != null) {
			loadMessages();
			// Returning here keeps the user info request below from also running and loading the
			// messages a second time.
			return;
		}
		// The messages are told apart by the signed-in user's id, so the user info comes first.
		new UserInfoRequest(context).loadUserInfo(new Runnable() {
			@Override
			public void run() {
				loadMessages();
			}
		});
	}

	void loadMessages() {
		// The extra is read again on each call; a missing "userid" asks for id 0.
		new UserApi(context).getPrivateMessages(getIntent().getIntExtra("userid", 0),
				new PrivateMessageCallback(this));
	}
}
