/*
 * Robolectric tests of login, the profile editor, a user's topic, reply and forum lists, private
 * messages and system messages. They use fresh sign-ups and accounts the server already holds.
 * Outcomes are read from the static AppData session, forum preferences, broadcasts, toasts and
 * dialogs. Going offline makes requests fail so that the error paths run.
 */
package com.jalnorix.bbs.ui.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.ListView;

import com.jalnorix.bbs.ForumTestSupport;
import com.jalnorix.bbs.R;
import com.jalnorix.bbs.app.AppData;
import com.jalnorix.bbs.http.request.UserInfoRequest;
import com.jalnorix.bbs.http.response.UserInfoResponse;
import com.jalnorix.lib.share.ShareManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayInputStream;

/**
 * Sign-in, the profile editor, the user's lists and messages.
 */
@RunWith(RobolectricTestRunner.class)
public class UserScreensTest extends ForumTestSupport {

	static void click(Activity activity, int id) {
		activity.findViewById(id).performClick();
	}

	/**
	 * showResult goes in as a boolean extra; the two login tests expect different outcomes with it
	 * off and on.
	 */
	ForumLoginActivity openLogin(boolean showResult) {
		Intent intent = new Intent(app, ForumLoginActivity.class).putExtra("showResult", showResult);
		return Robolectric.buildActivity(ForumLoginActivity.class, intent).setup().get();
	}

	@Test
	public void accountLoginFetchesUserInfoAndSumsUnread() throws Exception {
		ForumLoginActivity screen = openLogin(false);
		click(screen, R.id.login_btn_submit);
		assertEquals("请输入昵称！", ShadowToast.getTextOfLatestToast());
		type(screen, R.id.login_et_username, "剑客");
		click(screen, R.id.login_btn_submit);
		assertEquals("请输入密码！", ShadowToast.getTextOfLatestToast());
		// Empty fields are refused before any request, so no dialog has been created yet.
		assertNull(org.robolectric.shadows.ShadowDialog.getLatestDialog());

		type(screen, R.id.login_et_password, "wrong1");
		click(screen, R.id.login_btn_submit);
		// A wrong password is refused by the server and leaves the session signed out.
		await(() -> "昵称或密码错误".equals(ShadowToast.getTextOfLatestToast()));
		assertFalse(AppData.isLogin);

		((CheckBox) screen.findViewById(R.id.login_cb_remember)).setChecked(false);
		type(screen, R.id.login_et_password, "abc123");
		click(screen, R.id.login_btn_submit);
		// Waits for the login broadcast; by then the screen must be finishing and the user info
		// loaded.
		await(() -> !broadcasts("com.jalnorix.bbs.action.LoginSuccess").isEmpty());
		assertTrue(screen.isFinishing());
		assertTrue(AppData.isLogin);
		assertEquals("剑客", prefs("loginUserName"));
		assertNull(prefs("AccessKey"));
		assertEquals("剑客", AppData.userInfo.Nickname);
		// The unread badge is the sum of unread private and system messages, so 1 and 2 give 3.
		assertEquals(AppData.userInfo.UnreadPrivateMessageCount + AppData.userInfo.UnreadSystemMessageCount,
				AppData.messageNotifier.getUnreadCount());
		assertTrue(AppData.messageNotifier.getUnreadCount() >= 1);
		Intent checkin = broadcasts("com.jalnorix.bbs.action.WebCheckinMain").get(0);
		// The default of true makes a missing extra fail the check.
		assertFalse(checkin.getBooleanExtra("isCheckin", true));
	}

	@Test
	public void loginWithShowResultStoresTheKeyWhenRememberedAndRefreshesTheBoard() throws Exception {
		openBoard();
		String nickname = unique("show");
		signUp(nickname, "abc123");
		// The sign-up key is dropped so that the login screen must obtain its own.
		AppData.accessKey = null;
		ForumLoginActivity screen = openLogin(true);
		type(screen, R.id.login_et_username, nickname);
		type(screen, R.id.login_et_password, "abc123");
		click(screen, R.id.login_btn_submit);
		await(screen::isFinishing);
		assertEquals("登录成功", ShadowToast.getTextOfLatestToast());
		assertEquals(AppData.accessKey, prefs("AccessKey"));
		assertTrue(AppData.needRefresh);
		// With showResult on, no user info is fetched and the unread count stays at zero.
		assertNull(AppData.userInfo);
		assertEquals(0, AppData.messageNotifier.getUnreadCount());
		assertEquals(1, broadcasts("com.jalnorix.bbs.action.LoginSuccess").size());

		String key = AppData.accessKey;
		// resetSession clears AppData but not preferences, so the next login screen must restore
		// the key and nickname saved by the remembered login.
		resetSession();
		ForumLoginActivity again = openLogin(true);
		assertEquals(key, AppData.accessKey);
		assertEquals(1, again.loginState);
		assertEquals(nickname, again.usernameInput.getText().toString());
	}

