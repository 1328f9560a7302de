/*
 * Closes the comment popup first, then asks the activity to open the reply screen for the chosen
 * comment, so the popup never stays over the new screen.
 */
package com.jalnorix.bbs.ui;

import android.view.View;

import com.jalnorix.bbs.db.entity.Replay;

/**
 * "Reply" in a comment's popup: opens the reply screen for that comment.
 */
class CommentReplyClickListener implements View.OnClickListener {

	final ForumInfoActivity2 activity;
	final Replay replay;

	CommentReplyClickListener(ForumInfoActivity2 activity, Replay replay) {
		this.activity = activity;
		this.replay = replay;
	}

	@Override
	public void onClick(View v) {
		activity.popupWindow.dismiss();
		activity.openReplay(replay);
	}
}
