/*
 * Base activity that stores itself as context and, on creation, takes back a sign-in from the
 * "AccessKey" preference when the session holds none. It also offers a findViewById shortcut, the
 * screen width in pixels and a back handler that finishes the screen.
 */
package com.jalnorix.bbs.ui;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.jalnorix.bbs.app.AppData;
import com.jalnorix.lib.util.PreferenceUtils;

/**
 * The forum screens' base: the context their listeners use, the remembered sign-in and a short
 * form of findViewById.
 */
public class BaseActivity extends FragmentActivity {

	public Context context;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context = this;
		// A sign-in remembered by an earlier run is taken back while none is held.
		String remembered = PreferenceUtils.getInstance(this).getString("AccessKey");
		// A key already in memory wins over the stored one, and a missing preference leaves the
		// user signed out.
		if (AppData.accessKey == null && remembered != null) {
			AppData.accessKey = remembered;
			AppData.isLogin = true;
		}
	}

	public View findView(int id) {
		return findViewById(id);
	}

	public int getScreenWidth() {
		return getResources().getDisplayMetrics().widthPixels;
	}

	/** The back button of a layout (android:onClick). */
	public void onBackClick(View v) {
		finish();
	}
}
