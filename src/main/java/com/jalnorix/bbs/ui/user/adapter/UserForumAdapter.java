/*
 * Uses the built-in one-line item, so each cell shows its Forum's toString(). Unlike the topic
 * adapters, the context comes first here.
 */
package com.jalnorix.bbs.ui.user.adapter;

import android.content.Context;
import android.widget.ArrayAdapter;

import com.jalnorix.bbs.http.response.UserForumResponse.Forum;

import java.util.List;

/**
 * The boards a user joined, one name a cell.
 */
public class UserForumAdapter extends ArrayAdapter<Forum> {

	public UserForumAdapter(Context context, List<Forum> forums) {
		super(context, android.R.layout.simple_list_item_1, forums);
	}
}
