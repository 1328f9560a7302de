/*
 * Makes one blocking GET with a 10 s connect timeout and a 20 s read timeout, and returns the
 * whole body. Any I/O failure is logged and returns null. Because it blocks, it must run off the
 * main thread.
 */
package com.liux.app.util;

import com.jalnorix.lib.util.Tools;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URI;
import java.net.URL;

/**
 * One GET of a url.
 */
public class HttpRequest {

	private final String url;

	public HttpRequest(String url) {
		this.url = url;
	}

	/** The body, or null when the request fails. */
	public byte[] getBytes() {
		try {
			// Characters outside ASCII (the portal's Chinese names) go percent-encoded, as a browser sends them.
			HttpURLConnection connection = (HttpURLConnection) new URL(URI.create(url).toASCIIString()).openConnection();
			connection.setConnectTimeout(10000);
			connection.setReadTimeout(20000);
			try {
				return Tools.readAll(connection.getInputStream());
			} finally {
				// Disconnects whether or not the read succeeded.
				connection.disconnect();
			}
		} catch (IOException e) {
			ErrorLogger.log(e);
			return null;
		}
	}
}
