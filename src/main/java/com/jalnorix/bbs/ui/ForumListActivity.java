package com.jalnorix.bbs.ui;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.jalnorix.bbs.R;

public class ForumListActivity extends BaseActivity {

	private FragmentManager fragmentManager;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.forum_info);
		fragmentManager = e();
		FragmentTransaction transaction = fragmentManager.a();
		ForumListFragment listfragment = new ForumListFragment();
		transaction.a(R.id.frame_content, listfragment);
		transaction.b();
	}

}
