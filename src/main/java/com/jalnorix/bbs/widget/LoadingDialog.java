/*
 * Keeps at most one progress dialog in a static field. Each show dismisses the previous one first,
 * and dismiss closes and forgets the current one, doing nothing when none exists.
 */
package com.jalnorix.bbs.widget;

import android.app.ProgressDialog;
import android.content.Context;

import com.jalnorix.bbs.R;

/**
 * The one "please wait" dialog of the forum screens.
 */
public class LoadingDialog {

	private static ProgressDialog dialog;

	public static void show(Context context) {
		show(context, R.string.later);
	}

	public static void show(Context context, int messageId) {
		showMessage(context, context.getString(messageId));
	}

	public static void showMessage(Context context, String message) {
		dismiss();
		dialog = new ProgressDialog(context);
		dialog.setMessage(message);
		// Not cancelable, so only a dismiss call closes it.
		dialog.setCancelable(false);
		dialog.show();
	}

	public static void dismiss() {
		if (dialog != null) {
			if (dialog.isShowing()) {
				dialog.dismiss();
			}
			dialog = null;
		}
	}
}
