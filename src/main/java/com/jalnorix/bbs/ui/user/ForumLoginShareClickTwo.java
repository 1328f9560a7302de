/*
 * Opens the second open-login channel through ShareManager, with the login activity as host, when
 * the attached view is clicked.
 */
package com.jalnorix.bbs.ui.user;

import android.view.View;

import com.jalnorix.lib.share.ShareManager;

class ForumLoginShareClickTwo implements View.OnClickListener {
    final ForumLoginActivity activity;

    ForumLoginShareClickTwo(ForumLoginActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        ShareManager.startSecondChannelLogin(this.activity);
    }
}
