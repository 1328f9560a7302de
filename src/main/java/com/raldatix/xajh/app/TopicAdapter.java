/*
 * Adapts a TopicListModel to a ListView, one item_topic_cell row per topic, and reuses rows
 * through a TopicViewHolder kept in each view's tag. setTopicList swaps in a clone of the model,
 * so changes to the source model do not alter the list until it is set again. A null model gives
 * an empty list.
 */
package com.raldatix.xajh.app;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

public class TopicAdapter extends BaseAdapter {

	private Context context = null;

	private int selectedPosition = -1;
	private LayoutInflater inflater;

	TopicListModel topicList;

	public void setSelectedPosition(int position) {
		selectedPosition = position;
		notifyDataSetChanged();
	}

	public TopicAdapter(Context context, TopicListModel topicList) {
		this.context = context;
		this.topicList = topicList;
		inflater = LayoutInflater.from(context);
	}

	public synchronized void setTopicList(TopicListModel topicList) {
		this.topicList = (TopicListModel) topicList.clone();
		this.notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return topicList == null ? 0 : topicList.getCount();
	}

	@Override
	public Object getItem(int position) {
		return topicList == null ? null : topicList.getTopic(position);
	}

	@Override
	public long getItemId(int position) {
		// Ids are the positions themselves, or 0 when there is no model.
		return topicList == null ? 0 : position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		TopicViewHolder holder = null;
		// A new row gets its holder once. Recycled rows reuse the holder from their tag and are
		// bound again to the new position.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.item_topic_cell, null);
			holder = new TopicViewHolder(this, context, convertView);
			convertView.setTag(holder);
		} else {
			holder = (TopicViewHolder) convertView.getTag();
		}
		holder.bind(position);
		return convertView;
	}
}
