/*
 * Session helpers on top of UiUtils: a board refresh after sign-in and a broadcast that carries a
 * map of extras.
 */
package com.jalnorix.bbs.app;

import android.content.Context;
import android.content.Intent;

import com.jalnorix.bbs.common.UiUtils;

import java.io.Serializable;
import java.util.Map;

public class AppUtils extends UiUtils {

	/** After a sign-in: the forum's main screen goes to the given tab and reloads. */
	public static void updateState(Context context, int tab) {
		AppData.needRefresh = true;
		if (AppData.mainUi != null) {
			AppData.mainUi.setCurrentTab(tab);
			AppData.mainUi.refresh();
		}
	}

	/**
	 * Every non-null value must be Serializable, or the cast throws ClassCastException; a null map
	 * throws before anything is sent.
	 */
	public static void sendBroadcastWithExtras(Context context, String action, Map<String, Object> extras) {
		Intent intent = new Intent(action);
		for (Map.Entry<String, Object> extra : extras.entrySet()) {
			intent.putExtra(extra.getKey(), (Serializable) extra.getValue());
		}
		context.sendBroadcast(intent);
	}
}
