/*
 * Shows one board's topics. The board id comes from the activity's "id" extra and the current page
 * is sent with it in a POST to the TopicList endpoint. onActivityCreated builds the adapter, hooks
 * the activity's post button and starts the first load. onResponse replaces the list with the
 * returned topics and keeps the whole answer, so the post button can hand its UserStatu to the
 * publish screen. A publish that comes back with RESULT_OK triggers load again, so the new topic
 * appears.
 */
package com.jalnorix.bbs.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.ListFragment;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.jalnorix.bbs.R;

import com.jalnorix.bbs.http.api.UserApi;
import com.jalnorix.bbs.http.callback.ResponseCallback;
import com.jalnorix.bbs.http.response.ForumInfoListResponse;
import com.jalnorix.bbs.http.response.ForumInfoListResponse.ForumInfo;
import com.jalnorix.bbs.util.BbsHelper;
import com.jalnorix.lib.util.ToastUtils;
import com.jalnorix.lib.util.Tools;

import java.util.Collections;

/**
 * The board's topics, a page at a time, from the board given by the activity's extra "id"; a tap
 * opens a topic, the activity's post button opens the publish screen.
 */
public class ForumListFragment extends ListFragment implements ResponseCallback, View.OnClickListener {

	/**
	 * Request code that lets onActivityResult recognise the publish screen's answer among other
	 * results.
	 */
	static final int PUBLISH = 1;

	/**
	 * Last successful answer. It stays null until one arrives, and until then the publish screen
	 * gets a null "data" extra.
	 */
	private ForumInfoListResponse board;

	/**
	 * Sent as the "page" form field with every load. As an int field it is 0 until something sets
	 * it.
	 */
	int page;

	private ArrayAdapter<ForumInfo> adapter;

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// The adapter must exist before load is called, because onResponse fills it.
		adapter = new ArrayAdapter<ForumInfo>(getActivity(), android.R.layout.simple_list_item_1);
		setListAdapter(adapter);
		getActivity().findViewById(R.id.btn_board_post).setOnClickListener(this);
		load();
	}

	void load() {
		String boardId = getActivity().getIntent().getStringExtra("id");
		Tools.post(UserApi.BASE_URL + "TopicList/" + boardId,
				Collections.singletonMap("page", String.valueOf(page)), ForumInfoListResponse.class, this);
	}

	@Override
	public void onResponse(Object response) {
		// A null answer means the request failed. The toast is shown, and the current list and
		// board are kept.
		if (response == null) {
			ToastUtils.showRequestFailed(getActivity());
			return;
		}
		board = (ForumInfoListResponse) response;
		// Clearing first makes each answer replace the list instead of appending to it, so a
		// reload after publishing does not show the old topics twice.
		adapter.clear();
		for (ForumInfo topic : board.List) {
			adapter.add(topic);
		}
	}

	@Override
	public void onListItemClick(ListView list, View view, int position, long id) {
		// The tapped position maps straight to the adapter item, and its Id is passed on as a
		// string.
		BbsHelper.openTopic(getActivity(), String.valueOf(adapter.getItem(position).Id));
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(getActivity(), ForumPublishActivity.class);
		intent.putExtra("id", getActivity().getIntent().getStringExtra("id"));
		// The board's UserStatu is forwarded only once an answer has arrived; before that the
		// extra is null.
		intent.putExtra("data", board == null ? null : board.UserStatu);
		startActivityForResult(intent, PUBLISH);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (requestCode == PUBLISH && resultCode == android.app.Activity.RESULT_OK) {
			load();
		}
	}
}
