/*
 * Uses the built-in one-line row, so each topic shows as its ForumInfo's toString(); no getView
 * override changes that.
 */
package com.jalnorix.bbs.ui.user.adapter;

import android.content.Context;
import android.widget.ArrayAdapter;

import com.jalnorix.bbs.http.response.ForumInfoListResponse.ForumInfo;

import java.util.List;

/**
 * A user's topics, one title a row.
 */
public class UserArticlesAdapter extends ArrayAdapter<ForumInfo> {

	public UserArticlesAdapter(List<ForumInfo> topics, Context context) {
		super(context, android.R.layout.simple_list_item_1, topics);
	}
}
