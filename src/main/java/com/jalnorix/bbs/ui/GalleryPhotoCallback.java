/*
 * Toggles a gallery photo in the activity's selectedViews map, which pairs each picked photo with
 * its thumbnail view in the wrapper strip. The map's size drives both the limit check and the
 * badge.
 */
package com.jalnorix.bbs.ui;

import android.view.View;

import com.jalnorix.bbs.common.AppUtils;

/**
 * A tap picks a photo (its thumbnail joins the strip, up to the limit) or puts a picked one back;
 * the badge counts the picks.
 */
class GalleryPhotoCallback implements PhotoItemCallback {

	final GalleryActivity activity;

	GalleryPhotoCallback(GalleryActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onPhotoClick(PhotoInfo photo, View cell) {
		// remove both tests and un-picks: a non-null thumbnail means the photo was already picked.
		View thumb = activity.selectedViews.remove(photo);
		if (thumb != null) {
			activity.wrapper.removeView(thumb);
			cell.setSelected(false);
		} else if (activity.selectedViews.size() >= activity.limit) {
			AppUtils.showToast(activity.context, "最多只能选择" + activity.limit + "张图片");
			return;
		} else {
			thumb = activity.createThumbView(photo);
			activity.selectedViews.put(photo, thumb);
			activity.wrapper.addView(thumb);
			cell.setSelected(true);
			// Scrolls the strip to its right end so the thumbnail just added is visible.
			activity.scrollView.fullScroll(View.FOCUS_RIGHT);
		}
		int count = activity.selectedViews.size();
		// At zero picks the badge is hidden instead of showing 0.
		if (count == 0) {
			activity.badgeView.hide();
		} else {
			activity.badgeView.setText(String.valueOf(count));
			activity.badgeView.show();
		}
	}
}
