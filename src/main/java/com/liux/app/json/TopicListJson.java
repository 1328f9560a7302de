/*
 * List starts as an empty list, so a page built with new has no null list.
 */
package com.liux.app.json;

import java.util.ArrayList;
import java.util.List;

/**
 * A page of a channel's topics.
 */
public class TopicListJson {

	public List<TopicListInfo> List = new ArrayList<TopicListInfo>();
}
