/*
 * Holds the MediaStore id, which thumbnails are fetched by, and the photo's file path, which is
 * returned to callers.
 */
package com.jalnorix.bbs.ui;

/**
 * A photo of the device's MediaStore: its id there and its file.
 */
public class PhotoInfo {

	public long id;

	public String path;
}
