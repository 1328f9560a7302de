/*
 * System messages with title, body, link and read flag; toString marks an unread one with a
 * leading dot, e.g. HasRead null or "false" gives "● " followed by the title.
 */
package com.jalnorix.bbs.http.response;

import java.util.ArrayList;
import java.util.List;

public class SystemMessageListResponse extends GeneralResponse {

	public List<SystemMessage> List = new ArrayList<SystemMessage>();

	public static class SystemMessage {

		public int Id;

		public String Title;

		public String Body;

		public String Url;

		/** "true" once read. */
		public String HasRead;

		@Override
		public String toString() {
			return ("true".equals(HasRead) ? "" : "● ") + Title;
		}
	}
}
