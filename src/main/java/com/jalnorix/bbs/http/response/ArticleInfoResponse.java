/*
 * A topic's title, counts, reply permission, author, main post and share data as the server sends
 * them; the main post carries its own id, which the votes use, and the user's earlier votes.
 */
package com.jalnorix.bbs.http.response;

import com.jalnorix.bbs.db.entity.Replay;
import com.jalnorix.lib.share.ShareHelper;

import java.util.List;

/**
 * A topic with its main post.
 */
public class ArticleInfoResponse extends GeneralResponse {

	public String Title;

	public int ViewCount;

	public int ReplyCount;

	public boolean CanReply;

	public String CreateTime;

	public Replay.Author CreatedBy;

	public Post MainPost;

	public ShareHelper.ShareInfo ShareInfo;

	public static class Post {

		public String Id;

		public Replay.Author Author;

		public String Body;

		public List<String> Images;

		public int VoteGoodCount;

		public int VoteBadCount;

		/**
		 * ArticleInfoListener passes this to setAgreeButton as the already-voted state.
		 */
		public boolean UserVoteGood;

		public boolean UserVoteBad;
	}
}
