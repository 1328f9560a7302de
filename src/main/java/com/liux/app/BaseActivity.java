/*
 * Base of the portal's screens. addToStack enters a screen into the shared static stack, and
 * onDestroy takes it out again. The other methods are small helpers for long toasts, window set-up
 * and channel logging.
 */
package com.liux.app;

import android.app.Activity;
import android.support.v4.app.FragmentActivity;
import android.util.Log;
import android.widget.Toast;

import com.liux.app.loader.AdLoader;

import java.util.LinkedList;

/**
 * The app's screens' base: the stack of open screens, messages and the window set-up.
 */
public class BaseActivity extends FragmentActivity {

	/** The portal's banners and ad, for the screens that show them. */
	public AdLoader adLoader;

	/** The open screens that asked to be kept, oldest first. */
	static final LinkedList<Activity> stack = new LinkedList<Activity>();

	public static void addToStack(Activity activity) {
		stack.add(activity);
	}

	@Override
	protected void onDestroy() {
		// Removing a screen that never called addToStack leaves the stack unchanged.
		stack.remove(this);
		super.onDestroy();
	}

	public void showMessage(String message) {
		Toast.makeText(this, message, Toast.LENGTH_LONG).show();
	}

	/** The window draws no background of its own under the screen's layout. */
	protected void initWindow() {
		// With no window background, only the layout's own backgrounds are drawn.
		getWindow().setBackgroundDrawable(null);
	}

	/** Notes the distribution channel this start came from. */
	protected void initChannelStats() {
		Log.i("stats", "start from channel " + MainApp.channel + ", device " + MainApp.deviceId);
	}
}
