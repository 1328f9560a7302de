/*
 * Each call leaves the list busy until its matching complete method runs.
 */
package com.liux.app.widget;

/**
 * Told when a MyListView is pulled down (refresh) or asks for its next page (load more).
 */
public interface RefreshListener {

	void onRefresh();

	void onLoadMore();
}
