/*
 * Routes a link by type: 1 goes to ArticleOpener, and any other value starts a view intent.
 * FLAG_ACTIVITY_NEW_TASK lets a non-activity context start it.
 */
package com.liux.app.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.jalnorix.lib.util.Tools;
import com.liux.app.ArticleOpener;

public class UiUtils extends Tools {

	/** Type 1 opens an article in the app's article screen; any other type opens the page in a browser. */
	public static void openLink(Context context, int type, String url) {
		if (type == 1) {
			ArticleOpener.open(context, url);
		} else {
			context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
		}
	}
}
