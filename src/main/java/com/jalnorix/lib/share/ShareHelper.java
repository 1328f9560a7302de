/*
 * Sends the page as plain text through a chooser. The text is the title, a space and the url, e.g.
 * Title "News" and Url "u" give "News u".
 */
package com.jalnorix.lib.share;

import android.app.Activity;
import android.content.Intent;

/**
 * Shares a page through Android's own share chooser.
 */
public class ShareHelper {

	public static class ShareInfo {

		public String Title;

		public String Url;
	}

	public static void share(Activity activity, ShareInfo info) {
		Intent send = new Intent(Intent.ACTION_SEND).setType("text/plain");
		send.putExtra(Intent.EXTRA_SUBJECT, info.Title);
		send.putExtra(Intent.EXTRA_TEXT, info.Title + " " + info.Url);
		activity.startActivity(Intent.createChooser(send, "分享到"));
	}
}
