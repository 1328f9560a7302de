/*
 * Robolectric tests of registration, password change and mobile change. They fill form views,
 * submit, and check tips, toasts, forum preferences and AppGlobals. The mobile test fetches the
 * server's SMS outbox to learn the real code. The last test calls the validation methods directly.
 */
package com.jalnorix.bbs.ui.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;

import com.jalnorix.bbs.ForumTestSupport;
import com.jalnorix.bbs.R;
import com.jalnorix.bbs.common.AppGlobals;
import com.jalnorix.bbs.ui.ForumListActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.net.URL;

/**
 * The forum's account screens: register, change password, change mobile.
 */
@RunWith(RobolectricTestRunner.class)
public class AccountScreensTest extends ForumTestSupport {

	@Test
	public void registerShowsTipsThenSignsInAndReturnsToTheBoard() throws Exception {
		ForumListActivity board = openBoard();
		ListView topics = board.findViewById(android.R.id.list);
		await(() -> topics.getCount() > 0);
		((android.widget.ArrayAdapter<?>) topics.getAdapter()).clear();

		RegisterActivity screen = Robolectric.setupActivity(RegisterActivity.class);
		// An empty nickname, a two-character password and a different confirmation must each show
		// their own tip, plus one summary toast.
		type(screen, R.id.regist_et_password, "ab");
		type(screen, R.id.regist_et_password_res, "abc");
		screen.findViewById(R.id.regist_btn_submit).performClick();
		assertTrue(shown(screen, R.id.regist_tv_nickname_tip));
		assertTrue(shown(screen, R.id.regist_tv_password_tip));
		assertTrue(shown(screen, R.id.regist_tv_password_res_tip));
		assertEquals("请将注册信息填写完整", ShadowToast.getTextOfLatestToast());

		String nickname = unique("reg");
		type(screen, R.id.regist_et_nickname, nickname);
		type(screen, R.id.regist_et_password, "abc1");
		type(screen, R.id.regist_et_password_res, "abc1");
		screen.findViewById(R.id.regist_btn_submit).performClick();
		// The nickname tip hides as soon as a valid form is submitted, before the server answers.
		assertFalse(shown(screen, R.id.regist_tv_nickname_tip));
		await(screen::isFinishing);

		assertEquals(nickname, prefs("loginUserName"));
		assertEquals(AppGlobals.accessKey, prefs("AccessKey"));
		assertTrue(AppGlobals.needRefresh);
		Intent next = shadowOf(screen).getNextStartedActivity();
		assertEquals(ForumListActivity.class.getName(), next.getComponent().getClassName());
		assertEquals(0, next.getIntExtra("tab", -1));
		assertEquals(1, broadcasts("com.jalnorix.bbs.action.CloseLogin").size());
		assertEquals(1, broadcasts("com.jalnorix.bbs.action.RegisterSuccess").size());
		await(() -> topics.getCount() > 0);

		// Registering the same nickname again must be refused by the server and leave the screen
		// open.
		RegisterActivity again = Robolectric.setupActivity(RegisterActivity.class);
		type(again, R.id.regist_et_nickname, nickname);
		type(again, R.id.regist_et_password, "abc1");
		type(again, R.id.regist_et_password_res, "abc1");
		again.findViewById(R.id.regist_btn_submit).performClick();
		await(() -> "该昵称已被注册".equals(ShadowToast.getTextOfLatestToast()));
		assertFalse(again.isFinishing());
	}

	@Test
	public void changePasswordChecksTheOriginalAndRenewsTheKey() throws Exception {
		Intent closed = new Intent(app, ForumListActivity.class).putExtra("id", "8807");
		Robolectric.buildActivity(ForumListActivity.class, closed).setup().destroy();
		String nickname = unique("pwd");
		String oldKey = signUp(nickname, "old123").AccessKey;
		UpdateMimaActivity screen = Robolectric.setupActivity(UpdateMimaActivity.class);

		// Only the new password is filled, and it contains an underscore, so all three tips must
		// show.
		type(screen, R.id.et_xinmima, "new_1");
		screen.findViewById(R.id.btn_submit).performClick();
		assertTrue(shown(screen, R.id.tv_yuanmima_tip));
		assertTrue(shown(screen, R.id.tv_xinmima_tip));
		assertTrue(shown(screen, R.id.tv_querenmima_tip));

		type(screen, R.id.et_yuanmima, "wrong1");
		type(screen, R.id.et_xinmima, "new123");
		type(screen, R.id.et_querenmima, "new123");
		screen.findViewById(R.id.btn_submit).performClick();
		await(() -> "原密码错误".equals(ShadowToast.getTextOfLatestToast()));
		// A wrong original password must leave the access key unchanged.
		assertEquals(oldKey, AppGlobals.accessKey);

		type(screen, R.id.et_yuanmima, "old123");
		screen.findViewById(R.id.btn_submit).performClick();
		await(screen::isFinishing);
		// A successful change brings a new access key that replaces the sign-up one.
		assertNotEquals(oldKey, AppGlobals.accessKey);
		assertEquals(nickname, prefs("loginUserName"));
		assertTrue(AppGlobals.needRefresh);
		assertNull(shadowOf(screen).getNextStartedActivity());
	}

