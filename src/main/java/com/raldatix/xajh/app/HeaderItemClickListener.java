/*
 * Selects and opens the tapped topic in StrategyActivity's list.
 */
package com.raldatix.xajh.app;

import android.view.View;
import android.widget.AdapterView;

class HeaderItemClickListener implements AdapterView.OnItemClickListener {
	
	private final StrategyActivity activity;
	
	HeaderItemClickListener(StrategyActivity activity){
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// List positions count the header rows; with one header, position 3 is adapter index 2.
		int pos = position - activity.listView.getHeaderViewsCount();
		activity.adapter.setSelectedPosition(pos);
		// Each row view must carry a TopicViewHolder as its tag.
		TopicViewHolder holder = (TopicViewHolder) view.getTag();
		holder.openCurrentTopic();
	}

}
