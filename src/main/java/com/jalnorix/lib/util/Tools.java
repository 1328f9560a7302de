/*
 * Sends requests to the forum server. post builds a URL-encoded form and upload sends a file's
 * bytes; both end in request. request runs send on a new thread, parses the JSON with Gson into
 * the asked type and posts the result to the callback on the main thread, or null on any failure.
 * uploadImages chains uploads one at a time through their callbacks.
 */
package com.jalnorix.lib.util;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.google.gson.Gson;
import com.jalnorix.bbs.app.AppData;
import com.jalnorix.bbs.http.api.UserApi;
import com.jalnorix.bbs.http.callback.ResponseCallback;
import com.jalnorix.bbs.http.response.UploadResponse;
import com.jalnorix.bbs.widget.LoadingDialog;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;

/**
 * The forum's helpers: requests to its server, uploads, toasts, the log and the progress dialog.
 */
public class Tools extends ToastUtils {

	/**
	 * Bound to the main looper, so every callback runs on the UI thread, whichever thread started
	 * the request.
	 */
	private static final Handler mainHandler = new Handler(Looper.getMainLooper());

	/**
	 * Posts the form to the url in the background (with the session's access key when there is one),
	 * parses the JSON answer as the given type and hands it to the callback on the main thread; a
	 * failed request hands on null.
	 */
	public static void post(String url, Map<String, String> params, Class<?> type, ResponseCallback callback) {
		try {
			StringBuilder form = new StringBuilder();
			if (AppData.accessKey != null) {
				form.append("AccessKey=").append(URLEncoder.encode(AppData.accessKey, "UTF-8"));
			}
			for (Map.Entry<String, String> param : params.entrySet()) {
				// The separator is added only when something precedes it. Key k and params a=1,
				// b=2 give "AccessKey=k&a=1&b=2", and no key gives "a=1&b=2". Names are sent
				// unencoded, values encoded.
				form.append(form.length() > 0 ? "&" : "").append(param.getKey()).append('=')
						.append(URLEncoder.encode(param.getValue(), "UTF-8"));
			}
			request(url, form.toString().getBytes("UTF-8"), "application/x-www-form-urlencoded", type, callback);
		} catch (java.io.UnsupportedEncodingException e) {
			// UTF-8 is a charset every Java runtime must support, so this path is not expected to
			// run.
			throw new IllegalStateException(e);
		}
	}

	/** Sends the file as the body (the access key goes in the url), answering as post does. */
	public static void upload(String url, File file, Class<?> type, ResponseCallback callback) {
		try {
			// The whole file is read into memory, with its length cast to int.
			byte[] body = new byte[(int) file.length()];
			DataInputStream in = new DataInputStream(new FileInputStream(file));
			in.readFully(body);
			in.close();
			// Without a key, the url still ends in "?AccessKey=" with an empty value.
			String key = AppData.accessKey == null ? "" : URLEncoder.encode(AppData.accessKey, "UTF-8");
			request(url + "?AccessKey=" + key, body, "application/octet-stream", type, callback);
		} catch (IOException e) {
			// A read failure answers null at once, on the calling thread rather than through
			// mainHandler.
			callback.onResponse(null);
		}
	}

	/**
	 * Uploads the image files one after another and hands on their ids, in order, as an int[]; null
	 * when one of them fails.
	 */
	public static void uploadImages(String[] paths, ResponseCallback callback) {
		// An empty paths array answers an empty int[] at once.
		uploadFrom(paths, new int[paths.length], 0, callback);
	}

	private static void uploadFrom(final String[] paths, final int[] ids, final int index,
			final ResponseCallback callback) {
		if (index == paths.length) {
			callback.onResponse(ids);
			return;
		}
		// Each next upload starts only from the previous one's callback, so uploads never overlap
		// and ids keep the paths' order.
		upload(UserApi.BASE_URL + "Upload/Image", new File(paths[index]), UploadResponse.class,
				new ResponseCallback() {
					@Override
					public void onResponse(Object response) {
						if (response == null || ((UploadResponse) response).ResultCode != 0) {
							// The first failure ends the chain: later files are not sent and the
							// ids gathered so far are dropped.
							callback.onResponse(null);
						} else {
							ids[index] = ((UploadResponse) response).Id;
							uploadFrom(paths, ids, index + 1, callback);
						}
					}
				});
	}

	public static void showToast(Context context, String message) {
		show(context, message);
	}

	public static void log(String tag, String message) {
		Log.d(tag, String.valueOf(message));
	}

	public static void debug(String message) {
		log("debug", message);
	}

	public static void dismissProgress() {
		LoadingDialog.dismiss();
	}

	private static void request(final String url, final byte[] body, final String contentType, final Class<?> type,
			final ResponseCallback callback) {
		new Thread() {
			@Override
			public void run() {
				Object result = null;
				try {
					// A connection error, an HTTP error status or unparsable JSON all land in the
					// catch, leaving result null.
					result = new Gson().fromJson(new String(send(url, body, contentType), "UTF-8"), type);
				} catch (Exception e) {
					Log.w("Tools", "request failed: " + url, e);
				}
				// Copied to a final local so the Runnable can capture it.
				final Object response = result;
				mainHandler.post(new Runnable() {
					@Override
					public void run() {
						callback.onResponse(response);
					}
				});
			}
		}.start();
	}

	private static byte[] send(String url, byte[] requestBody, String contentType) throws IOException {
		HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
		try {
			// A connect taking over 10 s, or a read stalling over 20 s, throws and so answers
			// null.
			connection.setConnectTimeout(10000);
			connection.setReadTimeout(20000);
			// Enabling output makes HttpURLConnection send a POST.
			connection.setDoOutput(true);
			connection.setRequestProperty("Content-Type", contentType);
			OutputStream out = connection.getOutputStream();
			out.write(requestBody);
			out.close();
			return readAll(connection.getInputStream());
		} finally {
			connection.disconnect();
		}
	}

	/** Reads the stream to its end and closes it. */
	public static byte[] readAll(InputStream in) throws IOException {
		ByteArrayOutputStream body = new ByteArrayOutputStream();
		byte[] buffer = new byte[4096];
		// read may return fewer than 4096 bytes, so only n bytes are copied each pass.
		for (int n; (n = in.read(buffer)) != -1;) {
			body.write(buffer, 0, n);
		}
		in.close();
		return body.toByteArray();
	}
}
