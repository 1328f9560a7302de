/*
 * Adds a header and a footer text row to a ListView and drives one RefreshListener. A pull-down
 * gesture calls onRefresh, and a footer click calls onLoadMore. The busy flag lets only one of
 * these run at a time. It stays set until the caller reports back through onRefreshComplete or
 * onLoadMoreComplete, so a caller that never reports leaves both disabled.
 */
package com.liux.app.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

/**
 * A list that refreshes when pulled down from its top (by more than PULL_DISTANCE dp) and loads
 * its next page from the footer.
 */
public class MyListView extends ListView {

	static final int PULL_DISTANCE = 60;

	private final TextView header;
	private final TextView footer;
	private RefreshListener listener;
	/**
	 * Y of the touch-down when the list was at its top; -1 means no pull is being tracked.
	 */
	private float downY = -1;
	private boolean busy;

	public MyListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		header = new TextView(context);
		// Padding is in pixels, not dp.
		header.setPadding(0, 16, 0, 16);
		header.setText("下拉刷新");
		addHeaderView(header, null, false);
		footer = new TextView(context);
		footer.setPadding(0, 24, 0, 24);
		footer.setText("加载更多");
		footer.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (!busy && listener != null) {
					busy = true;
					footer.setText("加载中…");
					listener.onLoadMore();
				}
			}
		});
		addFooterView(footer, null, false);
	}

	public void setonRefreshListener(RefreshListener listener) {
		this.listener = listener;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (ev.getAction() == MotionEvent.ACTION_DOWN) {
			downY = getFirstVisiblePosition() == 0 ? ev.getY() : -1;
		} else if (ev.getAction() == MotionEvent.ACTION_UP && downY >= 0) {
			// Converted to dp: on density 2.0, a 150 px drag is 75 dp, which passes the 60 dp
			// threshold.
			float pulled = (ev.getY() - downY) / getResources().getDisplayMetrics().density;
			downY = -1;
			if (pulled > PULL_DISTANCE && !busy && listener != null) {
				busy = true;
				header.setText("正在刷新…");
				listener.onRefresh();
			}
		}
		// The gesture is only watched, and the list still scrolls as usual.
		return super.onTouchEvent(ev);
	}

	public void onRefreshComplete() {
		busy = false;
		header.setText("下拉刷新");
	}

	public void onLoadMoreComplete() {
		busy = false;
		footer.setText("加载更多");
	}

	public void showNoUpdate() {
		Toast.makeText(getContext(), "暂无更新", Toast.LENGTH_SHORT).show();
	}
}
