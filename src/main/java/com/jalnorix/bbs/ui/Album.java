/*
 * Reads every external image's id and file path from MediaStore, sorted by DATE_ADDED descending,
 * into a list of PhotoInfo.
 */
package com.jalnorix.bbs.ui;

import android.content.Context;
import android.database.Cursor;
import android.provider.MediaStore;

import java.util.ArrayList;
import java.util.List;

/**
 * The device's photos, newest first, as MediaStore lists them.
 */
public class Album {

	public List<PhotoInfo> photos = new ArrayList<PhotoInfo>();

	public static Album load(Context context) {
		Album album = new Album();
		Cursor cursor = context.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
				new String[] { MediaStore.Images.Media._ID, MediaStore.Images.Media.DATA }, null, null,
				MediaStore.Images.Media.DATE_ADDED + " DESC");
		// A null cursor leaves the album empty instead of throwing.
		if (cursor != null) {
			while (cursor.moveToNext()) {
				PhotoInfo photo = new PhotoInfo();
				// Column indexes follow the projection order: 0 is _ID, 1 is DATA.
				photo.id = cursor.getLong(0);
				photo.path = cursor.getString(1);
				album.photos.add(photo);
			}
			cursor.close();
		}
		return album;
	}
}
