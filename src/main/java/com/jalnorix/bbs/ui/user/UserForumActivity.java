/*
 * Shows a user's forums in a grid, with the user chosen by the "userid" extra (0 when absent).
 * loadForums requests them with a UserForumCallback, and bindAdapter wraps response.List in a
 * UserForumAdapter. Only the back button has a listener.
 */
package com.jalnorix.bbs.ui.user;

import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.GridView;

import com.jalnorix.bbs.R;
import com.jalnorix.bbs.http.api.UserApi;
import com.jalnorix.bbs.http.response.UserForumResponse;
import com.jalnorix.bbs.ui.BaseActivity;
import com.jalnorix.bbs.ui.user.adapter.UserForumAdapter;
import com.jalnorix.bbs.widget.EmptyDataLayout;
import com.jalnorix.bbs.widget.MyHeaderChildLayout;

/**
 * 入住论坛
 */ 
public class UserForumActivity extends BaseActivity {
 
	private MyHeaderChildLayout header;


	GridView gridView;
	
	private int userId;

	private UserApi httpClient;

	UserForumResponse response;

	UserForumAdapter adapter;

	EmptyDataLayout emptyLayout;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.forum_userinfo_ruzhu);
		userId = getIntent().getIntExtra("userid", 0);

		httpClient = new UserApi(context); 

		initViews() ;
		
		initListeners();

		// Must precede bindAdapter, which reads response.List.
		loadForums();

		bindAdapter() ;
	}

	private void loadForums() {
		response = httpClient.getUserForums(userId, 0, new UserForumCallback(this));
		if (response == null) {
			// A null return becomes an empty response so that bindAdapter can still read it.
			response = new UserForumResponse();
		} 
	}
	
	private void initViews(){
		gridView =  (GridView) findView(R.id.gv);
		emptyLayout = (EmptyDataLayout) findView(R.id.empty_layout);
		header =   (MyHeaderChildLayout) findView(R.id.header);
	}
	
	private void initListeners(){
		header.setBtnBackOnClickListener(new OnClickListener() { 
			@Override
			public void onClick(View v) {
				finish();
			}
		}); 
	}

	private void bindAdapter() {
		// This adapter takes the context first, unlike the list adapters on the other user
		// screens.
		adapter = new UserForumAdapter(context, response.List);
		gridView.setAdapter(adapter) ;
		
		// Only a nonzero userId changes the title.
		if(userId != 0){
			header.setTitleText(getString(R.string.userinfo_ruzhu_ta));
		}
	}
}
