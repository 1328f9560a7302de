/*
 * Holds the topic list of one channel and loads it from the network or a cache file, telling
 * registered LoadListeners after each successful load and on parse errors. It starts with ten
 * placeholder topics. loadFirstPage replaces the list with page 0, counts new ids and saves the
 * raw response as the cache; loadNextPage appends the next page; loadFromCache restores the saved
 * page. A lastUpdate time drives isCacheExpired, page tracks the last page loaded, and clone gives
 * an adapter its own copy of the topics.
 */
package com.raldatix.xajh.app;

import android.content.Context;

import com.liux.app.json.ChannelInfo;
import com.liux.app.json.TopicListInfo;
import com.liux.app.json.TopicListJson;
import com.liux.app.loader.LoadListener;
import com.liux.app.util.DataUtil;
import com.liux.app.util.ErrorLogger;
import com.liux.app.util.HttpRequest;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * 内容数据模型
 */
public class TopicListModel implements Cloneable {

	/**
	 * 获取总数
	 * 
	 * @return
	 */
	public int getCount() {
		return topics.size();
	}

	public TopicListInfo getTopic(int pos) {
		return topics.get(pos);
	}

	/**
	 * 通知更新内容成功
	 */
	protected void notifyLoaded() {

		// Listeners are called from a snapshot array, and an exception from one is logged so that
		// the rest are still called.
		LoadListener[] listeners = getListeners();
		for (LoadListener l : listeners) {
			try {
				l.onLoaded();
			} catch (Exception e) {
				ErrorLogger.log(e);
			}
		}
	}

	protected void notifyError(String msg) {
		LoadListener[] listeners = getListeners();
		for (LoadListener l : listeners) {
			try {
				l.onError(msg);
			} catch (Exception e) {
				ErrorLogger.log(e);
			}
		}
	}

	protected ArrayList<TopicListInfo> topics = new ArrayList<TopicListInfo>();

	protected LoadListener[] getListeners() {
		// Copies under the list's lock, so callers iterate without holding it.
		synchronized (listeners) {
			return listeners.toArray(new LoadListener[listeners.size()]);
		}
	}

	private TopicListJson json;
	protected List<LoadListener> listeners = new ArrayList<LoadListener>();

	private Context context;

	private String cacheFileName;

	public TopicListModel(Context context, ChannelInfo channelInfo) {
		this.context = context;
		if (channelInfo != null) {
			channel = channelInfo;
			// For example, channel id 1 uses the cache file tqposts_1.xml, so each channel keeps
			// its own cache. A null channelInfo leaves channel unset and adds no placeholders.
			cacheFileName = String.format("tqposts_%s.xml", channelInfo.id);
			fillPlaceholders();
		}
	}

	// 第1页的内容缓存时间
	private Date lastUpdate = new Date();

	/**
	 * 判断缓存是否已经过期。
	 * 
	 * @return
	 */
	public boolean isCacheExpired() {
		// Expired means now is later than lastUpdate plus 10 minutes. lastUpdate starts at
		// construction, so a new model reads as fresh for its first 10 minutes.
		Calendar now = Calendar.getInstance();
		Calendar last = Calendar.getInstance();
		last.setTime(lastUpdate);
		last.add(Calendar.MINUTE, 10);
		return now.after(last);
	}

	/**
	 * 刷新完成后获取有多少条更新数据
	 */
	public int newItemCount;

	/** How many topics the last loadNextPage added. */
	public int appendedCount;

	/** Reloads page 0; true when it brought topics that were not in the list. */
	public boolean refresh() {
		// Both parts must hold; a failed load returns false without newItemCount being read.
		return loadFirstPage() && newItemCount > 0;
	}

	public void ensureLoaded() {
		// Falls back to the network only when the cache gives nothing usable.
		if (!loadFromCache()) {
			loadFirstPage();
		}
	}

	/**
	 * 填充占位
	 */
	public void fillPlaceholders() {
		// Adds BUFFER_SIZE (10) empty TopicListInfo objects. loadNextPage later recognizes them by
		// an Id of 0 in the first slot.
		for (int i = 0; i < BUFFER_SIZE; i++) {
			TopicListInfo obj = new TopicListInfo();
			topics.add(obj);
		}
	}

