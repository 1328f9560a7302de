/*
 * A page of topics by id and title, plus the user's posting rights in a board list; the list
 * starts empty, and toString gives just the title.
 */
package com.jalnorix.bbs.http.response;

import com.jalnorix.bbs.db.entity.UserStatu;

import java.util.ArrayList;
import java.util.List;

/**
 * A page of topics.
 */
public class ForumInfoListResponse extends GeneralResponse {

	public List<ForumInfo> List = new ArrayList<ForumInfo>();

	/** What the signed-in user may post in the board listed (board lists only). */
	public UserStatu UserStatu;

	public static class ForumInfo {

		public int Id;

		public String Title;

		@Override
		public String toString() {
			return Title;
		}
	}
}
