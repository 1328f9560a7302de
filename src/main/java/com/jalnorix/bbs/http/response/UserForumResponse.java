/*
 * Joined boards by id and name; the list starts empty, and toString gives the name.
 */
package com.jalnorix.bbs.http.response;

import java.util.ArrayList;
import java.util.List;

/**
 * The boards a user has joined.
 */
public class UserForumResponse extends GeneralResponse {

	public List<Forum> List = new ArrayList<Forum>();

	public static class Forum {

		public String Id;

		public String Name;

		@Override
		public String toString() {
			return Name;
		}
	}
}
