/*
 * Screen helpers over Tools: a bare broadcast, opening a link through a chooser, and returning to
 * the board screen. The chooser and board intents carry FLAG_ACTIVITY_NEW_TASK, so a context that
 * is not an activity can start them.
 */
package com.jalnorix.bbs.common;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.jalnorix.bbs.ui.ForumListActivity;
import com.jalnorix.lib.util.Tools;

public class UiUtils extends Tools {

	public static void sendBroadcast(Context context, String action) {
		context.sendBroadcast(new Intent(action));
	}

	/** Opens the url in a browser the user picks, under the given title. */
	public static void openUrl(Context context, String url, String title) {
		Intent view = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
		context.startActivity(Intent.createChooser(view, title).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
	}

	/**
	 * Brings the forum's main screen (the board) back to the front, closing the screens above it;
	 * starts none when no board is open.
	 */
	public static void openMainTab(Context context, int tab) {
		// The static mainUi stands for an open board; without one, nothing starts.
		if (AppGlobals.mainUi == null) {
			return;
		}
		Intent intent = new Intent(context, ForumListActivity.class);
		intent.putExtra("tab", tab);
		// CLEAR_TOP closes the screens above the board, and SINGLE_TOP hands the tab extra to the
		// running board rather than making a new one.
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP
				| Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
	}
}
