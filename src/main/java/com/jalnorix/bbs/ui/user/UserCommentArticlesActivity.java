/*
 * Lists the articles a user has commented on, chosen by the "userid" extra (0 when absent).
 * loadComments requests the list with a UserCommentArticlesCallback, and bindAdapter puts
 * response.List into a UserCommentArticlesAdapter. Row clicks go to
 * UserCommentArticleItemClickListener.
 */
package com.jalnorix.bbs.ui.user;

import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ListView;

import com.jalnorix.bbs.R;
import com.jalnorix.bbs.http.api.UserApi;
import com.jalnorix.bbs.http.response.ForumInfoListResponse;
import com.jalnorix.bbs.ui.BaseActivity;
import com.jalnorix.bbs.ui.user.adapter.UserCommentArticlesAdapter;
import com.jalnorix.bbs.widget.EmptyDataLayout;
import com.jalnorix.bbs.widget.MyHeaderChildLayout;

/**
 * 某人回复过的文章
 */ 
public class UserCommentArticlesActivity extends BaseActivity {
  
	 ListView listView;

	private MyHeaderChildLayout header;

	private int userId;

	private UserApi httpClient;

	ForumInfoListResponse response;

	UserCommentArticlesAdapter adapter;

	EmptyDataLayout emptyLayout;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.forum_userinfo_comment_articles);
		userId = getIntent().getIntExtra("userid", 0);

		httpClient = new UserApi(context); 

		initViews() ;
		
		initListeners();

		// Runs before bindAdapter, which needs response to be set.
		loadComments();

		bindAdapter() ;
	}

	private void loadComments() {
		response = httpClient.getUserComments(userId, 0, new UserCommentArticlesCallback(this));
		if (response == null) {
			// A null return is swapped for an empty response so that bindAdapter can read
			// response.List.
			response = new ForumInfoListResponse();
		}
	}
	
	private void initViews(){
		// Unlike the posted-articles screen, this is a plain ListView with no pull-to-refresh.
		listView = (ListView) findView(R.id.lv);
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
		listView.setOnItemClickListener(new UserCommentArticleItemClickListener(this));
	}

	private void bindAdapter() {
		adapter = new UserCommentArticlesAdapter(response.List, context);
		listView.setAdapter(adapter) ;
		
		// The header title changes only for a nonzero userId.
		if(userId != 0){
			header.setTitleText(getString(R.string.userinfo_huifu_ta));
		}
	}
}
