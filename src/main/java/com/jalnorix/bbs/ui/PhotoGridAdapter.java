/*
 * Feeds the gallery grid with one square ImageView per PhotoInfo, sized by the gallery's
 * columnWidth and filled with the MediaStore mini thumbnail. Each bind reads selection from the
 * gallery's selectedViews map. Taps go to the PhotoItemCallback with both the photo and the cell,
 * so the callback can mark the cell.
 */
package com.jalnorix.bbs.ui;

import android.content.Context;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import java.util.List;

/**
 * The gallery's photo cells; a picked one shows as selected.
 */
class PhotoGridAdapter extends BaseAdapter {

	final Context context;
	final GalleryActivity gallery;
	final PhotoItemCallback callback;
	final List<PhotoInfo> photos;

	PhotoGridAdapter(Context context, GalleryActivity gallery, PhotoItemCallback callback, List<PhotoInfo> photos) {
		this.context = context;
		this.gallery = gallery;
		this.callback = callback;
		this.photos = photos;
	}

	@Override
	public int getCount() {
		return photos.size();
	}

	@Override
	public PhotoInfo getItem(int position) {
		return photos.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The MediaStore id doubles as the adapter's item id.
		return photos.get(position).id;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Recycled cells are reused as they are, so every property below is set again and nothing
		// from the previous photo lingers.
		ImageView cell = convertView != null ? (ImageView) convertView : new ImageView(context);
		cell.setLayoutParams(new AbsListView.LayoutParams(gallery.columnWidth, gallery.columnWidth));
		cell.setScaleType(ImageView.ScaleType.CENTER_CROP);
		cell.setBackgroundResource(com.jalnorix.bbs.R.drawable.photo_cell_bg);
		final PhotoInfo photo = getItem(position);
		// The thumbnail is fetched through the content resolver on every bind, using the gallery's
		// shared decode options.
		cell.setImageBitmap(MediaStore.Images.Thumbnails.getThumbnail(context.getContentResolver(), photo.id,
				MediaStore.Images.Thumbnails.MINI_KIND, gallery.decodeOptions));
		// This is needed on reuse, because a recycled cell may still carry the selected state of
		// another photo.
		cell.setSelected(gallery.selectedViews.containsKey(photo));
		// A fresh listener per bind captures this position's photo, so a recycled cell reports the
		// right photo.
		cell.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				callback.onPhotoClick(photo, v);
			}
		});
		return cell;
	}
}
