/*
 * Gson target whose capitalised field names are the JSON keys. clone makes a shallow copy, so a
 * copy shares CreatedBy with its source.
 */
package com.liux.app.json;

/**
 * A topic row of a channel.
 */
public class TopicListInfo implements Cloneable {

	public int Id;

	public String Title;

	public Author CreatedBy;

	public String CreateTime;

	public static class Author {

		public String Nickname;
	}

	@Override
	public Object clone() throws CloneNotSupportedException {
		return super.clone();
	}
}
