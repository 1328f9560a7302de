package com.jalnorix.bbs.ui;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;

/**
 * The forum screens' base: the context their listeners use and a short form of findViewById.
 */
public class BaseActivity extends FragmentActivity {

	public Context context;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context = this;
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
