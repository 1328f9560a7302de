/*
 * A single-field holder for a picked image's file path.
 */
package com.jalnorix.bbs.db.entity;

/**
 * An image picked for a post; ThumbnailUrl is its file path.
 */
public class ImageInfo {

	public String ThumbnailUrl;
}
