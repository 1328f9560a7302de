/*
 * activityClass must be set before the first open. The NEW_TASK flag lets open start the screen
 * from any Context, including one that is not an Activity.
 */
package com.liux.app;

import android.content.Context;
import android.content.Intent;

/**
 * Opens an article url in the screen the app names (initConfig sets ArticleActivity2).
 */
public class ArticleOpener {

	public static Class<?> activityClass;

	public static void open(Context context, String url) {
		Intent intent = new Intent(context, activityClass);
		intent.putExtra("url", url);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
	}
}
