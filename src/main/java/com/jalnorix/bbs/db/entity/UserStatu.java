/*
 * Serializable list of the post types the signed-in user may publish in a board.
 */
package com.jalnorix.bbs.db.entity;

import java.io.Serializable;
import java.util.List;

/**
 * What the signed-in user may do in a board: the post types it may publish.
 */
public class UserStatu implements Serializable {

	public List<PostType> TypesCanPost;
}
