/*
 * Lists the articles posted by the user given in the "userid" extra. onCreate binds views and
 * listeners, loadArticles asks UserApi for the list with UserArticlesCallback, and bindAdapter
 * wraps the returned response's List in a UserArticlesAdapter. Row clicks go to
 * UserArticleItemClickListener.
 */
package com.jalnorix.bbs.ui.user;

import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.jalnorix.bbs.R;
import com.jalnorix.bbs.http.api.UserApi;
import com.jalnorix.bbs.http.callback.ResponseCallback;
import com.jalnorix.bbs.http.response.ForumInfoListResponse;
import com.jalnorix.bbs.ui.BaseActivity;
import com.jalnorix.bbs.ui.user.adapter.UserArticlesAdapter;
import com.jalnorix.bbs.widget.EmptyDataLayout;
import com.jalnorix.bbs.widget.MyHeaderChildLayout;

/**
 * 某人发表的文章
 */ 
public class UserArticlesActivity extends BaseActivity {
  
	 PullToRefreshListView listView;

	private MyHeaderChildLayout header;

	private int userId;

	private UserApi httpClient;

	ForumInfoListResponse response;

	UserArticlesAdapter adapter;

	EmptyDataLayout emptyLayout;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.forum_userinfo_articles);
		// A missing extra gives 0, which keeps the layout's default title.
		userId = getIntent().getIntExtra("userid", 0);

		httpClient = new UserApi(context);

		initViews() ;
		
		initListeners();

		// Must run before bindAdapter, which reads response.List.
		loadArticles();

		bindAdapter() ;
	}

	private void loadArticles() {
		response = httpClient.getUserArticles(userId, 0, responseCallback);
		if (response == null) {
			// A null return is replaced with an empty response so that bindAdapter can still
			// dereference it.
			response = new ForumInfoListResponse();
		}
	}
	
	
	private void initViews(){
		listView = (PullToRefreshListView) findView(R.id.lv);
		header =   (MyHeaderChildLayout) findView(R.id.header);
		emptyLayout = (EmptyDataLayout) findView(R.id.empty_layout);
		
		((ListView) listView.getRefreshableView()).setCacheColorHint(0);
		// Pull-to-refresh is switched off, and its refresh listener does nothing.
		listView.setMode(PullToRefreshBase.Mode.DISABLED);
		listView.setOnRefreshListener(new OnRefreshListener<ListView>() {
			@Override
			public void onRefresh(PullToRefreshBase<ListView> refreshView) {

			}
		});
	}
	
	private void initListeners(){
		header.setBtnBackOnClickListener(new OnClickListener() { 
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		listView.setOnItemClickListener(new UserArticleItemClickListener(this));
	}
	
	/**
	 * Initialized at construction, so it is already set when loadArticles passes it in onCreate.
	 */
	private ResponseCallback responseCallback = new UserArticlesCallback(this) ; 
	
	private void bindAdapter() {
		adapter = new UserArticlesAdapter(response.List, context);
		listView.setAdapter(adapter) ;
		
		// Only a nonzero userId switches the header to the other-user title.
		if(userId != 0){
			header.setTitleText(getString(R.string.userinfo_zhiti_ta));
		}
	}
}
