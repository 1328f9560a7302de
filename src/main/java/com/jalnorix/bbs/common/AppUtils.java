/*
 * Adds a log shortcut under the fixed tag "bbs" and a dip-to-pixel conversion to the AppUtils
 * chain.
 */
package com.jalnorix.bbs.common;

import android.content.Context;

import com.jalnorix.lib.util.DensityUtils;

public class AppUtils extends com.jalnorix.bbs.app.AppUtils {

	public static void log(String message) {
		log("bbs", message);
	}

	public static int dip2px(Context context, float dip) {
		return DensityUtils.dip2px(context, dip);
	}
}
