/*
 * Stand-in for the OpenUDID library (no served package): sync makes a random device id once and
 * keeps it in SharedPreferences; later syncs read it back.
 */
package org.openudid;

import android.content.Context;
import android.content.SharedPreferences;

import java.math.BigInteger;
import java.security.SecureRandom;

public class OpenUDID_manager {

	private static String openUDID;

	public static void sync(Context context) {
		SharedPreferences preferences = context.getSharedPreferences("openudid_prefs", Context.MODE_PRIVATE);
		String id = preferences.getString("openudid", null);
		if (id == null) {
			id = new BigInteger(64, new SecureRandom()).toString(16);
			preferences.edit().putString("openudid", id).commit();
		}
		// Set before sync returns, while OpenUDID's own sync may finish later, after asking other
		// apps.
		openUDID = id;
	}

	public static boolean isInitialized() {
		return openUDID != null;
	}

	public static String getOpenUDID() {
		return openUDID;
	}
}