	@Test
	public void thirdPartyLoginSignsInOnlyWhileNobodyIs() throws Exception {
		ForumLoginActivity screen = openLogin(false);
		// With loginState at 1, the second share button only broadcasts the open-login action and
		// signs nobody in.
		screen.loginState = 1;
		click(screen, R.id.login_btn_share_two);
		// One idle runs what the click posted, since there is no response to await.
		shadowOf(android.os.Looper.getMainLooper()).idle();
		assertEquals(1, broadcasts(ShareManager.ACTION_OPEN_LOGIN).size());
		assertNull(AppData.accessKey);

		screen.loginState = 0;
		// Offline, the first share button's login fails with a network toast, its dialog is
		// dismissed and the screen stays open.
		offline(true);
		click(screen, R.id.login_btn_share_one);
		await(() -> "登录失败，请检查是否网络原因".equals(ShadowToast.getTextOfLatestToast()));
		offline(false);
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
		assertFalse(screen.isFinishing());

		((CheckBox) screen.findViewById(R.id.login_cb_remember)).setChecked(false);
		click(screen, R.id.login_btn_share_one);
		await(() -> AppData.userInfo != null);
		assertTrue(screen.isFinishing());
		assertTrue(AppData.userInfo.Nickname.startsWith("qq"));
		assertEquals(AppData.accessKey, prefs("AccessKey"));
		assertEquals(1, broadcasts("com.jalnorix.bbs.action.LoginSuccess").size());
	}

