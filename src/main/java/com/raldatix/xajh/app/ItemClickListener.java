/*
 * Opens the topic for a tapped row. It converts the list position to an adapter position and uses
 * the row's TopicViewHolder.
 */
package com.raldatix.xajh.app;

import android.view.View;
import android.widget.AdapterView;

class ItemClickListener implements AdapterView.OnItemClickListener {

	final HomeFragment fragment;

	ItemClickListener(HomeFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// ListView positions count header views: with one header, tapped position 3 is adapter row
		// 2.
		position = position - fragment.listView.getHeaderViewsCount();
		fragment.topicAdapter.setSelectedPosition(position);
		TopicViewHolder holder = (TopicViewHolder) view.getTag();
		holder.openCurrentTopic();
	}
}
