/*
 * The single-method callback every forum request answers through, with null standing for failure.
 */
package com.jalnorix.bbs.http.callback;

/**
 * Answer of a forum request, on the main thread: the parsed response, or null when the request failed.
 */
public interface ResponseCallback {

	void onResponse(Object response);
}
