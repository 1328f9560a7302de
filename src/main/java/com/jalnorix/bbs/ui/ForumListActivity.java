/*
 * Hosts a single ForumListFragment in frame_content and registers itself in AppGlobals.mainUi, so
 * other code can change the page with setCurrentTab and reload it with refresh.
 */
package com.jalnorix.bbs.ui;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.jalnorix.bbs.R;
import com.jalnorix.bbs.common.AppGlobals;

public class ForumListActivity extends BaseActivity {

	private FragmentManager fragmentManager;

	private ForumListFragment listfragment;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.forum_info);
		fragmentManager = getSupportFragmentManager();
		FragmentTransaction transaction = fragmentManager.beginTransaction();
		ForumListFragment listfragment = new ForumListFragment();
		transaction.add(R.id.frame_content, listfragment);
		transaction.commit();
		this.listfragment = listfragment;
		AppGlobals.mainUi = this;
	}

	@Override
	protected void onDestroy() {
		// The global is cleared only when it still points here, so a newer instance's registration
		// is left alone.
		if (AppGlobals.mainUi == this) {
			AppGlobals.mainUi = null;
		}
		super.onDestroy();
	}

	/** Tab N of the board is its page N of topics; refresh() loads it. */
	public void setCurrentTab(int tab) {
		listfragment.page = tab;
	}

	public void refresh() {
		listfragment.load();
	}
}
