/*
 * Fetches a url's bytes and, when that succeeds, writes them to the named cache file so a later
 * start can read them through DataUtil.readCache. Subclasses call fetch and parse the bytes
 * themselves.
 */
package com.liux.app.loader;

import android.content.Context;

import com.liux.app.util.DataUtil;
import com.liux.app.util.ErrorLogger;
import com.liux.app.util.HttpRequest;

import java.io.IOException;

/**
 * Loads a url's content and keeps the last copy in a cache file, for the next start.
 */
public class ContentLoader {

	protected final Context context;

	public ContentLoader(Context context) {
		this.context = context;
	}

	/** The fresh content (also written to the cache file), or null when it cannot be had. */
	protected byte[] fetch(String url, String cacheName) {
		byte[] data = new HttpRequest(url).getBytes();
		if (data != null) {
			try {
				// A failed write is only logged, and the fresh bytes are still returned.
				DataUtil.saveFile(data, DataUtil.getCacheFile(cacheName));
			} catch (IOException e) {
				ErrorLogger.log(e);
			}
		}
		return data;
	}
}
