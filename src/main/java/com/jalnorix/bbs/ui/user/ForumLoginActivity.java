/*
 * Login screen. It offers account login through ForumLoginButtonClickListener, three share
 * sign-ins and a link to registration. The listeners share this activity's fields: the inputs,
 * showResult, loginState, loginManager and the response callback. Two receivers are registered in
 * onCreate and released in onDestroy: OpenLoginReceiver for third-party answers, and one that
 * closes the screen on the close-login broadcast.
 */
package com.jalnorix.bbs.ui.user;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.CheckBox;
import android.widget.EditText;

import com.jalnorix.bbs.R;
import com.jalnorix.bbs.app.AppData;
import com.jalnorix.bbs.http.api.UserApi;
import com.jalnorix.bbs.http.callback.DataCallback;
import com.jalnorix.bbs.ui.BaseActivity;
import com.jalnorix.bbs.widget.MyHeaderChildLayout;
import com.jalnorix.lib.share.ShareManager;
import com.jalnorix.lib.util.PreferenceUtils;

/**
 * 登录: account login, or sign-in through one of three share channels.
 */
public class ForumLoginActivity extends BaseActivity {

	EditText usernameInput;
	EditText passwordInput;
	CheckBox rememberCheckBox;

	/**
	 * Package-visible so the login listeners of this package can use them.
	 */
	String username;
	String password;

	/** Extra "showResult": true ends the login with a toast; false fetches the user info first. */
	boolean showResult;

	/** 0 while nobody is signed in; a third-party answer starts a login only then. */
	int loginState;

	UserApi loginManager;

	/**
	 * A single ForumLoginResponseCallback built with this activity, kept package-visible for the
	 * login listeners.
	 */
	DataCallback listener = new ForumLoginResponseCallback(this);

	private final OpenLoginReceiver openLoginReceiver = new OpenLoginReceiver(this);

	/**
	 * Any broadcast of the close-login action finishes this screen.
	 */
	private final BroadcastReceiver closeReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			finish();
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.forum_login);
		loginManager = new UserApi(context);
		showResult = getIntent().getBooleanExtra("showResult", false);
		// Read once at creation from AppData.isLogin: 1 if already signed in, 0 if not.
		loginState = AppData.isLogin ? 1 : 0;

		usernameInput = (EditText) findView(R.id.login_et_username);
		passwordInput = (EditText) findView(R.id.login_et_password);
		// The remembered username is filled in; the password field is left empty.
		usernameInput.setText(PreferenceUtils.getInstance(context).getString("loginUserName"));
		rememberCheckBox = (CheckBox) findView(R.id.login_cb_remember);
		((MyHeaderChildLayout) findView(R.id.header)).setBtnBackOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		findView(R.id.login_btn_submit).setOnClickListener(new ForumLoginButtonClickListener(this));
		findView(R.id.login_btn_share_one).setOnClickListener(new ForumLoginShareClickOne(this));
		findView(R.id.login_btn_share_two).setOnClickListener(new ForumLoginShareClickTwo(this));
		findView(R.id.login_btn_share_three).setOnClickListener(new ForumLoginShareClickThree(this));
		findView(R.id.login_btn_register).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivity(new Intent(context, RegisterActivity.class));
			}
		});

		// Each registration here is paired with an unregister in onDestroy, so the receivers do
		// not outlive the activity.
		registerReceiver(openLoginReceiver, new IntentFilter(ShareManager.ACTION_OPEN_LOGIN));
		registerReceiver(closeReceiver, new IntentFilter("com.jalnorix.bbs.action.CloseLogin"));
	}

	@Override
	protected void onDestroy() {
		unregisterReceiver(openLoginReceiver);
		unregisterReceiver(closeReceiver);
		super.onDestroy();
	}
}
