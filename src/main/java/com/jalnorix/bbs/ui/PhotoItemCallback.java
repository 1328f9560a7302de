/*
 * Tap callback from PhotoGridAdapter. It gets the photo and the cell view, so it can change the
 * cell's selected state.
 */
package com.jalnorix.bbs.ui;

import android.view.View;

/**
 * Told when a photo cell of the gallery is tapped.
 */
interface PhotoItemCallback {

	void onPhotoClick(PhotoInfo photo, View cell);
}
