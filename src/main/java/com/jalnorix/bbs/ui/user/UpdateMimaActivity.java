/*
 * Password-change screen built like the registration screen. UpdateMimaClickListener reads the
 * original, new and confirmation fields, checks them with validateInputs and sends them through
 * UserApi. UpdateMimaResponseCallback handles the reply, and the fields are package-private so
 * both helpers can reach them.
 */
package com.jalnorix.bbs.ui.user;

import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.jalnorix.bbs.R;
import com.jalnorix.bbs.http.callback.ResponseCallback;
import com.jalnorix.bbs.ui.BaseActivity;
import com.jalnorix.bbs.widget.MyHeaderChildLayout;
import com.jalnorix.lib.util.StringUtils;

/**
 * 修改密码
 */
public class UpdateMimaActivity extends BaseActivity {
	
	private MyHeaderChildLayout header;

	EditText originalPasswordInput;
	EditText newPasswordInput;
	EditText confirmPasswordInput;
	
	TextView originalPasswordTip;
	TextView newPasswordTip;
	TextView confirmPasswordTip;
	
	private Button submitButton;//提交按钮
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.forum_userinfo_edit_mima); 
		
		// No UserApi is kept here; the click listener builds one on each valid submit.
		initViews() ;
		
		initListeners();
	}

	/**
	 * 初始化View
	 */
	private void initViews() {
		header =  (MyHeaderChildLayout) findView(R.id.header);
		confirmPasswordInput = (EditText) findView(R.id.et_querenmima);
		newPasswordInput = (EditText) findView(R.id.et_xinmima);
		originalPasswordInput = (EditText) findView(R.id.et_yuanmima);
		confirmPasswordTip = (TextView) findView(R.id.tv_querenmima_tip);
		newPasswordTip = (TextView) findView(R.id.tv_xinmima_tip);
		originalPasswordTip = (TextView) findView(R.id.tv_yuanmima_tip);
		submitButton = (Button) findView(R.id.btn_submit);
		
		// Tips start hidden and are shown only by validateInputs.
		confirmPasswordTip.setVisibility(View.GONE);
		newPasswordTip.setVisibility(View.GONE);
		originalPasswordTip.setVisibility(View.GONE);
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
	 

	 
	/**
	 * Both are created as field initializers during construction, so they exist before onCreate
	 * calls initListeners.
	 */
	private OnClickListener clickListener = 
			new UpdateMimaClickListener(this);
 
	ResponseCallback responseCallback = new UpdateMimaResponseCallback(
			this) ; 
	
	
	//确认密码、原密码、新密码
	boolean validateInputs(String originalPassword, String newPassword, String confirmPassword){
		// Every check runs, so all failing tips show together. The original password only has to
		// be non-empty. The new one must be 4 to 16 ASCII letters or digits, so "abcd" passes
		// while "ab" and "ab-cd" fail. The confirmation must match the new password exactly.
		boolean result = true;
		if( StringUtils.isEmpty(originalPassword) ){
			originalPasswordTip.setVisibility(View.VISIBLE);
			result = false;
		}
		
		if(newPassword.length()<4 || newPassword.length() > 16 
				|| !newPassword.matches("^[a-zA-Z0-9]+$")){
			newPasswordTip.setVisibility(View.VISIBLE);
			result = false;
		}
		
		if(!newPassword.equals(confirmPassword)){
			confirmPasswordTip.setVisibility(View.VISIBLE);
			result = false;
		}
		
		return result;
	}
}
