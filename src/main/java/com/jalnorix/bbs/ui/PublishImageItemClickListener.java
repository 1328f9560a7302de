/*
 * Handles taps on the publish screen's image grid, whose positions follow PublishImageAdapter: the
 * picked images come first, then the add cell.
 */
package com.jalnorix.bbs.ui;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.jalnorix.bbs.common.Constants;
import com.jalnorix.lib.util.MemoryCache;

/**
 * The last cell picks more photos from the gallery; a picked image's cell removes it.
 */
class PublishImageItemClickListener implements AdapterView.OnItemClickListener {

	final ForumPublishActivity activity;

	PublishImageItemClickListener(ForumPublishActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// A tap on a picked image removes it and rebinds the adapter. Dropping below the limit
		// brings the add cell back.
		if (position < activity.selectedImages.size()) {
			activity.selectedImages.remove(position);
			activity.imageAdapter.setImages(activity.selectedImages);
			activity.imageAdapter.notifyDataSetChanged();
			return;
		}
		// The album reaches the gallery through MemoryCache under "album", not through the intent.
		MemoryCache.put("album", Album.load(activity));
		Intent intent = new Intent(activity, GalleryActivity.class);
		// The gallery may pick only the room that is left. For example, if imageLimit were 9 with
		// 3 picked, it gets a limit of 6.
		intent.putExtra("limit", Constants.imageLimit - activity.selectedImages.size());
		activity.startActivityForResult(intent, activity.requestCode);
	}
}
