/*
 * Reuses AgreeClickListener, passing false as its last argument to cast a gag instead of an agree.
 */
package com.jalnorix.bbs.ui;

/**
 * Gags the post once, as AgreeClickListener agrees.
 */
class GagClickListener extends AgreeClickListener {

	GagClickListener(ForumInfoActivity2 activity, boolean voted, String id, OnVoteListener listener) {
		super(activity, voted, id, listener, false);
	}
}
