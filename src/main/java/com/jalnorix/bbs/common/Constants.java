/*
 * Shared settings: a mutable per-post image limit and a fixed user agent string.
 */
package com.jalnorix.bbs.common;

public class Constants {

	/** How many images a post or reply may carry; the publish screen sets it back to 8 when it closes. */
	public static int imageLimit = 8;

	public static final String USER_AGENT = "Mozilla/5.0 (Linux; Android) AppleWebKit/534.30 (KHTML, like Gecko) bbs";
}