	static String smsTo(String mobile) throws Exception {
		try (InputStream in = new URL("http://api.bbs.example/sms/outbox?mobile=" + mobile).openStream()) {
			String text = new String(in.readAllBytes(), "UTF-8");
			// The greedy leading .* pushes the match to the last run of six digits, and (?s) lets
			// it span lines. "code 123456" gives 123456, while text without six digits comes back
			// whole.
			return text.replaceAll("(?s).*(\\d{6}).*", "$1");
		}
	}

	@Test
	public void changeMobileSendsACodeCountsDownAndReturnsTheNumber() throws Exception {
		signUp(unique("mob"), "abc123");
		UpdateMobileActivity screen = Robolectric.setupActivity(UpdateMobileActivity.class);
		// Shortens the resend countdown to 2 s so the test can wait for the button to come back.
		screen.countdownMillis = 2000;

		// This number has only 10 digits, so the check fails, the tip shows and the button stays
		// enabled.
		type(screen, R.id.et_mobile, "1541234567");
		screen.getCodeButton.performClick();
		assertTrue(shown(screen, R.id.tv_mobile_tip));
		assertTrue(screen.getCodeButton.isEnabled());

		// An 11-digit 138 number with a tail from 1000 to 9999, so each run asks for a code on a
		// fresh number.
		String mobile = "1381234" + (System.nanoTime() % 9000 + 1000);
		type(screen, R.id.et_mobile, mobile);
		screen.getCodeButton.performClick();
		assertFalse(shown(screen, R.id.tv_mobile_tip));
		await(() -> screen.getCodeResultTip.getText().toString().contains(mobile));
		assertFalse(screen.getCodeButton.isEnabled());
		assertEquals("2秒后重新获取", screen.getCodeButton.getText().toString());
		await(() -> screen.getCodeButton.isEnabled());
		assertEquals("获取验证码", screen.getCodeButton.getText().toString());

		String code = smsTo(mobile);
		// Picks a wrong code that can never equal the real one.
		String wrong = code.equals("000000") ? "111111" : "000000";
		type(screen, R.id.et_yanzhengma, wrong);
		screen.findViewById(R.id.btn_submit).performClick();
		await(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));

		type(screen, R.id.et_yanzhengma, code);
		screen.findViewById(R.id.btn_submit).performClick();
		await(screen::isFinishing);
		assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
		assertEquals(mobile, shadowOf(screen).getResultIntent().getStringExtra("mobile"));
	}

	@Test
	public void passwordMobileAndCodeRules() {
		RegisterActivity register = Robolectric.setupActivity(RegisterActivity.class);
		// A 16-character password passes and a 17-character one fails. An underscore fails, and so
		// does a confirmation that differs only in case.
		assertTrue(register.validateInputs("n", "abcd1234abcd1234", "abcd1234abcd1234"));
		assertFalse(register.validateInputs("n", "abcd1234abcd12345", "abcd1234abcd12345"));
		assertFalse(register.validateInputs("n", "abc_1", "abc_1"));
		assertFalse(register.validateInputs("n", "Abc1", "abc1"));
		UpdateMimaActivity mima = Robolectric.setupActivity(UpdateMimaActivity.class);
		assertTrue(mima.validateInputs("x", "pass1234", "pass1234"));
		// A blank original password fails even when the new ones match.
		assertFalse(mima.validateInputs(" ", "pass1234", "pass1234"));

		UpdateMobileActivity screen = Robolectric.setupActivity(UpdateMobileActivity.class);
		assertTrue(screen.validateMobileAndCode("13812345678", "012345"));
		assertTrue(screen.validateMobile("18512345678"));
		// The prefixes 154 and 184 fail while 138 and 185 pass, and 12 digits fail.
		assertFalse(screen.validateMobile("15412345678"));
		assertFalse(screen.validateMobile("18412345678"));
		assertFalse(screen.validateMobile("138123456789"));
		assertFalse(screen.validateMobileAndCode("13812345678", "12345"));
		// Codes must be exactly six digits: five digits or a letter fail, and a leading zero is
		// fine.
		assertFalse(screen.validateMobileAndCode("13812345678", "12a456"));
	}
}
