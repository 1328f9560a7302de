/*
 * Adds no behaviour; only the constructor is narrowed to the replied-topics screen.
 */
package com.jalnorix.bbs.ui.user;

/**
 * A tap on a replied topic opens it, as on the user's own topics.
 */
class UserCommentArticleItemClickListener extends UserArticleItemClickListener {

	UserCommentArticleItemClickListener(UserCommentArticlesActivity activity) {
		super(activity);
	}
}
