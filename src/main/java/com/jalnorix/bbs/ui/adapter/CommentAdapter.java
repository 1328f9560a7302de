/*
 * Binds each Replay to the item_comment row: author nickname, body with an image-count suffix, and
 * a "more" control that opens the activity's reply popup for that comment.
 */
package com.jalnorix.bbs.ui.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.jalnorix.bbs.R;
import com.jalnorix.bbs.db.entity.Replay;
import com.jalnorix.bbs.ui.ForumInfoActivity2;

import java.util.List;

/**
 * A topic's comments; a comment's "more" opens its reply / report popup.
 */
public class CommentAdapter extends ArrayAdapter<Replay> {

	final ForumInfoActivity2 activity;

	public CommentAdapter(ForumInfoActivity2 activity, List<Replay> replies) {
		super(activity, R.layout.item_comment, replies);
		this.activity = activity;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Reused rows are rebound in full, including a new listener tied to this row's comment.
		View row = convertView != null ? convertView
				: activity.getLayoutInflater().inflate(R.layout.item_comment, parent, false);
		final Replay replay = getItem(position);
		((TextView) row.findViewById(R.id.tv_comment_author)).setText(replay.Author.Nickname);
		// Comments with images get a suffix with the count. For example, two images append "
		// [图片2]"; a null or empty list adds nothing.
		String images = replay.Images == null || replay.Images.isEmpty() ? "" : " [图片" + replay.Images.size() + "]";
		((TextView) row.findViewById(R.id.tv_comment_body)).setText(replay.Body + images);
		row.findViewById(R.id.tv_comment_more).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				activity.showReplyPopup(v, replay);
			}
		});
		return row;
	}
}
