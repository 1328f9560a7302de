/*
 * Logs the exception and its stack trace under one tag, printing "null" for a missing message.
 */
package com.liux.app.util;

import android.util.Log;

public class ErrorLogger {

	public static void log(Exception e) {
		Log.e("ErrorLogger", String.valueOf(e.getMessage()), e);
	}
}
