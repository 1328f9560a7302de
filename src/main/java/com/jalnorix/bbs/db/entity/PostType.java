/*
 * Serializable pair of a post type's id and name.
 */
package com.jalnorix.bbs.db.entity;

import java.io.Serializable;

/**
 * A kind of post a board takes.
 */
public class PostType implements Serializable {

	public int Id;

	public String Name;
}
