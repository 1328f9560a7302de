/*
 * Starts forum screens from any Context by explicit Intent. A board opens ForumListActivity and a
 * topic opens ForumInfoActivity2, each given its values as String extras.
 */
package com.jalnorix.bbs.util;

import android.content.Context;
import android.content.Intent;

import com.jalnorix.bbs.ui.ForumInfoActivity2;
import com.jalnorix.bbs.ui.ForumListActivity;

/**
 * Entry points into the forum from the rest of the app.
 */
public class BbsHelper {

	/** Opens the board's screen, the forum's main screen, with extras "id" and "name". */
	public static void openBoard(Context context, String boardId, String name) {
		Intent intent = new Intent(context, ForumListActivity.class);
		// Ids travel as strings, so the target screen must read "id" with getStringExtra, not
		// getIntExtra.
		intent.putExtra("id", boardId);
		intent.putExtra("name", name);
		context.startActivity(intent);
	}

	/** Opens the topic's screen with the extra "id". */
	public static void openTopic(Context context, String id) {
		Intent intent = new Intent(context, ForumInfoActivity2.class);
		intent.putExtra("id", id);
		context.startActivity(intent);
	}
}
