/*
 * Holds the checks every user list answer shares, so subclasses only implement bind. The order is
 * the null check, then the ResultCode check, then bind and the empty-layout switch.
 */
package com.jalnorix.bbs.ui.user;

import android.view.View;

import com.jalnorix.bbs.R;
import com.jalnorix.bbs.http.callback.ResponseCallback;
import com.jalnorix.bbs.http.response.GeneralResponse;
import com.jalnorix.bbs.ui.BaseActivity;
import com.jalnorix.lib.util.ToastUtils;

/**
 * Fills one of the user's lists: a failed request shows the network text, a refusal the server's
 * text, an empty answer the screen's empty layout.
 */
abstract class UserListCallback implements ResponseCallback {

	final BaseActivity screen;

	UserListCallback(BaseActivity screen) {
		this.screen = screen;
	}

	@Override
	public void onResponse(Object response) {
		if (response == null) {
			ToastUtils.showRequestFailed(screen.context);
			return;
		}
		// Every answer type handled here must extend GeneralResponse, or this cast throws.
		GeneralResponse answer = (GeneralResponse) response;
		if (answer.ResultCode != 0) {
			ToastUtils.show(screen.context, answer.ResultDescripts);
			return;
		}
		// bind runs even for zero entries, so an empty answer still replaces the old rows before
		// the empty layout is shown.
		screen.findView(R.id.empty_layout).setVisibility(bind(response) == 0 ? View.VISIBLE : View.GONE);
	}

	/** Puts the answer in the list; returns how many entries it has. */
	abstract int bind(Object response);
}
