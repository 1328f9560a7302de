package com.jalnorix.bbs.http.response;

import java.util.ArrayList;
import java.util.List;

/**
 * A page of topics.
 */
public class ForumInfoListResponse extends GeneralResponse {

	public List<ForumInfo> List = new ArrayList<ForumInfo>();

	public static class ForumInfo {

		public int Id;

		public String Title;

		@Override
		public String toString() {
			return Title;
		}
	}
}
