/*
 * A serializable comment with its author's id, nickname and avatar, its body, image list and
 * creation time; ArticleInfoResponse reuses Author for topic authors.
 */
package com.jalnorix.bbs.db.entity;

import java.io.Serializable;
import java.util.List;

/**
 * A comment on a topic.
 */
public class Replay implements Serializable {

	public int Id;

	public String TopicId;

	public Author Author;

	public String Body;

	public List<String> Images;

	public String CreateTime;

	public static class Author implements Serializable {

		public int Id;

		public String Nickname;

		public String Avatar;
	}
}
