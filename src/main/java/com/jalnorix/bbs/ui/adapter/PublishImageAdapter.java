/*
 * Grid adapter for the publish screen. Positions below the image count show the picked files; the
 * one position after them shows the add icon, as long as Constants.imageLimit is not yet reached.
 */
package com.jalnorix.bbs.ui.adapter;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.jalnorix.bbs.R;
import com.jalnorix.bbs.common.Constants;
import com.jalnorix.bbs.db.entity.ImageInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * The post's picked images, then an "add" cell while the limit allows more.
 */
public class PublishImageAdapter extends BaseAdapter {

	final Context context;
	private List<ImageInfo> images = new ArrayList<ImageInfo>();

	public PublishImageAdapter(Context context, List<ImageInfo> images) {
		this.context = context;
		setImages(images);
	}

	public void setImages(List<ImageInfo> images) {
		// Null becomes an empty list, so the other methods never meet null.
		this.images = images != null ? images : new ArrayList<ImageInfo>();
	}

	@Override
	public int getCount() {
		// There is one extra cell while below the limit. For example, with a limit of 9, 3 images
		// give 4 cells and 9 images give 9 cells with no add cell.
		return images.size() < Constants.imageLimit ? images.size() + 1 : images.size();
	}

	@Override
	public Object getItem(int position) {
		// The add cell has no item, so getItem returns null for it.
		return position < images.size() ? images.get(position) : null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ImageView cell = convertView != null ? (ImageView) convertView : new ImageView(context);
		if (position < images.size()) {
			// The file is decoded on every bind with no sampling options.
			cell.setImageBitmap(BitmapFactory.decodeFile(images.get(position).ThumbnailUrl));
		} else {
			cell.setImageResource(R.drawable.icon_add_image);
		}
		return cell;
	}
}
