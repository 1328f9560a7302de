/*
 * Builds the system message screen and starts loading its list at once from onCreate.
 * SystemMessageListCallback fills the list and sets adapter when the answer arrives; the header's
 * back button closes the screen.
 */
package com.jalnorix.bbs.ui.user;

import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ArrayAdapter;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.jalnorix.bbs.R;
import com.jalnorix.bbs.http.api.UserApi;
import com.jalnorix.bbs.http.response.SystemMessageListResponse.SystemMessage;
import com.jalnorix.bbs.ui.BaseActivity;
import com.jalnorix.bbs.widget.MyHeaderChildLayout;

/**
 * 系统消息: the signed-in user's system messages; a tap reads one.
 */
public class SystemMessageActivity extends BaseActivity {

	UserApi messageApi;
	PullToRefreshListView listView;
	/**
	 * Null until the list answer arrives, so anything that redraws the list must run after that.
	 */
	ArrayAdapter<SystemMessage> adapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.forum_msg_system);
		messageApi = new UserApi(context);
		listView = (PullToRefreshListView) findView(R.id.lv);
		((MyHeaderChildLayout) findView(R.id.header)).setBtnBackOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		messageApi.getSystemMessages(new SystemMessageListCallback(this));
	}
}
