/*
 * Handles the mobile-change reply. It closes the loading dialog and toasts the server's
 * description for any non-null reply. On result code 0 it returns the submitted number as the
 * "mobile" extra with RESULT_OK, then finishes the activity; a null reply toasts a request
 * failure.
 */
package com.jalnorix.bbs.ui.user;

import android.app.Activity;
import android.content.Intent;

import com.jalnorix.bbs.http.callback.ResponseCallback;
import com.jalnorix.bbs.http.response.GeneralResponse;
import com.jalnorix.bbs.widget.LoadingDialog;
import com.jalnorix.lib.util.ToastUtils;

class UpdateMobileResponseCallback implements ResponseCallback { 
	
	final UpdateMobileClickListener clickListener;
	final String mobile;
	
	UpdateMobileResponseCallback(UpdateMobileClickListener clickListener, String mobile){
		this.clickListener = clickListener;
		this.mobile = mobile;
	}
	
	@Override
	public void onResponse(Object response) {
		LoadingDialog.dismiss();
		GeneralResponse result = (GeneralResponse) response;
		if ( result != null ) {

			// The description is shown on success and on failure alike.
			ToastUtils.show(clickListener.activity.context, result.ResultDescripts);

			if (result.ResultCode == 0) {
				Intent intent = new Intent();
				intent.putExtra("mobile", mobile);
				clickListener.activity.setResult(Activity.RESULT_OK, intent);
				clickListener.activity.finish();
			}

		} else { 
			ToastUtils.showRequestFailed(clickListener.activity.context);
		}
	}

}
