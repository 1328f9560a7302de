/*
 * Shows short toasts: a given text, or one of two fixed texts for a failed request and a failed
 * operation.
 */
package com.jalnorix.lib.util;

import android.content.Context;
import android.widget.Toast;

public class ToastUtils {

	public static void show(Context context, String message) {
		Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
	}

	public static void showRequestFailed(Context context) {
		show(context, "请求失败，请检查网络");
	}

	public static void showError(Context context) {
		show(context, "操作失败，请稍后再试");
	}
}
