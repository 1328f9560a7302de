/*
 * Each getInstance call wraps the same private preferences file in a new object. putString writes
 * with commit, which saves before returning, and getString gives null for a key never stored.
 */
package com.jalnorix.lib.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The forum's stored settings (login name, access key), in the preferences file "forum".
 */
public class PreferenceUtils {

	private final SharedPreferences preferences;

	private PreferenceUtils(Context context) {
		preferences = context.getSharedPreferences("forum", Context.MODE_PRIVATE);
	}

	public static PreferenceUtils getInstance(Context context) {
		return new PreferenceUtils(context);
	}

	public void putString(String key, String value) {
		preferences.edit().putString(key, value).commit();
	}

	public String getString(String key) {
		return preferences.getString(key, null);
	}
}