	@Test
	public void editProfileUploadsTheAvatarThenSendsChangedFields() throws Exception {
		signUp(unique("edit"), "abc123");
		EditUserInfoActivity screen = Robolectric.setupActivity(EditUserInfoActivity.class);
		// Waits until the profile has loaded into the nickname field before editing.
		await(() -> screen.nicknameEdit.length() > 0);
		click(screen, R.id.edit_iv_avatar);
		Uri avatar = Uri.parse("content://media/external/images/2");
		// Registers bytes for the picked image URI so that the screen can read them when the
		// result arrives.
		shadowOf(app.getContentResolver()).registerInputStream(avatar, new ByteArrayInputStream(new byte[] { 4, 5 }));
		shadowOf(screen).receiveResult(shadowOf(screen).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
				new Intent().setData(avatar));
		String key = AppData.accessKey;
		// A bad key makes the submit fail at the server with a sign-in toast while the screen
		// stays open; the real key is put back afterwards.
		AppData.accessKey = "expired";
		click(screen, R.id.edit_btn_submit);
		await(() -> "请先登录".equals(ShadowToast.getTextOfLatestToast()));
		assertFalse(screen.isFinishing());
		AppData.accessKey = key;
		type(screen, R.id.edit_et_email, "not-an-email");
		// A malformed email is refused at once, before any request.
		click(screen, R.id.edit_btn_submit);
		assertEquals("邮箱格式不正确", ShadowToast.getTextOfLatestToast());
		type(screen, R.id.edit_et_nickname, "侠客");
		type(screen, R.id.edit_et_email, "me@example.com");
		click(screen, R.id.edit_btn_submit);
		// A nickname another account already holds is refused by the server.
		await(() -> "该昵称已被使用".equals(ShadowToast.getTextOfLatestToast()));
		assertFalse(screen.isFinishing());

		// Restores the original nickname so that only the email and avatar differ from the
		// profile.
		type(screen, R.id.edit_et_nickname, screen.profile.Nickname);
		click(screen, R.id.edit_iv_avatar);
		Intent pick = shadowOf(screen).getNextStartedActivityForResult().intent;
		Uri picked = Uri.parse("content://media/external/images/1");
		shadowOf(app.getContentResolver()).registerInputStream(picked, new ByteArrayInputStream(new byte[] { 1, 2, 3 }));
		shadowOf(screen).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(picked));
		// Picking a new avatar raises no toast of its own, so the latest toast is still the
		// earlier one.
		assertEquals("该昵称已被使用", ShadowToast.getTextOfLatestToast());
		click(screen, R.id.edit_btn_submit);
		await(screen::isFinishing);
		assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
		assertTrue(shadowOf(screen).getResultIntent().getBooleanExtra("isEdited", false));
		UserInfoResponse stored = answer(callback -> new UserInfoRequest(app).getUserInfo(callback));
		assertEquals("me@example.com", stored.Profile.Email);
		// Reading the profile back from the server confirms the new email and an uploaded avatar
		// path.
		assertTrue(stored.Profile.Avatar.contains("/upload/"));
	}

	@Test
	public void unchangedProfileClosesWithoutAResult() throws Exception {
		signUp(unique("same"), "abc123");
		EditUserInfoActivity screen = Robolectric.setupActivity(EditUserInfoActivity.class);
		await(() -> screen.nicknameEdit.length() > 0);
		click(screen, R.id.edit_btn_submit);
		// An unchanged profile closes synchronously with RESULT_CANCELED.
		assertTrue(screen.isFinishing());
		assertEquals(Activity.RESULT_CANCELED, shadowOf(screen).getResultCode());
	}

	@Test
	public void userListsShowTheirTopicsAndOpenThem() throws Exception {
		Intent other = new Intent(app, UserArticlesActivity.class).putExtra("userid", 1);
		// Viewing another user while signed out ends with a sign-in toast and no empty-state
		// layout.
		UserArticlesActivity visitor = Robolectric.buildActivity(UserArticlesActivity.class, other).setup().get();
		await(() -> "请先登录".equals(ShadowToast.getTextOfLatestToast()));
		assertFalse(shown(visitor, R.id.empty_layout));

		signUp(unique("list"), "abc123");
		UserArticlesActivity own = Robolectric.setupActivity(UserArticlesActivity.class);
		// A fresh user's own list comes back empty and shows the empty-state layout.
		await(() -> own.response.List.isEmpty() && shown(own, R.id.empty_layout));

		UserArticlesActivity articles = Robolectric.buildActivity(UserArticlesActivity.class, other).setup().get();
		await(() -> articles.adapter.getCount() == 3);
		assertFalse(shown(articles, R.id.empty_layout));
		ListView rows = articles.listView.getRefreshableView();
		// The position is offset by the header count, so this taps adapter item 0.
		rows.performItemClick(null, rows.getHeaderViewsCount(), 0);
		Intent topic = shadowOf(articles).getNextStartedActivity();
		assertEquals("com.jalnorix.bbs.ui.ForumInfoActivity2", topic.getComponent().getClassName());
		assertEquals(String.valueOf(articles.adapter.getItem(0).Id), topic.getStringExtra("id"));

		// The same intent, retargeted, opens user 1's reply list and then the forum list.
		other.setClass(app, UserCommentArticlesActivity.class);
		UserCommentArticlesActivity replies = Robolectric.buildActivity(UserCommentArticlesActivity.class, other)
				.setup().get();
		await(() -> replies.adapter.getCount() == 1);
		assertEquals("求组队副本", replies.adapter.getItem(0).Title);

		other.setClass(app, UserForumActivity.class);
		UserForumActivity forums = Robolectric.buildActivity(UserForumActivity.class, other).setup().get();
		await(() -> forums.adapter.getCount() == 2);
	}

	@Test
	public void privateMessagesShowTheConversation() throws Exception {
		signIn("侠客", "abc123");
		AppData.userInfo = null;
		Intent intent = new Intent(app, MsgPrivateDetailActivity.class).putExtra("userid", 2).putExtra("nickname", "剑客");
		MsgPrivateDetailActivity screen = Robolectric.buildActivity(MsgPrivateDetailActivity.class, intent).setup().get();
		await(() -> screen.adapter != null);
		// Each row is a TextView prefixed by its speaker, with the signed-in user shown under a
		// fixed label.
		assertEquals(2, screen.listView.getCount());
		android.widget.TextView first = (android.widget.TextView) screen.adapter.getView(0, null, screen.listView);
		android.widget.TextView second = (android.widget.TextView) screen.adapter.getView(1, null, screen.listView);
		assertEquals("我：今晚一起打副本吗？", first.getText().toString());
		assertEquals("剑客：好的，八点见", second.getText().toString());

		offline(true);
		// A second screen built while offline must show the request-failure toast.
		Robolectric.buildActivity(MsgPrivateDetailActivity.class, intent).setup();
		await(() -> "请求失败，请检查网络".equals(ShadowToast.getTextOfLatestToast()));
	}

	@Test
	public void systemMessageTapMarksUnreadOnesReadThenShowsBodyOrUrl() throws Exception {
		signUp(unique("sys"), "abc123");
		// The count is set to 2 by hand so that marking one message read can be seen dropping it
		// to 1.
		AppData.messageNotifier.setUnreadCount(2);
		SystemMessageActivity screen = Robolectric.setupActivity(SystemMessageActivity.class);
		await(() -> screen.adapter != null);
		ListView rows = screen.listView.getRefreshableView();
		AdapterView.OnItemClickListener tap = rows.getOnItemClickListener();

		// List position 1 maps to adapter item 0 here.
		tap.onItemClick(rows, null, 1, 0);
		await(() -> "true".equals(screen.adapter.getItem(0).HasRead));
		assertEquals(1, AppData.messageNotifier.getUnreadCount());
		assertEquals(screen.adapter.getItem(0).Body,
				shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
		// Tapping a message already read must not lower the count again. The looper is idled twice
		// around a pause so that any late response would already have been handled.
		tap.onItemClick(rows, null, 1, 0);
		shadowOf(android.os.Looper.getMainLooper()).idle();
		Thread.sleep(300);
		shadowOf(android.os.Looper.getMainLooper()).idle();
		assertEquals(1, AppData.messageNotifier.getUnreadCount());

		// Position 2 is item 1, which has a URL: it opens a chooser around a view intent for that
		// URL and is also marked read.
		tap.onItemClick(rows, null, 2, 0);
		Intent chooser = shadowOf(screen).getNextStartedActivity();
		Intent view = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(screen.adapter.getItem(1).Url, view.getDataString());
		await(() -> "true".equals(screen.adapter.getItem(1).HasRead));
		assertNotNull(AppData.accessKey);
	}
}
