/*
 * Stand-in for the analytics service's agent (not rebuilt here): the session calls are accepted
 * and nothing is recorded or sent.
 */
package com.umeng.analytics;

import android.content.Context;

public class MobclickAgent {

	public static void onResume(Context context) {
	}

	public static void onPause(Context context) {
	}
}
