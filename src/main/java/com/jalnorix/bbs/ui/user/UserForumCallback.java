/*
 * Binds the user's boards. The UserForumResponse is kept on UserForumActivity and laid out in its
 * grid view through a UserForumAdapter. Its List size is returned, so the empty layout shows only
 * for zero boards.
 */
package com.jalnorix.bbs.ui.user;

import com.jalnorix.bbs.http.response.UserForumResponse;
import com.jalnorix.bbs.ui.user.adapter.UserForumAdapter;

class UserForumCallback extends UserListCallback {

	final UserForumActivity activity;

	UserForumCallback(UserForumActivity activity) {
		super(activity);
		this.activity = activity;
	}

	@Override
	int bind(Object response) {
		activity.response = (UserForumResponse) response;
		activity.adapter = new UserForumAdapter(activity.context, activity.response.List);
		activity.gridView.setAdapter(activity.adapter);
		return activity.response.List.size();
	}
}
