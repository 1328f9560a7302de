/*
 * Callback for a finished vote: good tells whether it was an agree or a gag, and result is null on
 * failure.
 */
package com.jalnorix.bbs.ui;

import com.jalnorix.bbs.http.service.VoteService;

/**
 * Told the outcome of an agree or gag vote: the new counts, or null when it failed.
 */
interface OnVoteListener {

	void onVote(boolean good, VoteService.VoteResult result);
}
