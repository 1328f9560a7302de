package com.jalnorix.bbs.ui;

import android.os.Bundle;
import android.support.v4.app.ListFragment;
import android.widget.ArrayAdapter;

import com.jalnorix.bbs.http.api.UserApi;
import com.jalnorix.bbs.http.callback.ResponseCallback;
import com.jalnorix.bbs.http.response.ForumInfoListResponse;
import com.jalnorix.bbs.http.response.ForumInfoListResponse.ForumInfo;
import com.jalnorix.lib.util.ToastUtils;
import com.jalnorix.lib.util.Tools;

import java.util.Collections;

/**
 * The board's topics, a page at a time, from the board given by the activity's extra "id".
 */
public class ForumListFragment extends ListFragment implements ResponseCallback {

	int page;

	private ArrayAdapter<ForumInfo> adapter;

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		adapter = new ArrayAdapter<ForumInfo>(getActivity(), android.R.layout.simple_list_item_1);
		setListAdapter(adapter);
		load();
	}

	void load() {
		String boardId = getActivity().getIntent().getStringExtra("id");
		Tools.post(UserApi.BASE_URL + "TopicList/" + boardId,
				Collections.singletonMap("page", String.valueOf(page)), ForumInfoListResponse.class, this);
	}

	@Override
	public void onResponse(Object response) {
		if (response == null) {
			ToastUtils.showRequestFailed(getActivity());
			return;
		}
		adapter.clear();
		for (ForumInfo topic : ((ForumInfoListResponse) response).List) {
			adapter.add(topic);
		}
	}
}
