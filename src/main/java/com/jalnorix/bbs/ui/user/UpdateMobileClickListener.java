/*
 * Submit handler for the mobile screen. It clears both tips and validates the number and code,
 * then shows a loading dialog and calls updateMobile with a new UpdateMobileResponseCallback.
 */
package com.jalnorix.bbs.ui.user;

import android.view.View;
import android.view.View.OnClickListener;

import com.jalnorix.bbs.widget.LoadingDialog;
import com.jalnorix.lib.util.ToastUtils;

class UpdateMobileClickListener implements OnClickListener { 
	final UpdateMobileActivity activity ;
	
	UpdateMobileClickListener(UpdateMobileActivity activity){ 
		this.activity = activity ;
	}
	
	@Override
	public void onClick(View v) { 
		activity.mobileTip.setVisibility(View.GONE);
		activity.codeTip.setVisibility(View.GONE);

		String mobile = activity.mobileInput.getText().toString();
		String code = activity.codeInput.getText().toString();

		if (!activity.validateMobileAndCode(mobile, code)) {
			ToastUtils.show(activity.context, "请将手机信息填写完整");
		} else {
			LoadingDialog.show(activity.context);//提交中

			// The submitted number is passed into the callback, so the value returned on success
			// is the one that was sent, even if the field is edited meanwhile.
			activity.httpClient.updateMobile(mobile, code,
					new UpdateMobileResponseCallback(this, mobile) ); 
		} 
	}

}
