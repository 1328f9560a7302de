/*
 * Registration screen. The submit click goes to RegisterClickListener, which calls validateInputs
 * and then UserApi.register, and the server's reply goes to RegisterResponseCallback. Both helpers
 * read this activity's package-private fields directly, so those fields must be set before the
 * first click.
 */
package com.jalnorix.bbs.ui.user;

import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.jalnorix.bbs.R;
import com.jalnorix.bbs.http.api.UserApi;
import com.jalnorix.bbs.http.callback.ResponseCallback;
import com.jalnorix.bbs.ui.BaseActivity;
import com.jalnorix.bbs.widget.MyHeaderChildLayout;
import com.jalnorix.lib.util.StringUtils;

/**
 * 注册
 */
public class RegisterActivity extends BaseActivity {

	private MyHeaderChildLayout header;
	EditText nicknameInput;
	EditText passwordInput;
	EditText passwordConfirmInput;

	TextView nicknameTip;
	TextView passwordTip;
	TextView passwordConfirmTip;

	private Button submitButton;// 注册按钮

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.forum_register);

		// Created before any listener is attached; RegisterClickListener reads it only when submit
		// is pressed.
		httpClient = new UserApi(context);

		initViews();

		initListeners();
	}

	/**
	 * 初始化View
	 */
	private void initViews() {
		header = (MyHeaderChildLayout) findView(R.id.header);
		nicknameInput = (EditText) findView(R.id.regist_et_nickname);
		passwordInput = (EditText) findView(R.id.regist_et_password);
		passwordConfirmInput = (EditText) findView(R.id.regist_et_password_res);
		nicknameTip = (TextView) findView(R.id.regist_tv_nickname_tip);
		passwordTip = (TextView) findView(R.id.regist_tv_password_tip);
		passwordConfirmTip = (TextView) findView(R.id.regist_tv_password_res_tip);
		submitButton = (Button) findView(R.id.regist_btn_submit);
		
		// All tips start hidden, and only validateInputs makes them visible again.
		nicknameTip.setVisibility(View.GONE);
		passwordTip.setVisibility(View.GONE);
		passwordConfirmTip.setVisibility(View.GONE);
	}

	/**
	 * 初始化Listener
	 */
	private void initListeners() {
		header.setBtnBackOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		submitButton.setOnClickListener(clickListener);
	}

	
	/** 注册提交点击事件 **/
	private OnClickListener clickListener = new RegisterClickListener(this);

	UserApi httpClient;// 接口帮助类
	
	/** 注册的接口响应回调 **/
	ResponseCallback responseCallback = 
			new RegisterResponseCallback(this) ;

	
	
	
	/**
	 * 验证昵称和密码
	 * 
	 * @return
	 */
	boolean validateInputs(String nickname, String password,
			String confirmPassword) {
		// All three checks run without stopping at the first failure, so every failing tip shows
		// at once. The password must be 4 to 16 ASCII letters or digits: "abc" fails on length and
		// "abc_12" fails on the pattern. A mismatched confirmation shows its own tip even when the
		// password is valid.
		boolean result = true;
		if (StringUtils.isEmpty(nickname)) {
			nicknameTip.setVisibility(View.VISIBLE);
			result = false;
		}

		if (password.length() < 4 || password.length() > 16
				|| !password.matches("^[a-zA-Z0-9]+$")) {
			passwordTip.setVisibility(View.VISIBLE);
			result = false;
		}

		if (!password.equals(confirmPassword)) {
			passwordConfirmTip.setVisibility(View.VISIBLE);
			result = false;
		}

		return result;
	}
}