	public boolean loadFirstPage() {
		// page is reset to 0 before the request, even if the request then fails. The URL is
		// channel.url with &page=0 added.
		page = 0;
		String url = String.format("%s&page=%d", channel.url, page);
		try {
			HttpRequest connector = new HttpRequest(url);
			byte[] data = connector.getBytes();
			// A null body returns false without telling any listener.
			if (data == null)
				return false;
			json = (TopicListJson) DataUtil.parseJsonBytes(data, TopicListJson.class);
			if (json == null) {
				notifyError("TopicListConnectorNew failed.");
				return false;
			}
			// The raw bytes are cached only after they parse, so loadFromCache reads a page that
			// parsed before.
			DataUtil.saveFile(data, DataUtil.getCacheFile(this.cacheFileName));
			// Counts the response ids not found in the current list, before that list is replaced.
			// Current ids 5, 6, 7 and response ids 7, 8 give newItemCount 1.
			newItemCount = 0;
			for (TopicListInfo topicNew : json.List) {
				boolean isNew = true;
				for (TopicListInfo topicOld : topics) {
					if (topicNew.Id == topicOld.Id) {
						isNew = false;
					}
				}
				if (isNew) {
					newItemCount++;
				}
			}

			topics.clear();
			topics.addAll(json.List);
			// 设置最后更新时间为系统时间
			lastUpdate = new Date();
		} catch (Exception e) {
			// A failed load is logged and reported as false, like a missing body.
			ErrorLogger.log(e);
			return false;
		}
		// Listeners are told only after both the list and lastUpdate have been updated.
		notifyLoaded();
		return true;
	}

	protected int page = 0;
	private ChannelInfo channel;
	private static final int BUFFER_SIZE = 10;

	public boolean loadNextPage() {
		String url = channel.url;
		// A channel.url without a query string gets ?page=N, otherwise &page=N, where N is one
		// past the last page loaded; after page 0 it asks for page 1.
		if (-1 == url.indexOf("?")) {
			url = String.format("%s?page=%d", channel.url, page + 1);
		} else {
			url = String.format("%s&page=%d", channel.url, page + 1);
		}
		try {
			HttpRequest connector = new HttpRequest(url);
			byte[] data = connector.getBytes();
			if (data == null)
				return false;
			String str = new String(data);
			// A body of 20 characters or fewer counts as no more data and returns false without
			// telling listeners. The text is decoded with the platform default charset only for
			// this length check.
			if (str.length() <= 20) {
				return false;
			}
			json = (TopicListJson) DataUtil.parseJsonBytes(data, TopicListJson.class);
			if (json == null) {
				notifyError("TopicListConnectorNew failed.");
				return false;
			}
			// Counts the topics this call adds, set before the list changes.
			appendedCount = json.List.size();
			// A next page that is the first load (search mode) takes the placeholders' place.
			if (!topics.isEmpty() && topics.get(0).Id == 0) {
				topics.clear();
			}
			topics.addAll(json.List);
			notifyLoaded();
		} catch (Exception e) {
			// A failed load keeps the page, so the next call asks for it again.
			ErrorLogger.log(e);
			return false;
		}
		// Moves forward only after a successful append: page 0 becomes 1 once page 1 is added.
		page++;// 设置到下一页
		return true;
	}

	/**
	 * 加载本地缓存数据
	 * 
	 * @return
	 */
	public boolean loadFromCache() {
		String cacheXml = DataUtil.readCache(cacheFileName);
		if ("" == cacheXml) {
			return false;
		}

		json = (TopicListJson) DataUtil.parseJson(cacheXml, TopicListJson.class);
		if (json == null) {
			return false;
		} else {
			topics.clear();
			topics.addAll(json.List);
			notifyLoaded();
			Calendar cal = Calendar.getInstance();
			// Sets lastUpdate 15 minutes back, past the 10-minute limit. Cached data therefore
			// reads as expired at once, and TopicLoadHandler follows it with a network load.
			cal.add(Calendar.MINUTE, -5 * 3);
			lastUpdate = cal.getTime();
			return true;
		}
	}

	@Override
	public Object clone() {
		TopicListModel listModel = null;
		try {
			// super.clone is shallow: channel, context, json and the listeners list stay shared
			// with the original. Only topics is replaced, with a clone of each entry.
			listModel = (TopicListModel) super.clone();
			ArrayList<TopicListInfo> topicsTemp = new ArrayList<TopicListInfo>();
			for (int i = 0; topics != null && i < listModel.topics.size(); i++) {
				TopicListInfo topic = (TopicListInfo) topics.get(i).clone();
				topicsTemp.add(topic);
			}
			listModel.topics = topicsTemp;
		} catch (CloneNotSupportedException ex) {
			ex.printStackTrace();
		}
		return listModel;
	}
}
