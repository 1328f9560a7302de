/*
 * Opens the topic behind a tapped row. The row's item, fetched through the list's adapter, is cast
 * to ForumInfo, and its numeric Id goes to BbsHelper.openTopic as a string.
 */
package com.jalnorix.bbs.ui.user;

import android.view.View;
import android.widget.AdapterView;

import com.jalnorix.bbs.http.response.ForumInfoListResponse.ForumInfo;
import com.jalnorix.bbs.ui.BaseActivity;
import com.jalnorix.bbs.util.BbsHelper;

/**
 * A tap on a topic row opens that topic.
 */
class UserArticleItemClickListener implements AdapterView.OnItemClickListener {

	final BaseActivity activity;

	UserArticleItemClickListener(BaseActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Any list using this listener must hold ForumInfo items, or the cast throws.
		ForumInfo topic = (ForumInfo) parent.getItemAtPosition(position);
		BbsHelper.openTopic(activity.context, String.valueOf(topic.Id));
	}
}
