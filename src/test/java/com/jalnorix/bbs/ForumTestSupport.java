/*
 * Base class for Robolectric tests that drive the app's real HTTP requests. Each test starts from
 * a cleared static session and the online port. answer and await turn callback requests into
 * blocking calls by pumping the main looper. signUp and signIn put the returned access key into
 * the shared AppData state that the screens read.
 */
package com.jalnorix.bbs;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.jalnorix.bbs.app.AppData;
import com.jalnorix.bbs.http.api.UserApi;
import com.jalnorix.bbs.http.request.UserInfoRequest;
import com.jalnorix.bbs.http.response.UserInfoResponse;
import com.jalnorix.bbs.ui.ForumListActivity;

import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/**
 * Helpers of the forum screen tests, which run against the replacement server (stubs/server),
 * reached through the http proxy setting that surefire passes.
 */
public abstract class ForumTestSupport {

	/**
	 * Read once at class load, before offline can overwrite the property, so going back online
	 * restores the port surefire set.
	 */
	private static final String STUB_PORT = System.getProperty("http.proxyPort");

	protected final Application app = RuntimeEnvironment.getApplication();

	@Before
	public void resetSession() {
		// Runs before every test, because AppData's static fields and the proxy property outlive
		// each test instance and would otherwise leak between tests.
		offline(false);
		AppData.accessKey = null;
		AppData.mainUi = null;
		AppData.needRefresh = false;
		AppData.isLogin = false;
		AppData.userInfo = null;
		AppData.messageNotifier.setUnreadCount(0);
	}

	/** Runs the main looper until the condition holds (15 s at most). */
	protected static void await(BooleanSupplier condition) throws InterruptedException {
		long end = System.currentTimeMillis() + 15000;
		while (!condition.getAsBoolean()) {
			assertTrue("timed out", System.currentTimeMillis() < end);
			Thread.sleep(20);
			// Robolectric's paused looper runs posted tasks only when idled, so without this the
			// condition could never change.
			shadowOf(Looper.getMainLooper()).idle();
		}
	}

	/** Sends the app's requests to a closed port, as on a device that is offline, or back to the server. */
	protected static void offline(boolean offline) {
		System.setProperty("http.proxyPort", offline ? "1" : STUB_PORT);
	}

	protected static String unique(String prefix) {
		// Appends nanoTime modulo 10^8 so that names registered on the shared server by different
		// runs seldom collide; prefix "reg" gives something like reg48213377.
		return prefix + System.nanoTime() % 100000000;
	}

	protected <T> T answer(java.util.function.Consumer<com.jalnorix.bbs.http.callback.ResponseCallback> request)
			throws InterruptedException {
		// A one-element array lets the lambda store the response, since a captured local must be
		// effectively final; await then polls it for non-null.
		final Object[] answer = new Object[1];
		request.accept(response -> answer[0] = response);
		await(() -> answer[0] != null);
		// The cast is unchecked, so a response of another type fails only where the caller uses
		// it.
		@SuppressWarnings("unchecked")
		T result = (T) answer[0];
		return result;
	}

	/** Registers a user through the app's own request and signs the session in. */
	protected UserInfoResponse signUp(String nickname, String password) throws InterruptedException {
		UserInfoResponse user = answer(callback -> new UserApi(app).register(nickname, password, callback));
		// Only the key is set; isLogin and userInfo stay as resetSession left them.
		AppData.accessKey = user.AccessKey;
		return user;
	}

	/** Signs a user in through the app's own requests, with the user info the login screen fetches. */
	protected UserInfoResponse signIn(String nickname, String password) throws InterruptedException {
		UserInfoResponse user = answer(callback -> new UserApi(app).login(nickname, password, true, callback));
		AppData.accessKey = user.AccessKey;
		AppData.userInfo = answer(callback -> new UserInfoRequest(app).getUserInfo(callback));
		return AppData.userInfo;
	}

	/** Opens the forum's main screen, the board, as the app does. */
	protected ForumListActivity openBoard() {
		Intent intent = new Intent(app, ForumListActivity.class).putExtra("id", "8807").putExtra("name", "board");
		return Robolectric.buildActivity(ForumListActivity.class, intent).setup().get();
	}

	protected static void type(Activity activity, int id, String text) {
		((android.widget.EditText) activity.findViewById(id)).setText(text);
	}

	protected static boolean shown(Activity activity, int id) {
		return activity.findViewById(id).getVisibility() == View.VISIBLE;
	}

	protected String prefs(String key) {
		return app.getSharedPreferences("forum", Context.MODE_PRIVATE).getString(key, null);
	}

	protected List<Intent> broadcasts(String action) {
		List<Intent> sent = new ArrayList<>();
		for (Intent intent : shadowOf(app).getBroadcastIntents()) {
			if (action.equals(intent.getAction())) {
				sent.add(intent);
			}
		}
		return sent;
	}
}
