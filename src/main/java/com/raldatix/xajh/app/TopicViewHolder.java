/*
 * Holds one topic row's title, author and time views, plus the position the row was last bound to,
 * so the row can be filled and opened. The adapter calls bind on every getView. ItemClickListener
 * calls openCurrentTopic, which looks up the topic at that position in the adapter's current model
 * and opens it by id.
 */
package com.raldatix.xajh.app;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.liux.app.json.TopicListInfo;
import com.jalnorix.bbs.util.BbsHelper;

public class TopicViewHolder {

	final TopicAdapter adapter;

	private View itemView;
	private TextView titleView;
	private TextView authorView;
	private TextView timeView;

	private Context context;

	private int position;

	public TopicViewHolder(TopicAdapter adapter, Context context, View itemView) {
		this.adapter = adapter;
		this.context = context;
		this.itemView = itemView;
		titleView = (TextView) itemView.findViewById(R.id.main_title);
		authorView = (TextView) itemView.findViewById(R.id.main_author);
		timeView = (TextView) itemView.findViewById(R.id.main_time);
	}

	/**
	 * A null field leaves its text blank, not the text of a recycled row.
	 */
	void bind(int position) {

		// Kept for openTopic, which runs later, on a click.
		this.position = position;
		TopicListInfo topic = adapter.topicList.getTopic(position);
		titleView.setText("");
		authorView.setText("");
		timeView.setText("");
		if (topic.Title != null) {
			titleView.setText(topic.Title);
		}
		if (topic.CreatedBy != null) {
			authorView.setText(topic.CreatedBy.Nickname);
		}
		if (topic.CreateTime != null) {
			// A time such as yyyy-MM-ddThh:mm:ss keeps only the part before T.
			if (topic.CreateTime.contains("T")) {
				timeView.setText(topic.CreateTime.substring(0, topic.CreateTime.indexOf("T")));
			} else {
				// Otherwise the text is cut two characters after the last hyphen, so yyyy-MM-dd
				// hh:mm becomes yyyy-MM-dd. With no hyphen, lastIndexOf gives -1 and only the
				// first two characters remain.
				timeView.setText(topic.CreateTime.substring(0, topic.CreateTime.lastIndexOf("-") + 3));
			}
		}
		// Every bind resets the background, whatever the row showed before.
		itemView.setBackgroundResource(R.drawable.topic_item_bg);
	}

	/**
	 * 打开当前位置的帖子
	 */
	public void openCurrentTopic() {
		openTopic(true);
	}

	public void openTopic(boolean fromClick) {
		// Reads the adapter's model when the topic is opened, so it opens whatever now sits at the
		// stored position.
		TopicListInfo topic = adapter.topicList.getTopic(position);
		BbsHelper.openTopic(context, String.valueOf(topic.Id));
	}
}
