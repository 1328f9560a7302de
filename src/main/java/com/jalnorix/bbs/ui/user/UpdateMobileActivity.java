/*
 * Mobile-number change screen. UpdateMobileClickListener validates the number and 6-digit code and
 * submits them through httpClient. UpdateMobileGetCodeClickListener handles the get-code control,
 * using the countdownTimer, countdown values and handler held here. Each validation method shows
 * the matching tip and returns false when its check fails.
 */
package com.jalnorix.bbs.ui.user;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.jalnorix.bbs.R;
import com.jalnorix.bbs.http.api.UserApi;
import com.jalnorix.bbs.ui.BaseActivity;
import com.jalnorix.bbs.widget.MyHeaderChildLayout;

import java.util.Timer;

/**
 * 更改手机号码
 */
public class UpdateMobileActivity extends BaseActivity  { 
 
	UserApi httpClient;

	private MyHeaderChildLayout header;

	EditText mobileInput;
	EditText codeInput;

	TextView getCodeButton;
	TextView getCodeResultTip;
	TextView mobileTip;
	TextView codeTip;

	private Button submitButton;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.forum_userinfo_edit_mobile);

		httpClient = new UserApi(context);

		initViews();

		initListeners();
	}

	/**
	 * 初始化View
	 */
	private void initViews() {
		header = (MyHeaderChildLayout) findView(R.id.header);
		mobileInput = (EditText) findView(R.id.et_mobile);
		codeInput = (EditText) findView(R.id.et_yanzhengma);
		getCodeButton = (TextView) findView(R.id.tv_get_yanzhengma);
		getCodeResultTip = (TextView) findView(R.id.tv_get_yanzhengma_res);
		mobileTip = (TextView) findView(R.id.tv_mobile_tip);
		codeTip = (TextView) findView(R.id.tv_yanzhengma_tip);
		submitButton = (Button) findView(R.id.btn_submit);

		// Only the mobile and code tips are hidden; getCodeResultTip keeps whatever visibility the
		// layout gives it.
		mobileTip.setVisibility(View.GONE);
		codeTip.setVisibility(View.GONE);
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
		
		submitButton.setOnClickListener(submitClickListener);	
		getCodeButton.setOnClickListener(getCodeClickListener);
	}

	
	private OnClickListener submitClickListener = 
			new UpdateMobileClickListener(this) ;

	private OnClickListener getCodeClickListener =  
			new UpdateMobileGetCodeClickListener(this) ;
	
	/** 获取验证码用到的Timer **/
	Timer countdownTimer;
	/**
	 * countdownMillis is computed once at construction as 60 × 1000 = 60000; changing
	 * countdownSeconds afterwards does not update it.
	 */
	int countdownSeconds = 60;
	int millisPerSecond = 1000;
	int countdownMillis = countdownSeconds * millisPerSecond;//毫秒值
	

	/**
	 * Built with this activity during construction, so the handler exists before any listener can
	 * use it.
	 */
	Handler handler = new UpdateMobileHandler(this) ;
	 

	final boolean validateMobileAndCode(String mobile, String code) {
		boolean result = true;
		// Accepts 11 digits: 13 then any digit, 15 then any digit except 4, or 18 then 0 or 5–9,
		// followed by eight more digits. "13812345678" passes, while "15412345678" and
		// "1381234567" fail.
		if (!mobile.matches("^((13[0-9])|(15[^4,\\D])|(18[0,5-9]))\\d{8}$")) {
			mobileTip.setVisibility(View.VISIBLE);
			result = false;
		}

		// The code must be exactly six digits, so "12345" fails on length and "12345a" fails on
		// the pattern. Both checks run, so both tips can show together.
		if (code.length() != 6 || !code.matches("^[0-9]+$")) {
			codeTip.setVisibility(View.VISIBLE);
			result = false;
		}
		return result;
	}

	/**
	 * Applies the same mobile pattern as validateMobileAndCode, without the code check.
	 */
	final boolean validateMobile(String mobile) {
		boolean result = true;
		if (!mobile.matches("^((13[0-9])|(15[^4,\\D])|(18[0,5-9]))\\d{8}$")) {
			mobileTip.setVisibility(View.VISIBLE);
			result = false;
		}
		return result;
	}
}
