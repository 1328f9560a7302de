/*
 * Photo picker grid for one album, which the caller leaves in MemoryCache under "album".
 * PhotoGridAdapter supplies the cells and GalleryPhotoCallback handles item events. Selected
 * photos map to thumbnail views in insertion order, and those views sit in a horizontal strip;
 * tapping a strip child scrolls the grid to its photo. Completing stores the selection, in order,
 * under "photos_return" and returns RESULT_OK.
 */
package com.jalnorix.bbs.ui;

import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;
import android.widget.GridView;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;

import com.jalnorix.bbs.R;
import com.jalnorix.bbs.common.Constants;
import com.jalnorix.bbs.widget.HitChildLinearLayout;
import com.jalnorix.bbs.widget.OnChildClickListener;
import com.jalnorix.lib.util.DensityUtils;
import com.jalnorix.lib.util.MemoryCache;
import com.jalnorix.lib.widget.BadgeView;

import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;

public class GalleryActivity extends BaseActivity implements OnChildClickListener {
	public static final String TAG = GalleryActivity.class.getSimpleName();

	private GridView gridView;

	int columnWidth;
	LinkedHashMap<PhotoInfo, View> selectedViews;
	int limit;
	/**
	 * 所有图片
	 */
	List<PhotoInfo> photos;
	int thumbnailSize;
	BitmapFactory.Options decodeOptions;
	boolean isStarted;
	HorizontalScrollView scrollView;
	HitChildLinearLayout wrapper;
	BadgeView badgeView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_gallery);

		selectedViews = new LinkedHashMap<PhotoInfo, View>();

		Log.d(TAG, "ColumnWidth:" + columnWidth);
		// The limit comes from the "limit" extra, or Constants.imageLimit when the extra is
		// absent.
		limit = getIntent().getIntExtra("limit", Constants.imageLimit);

		decodeOptions = new BitmapFactory.Options();
		thumbnailSize = getResources().getDimensionPixelSize(
				R.dimen.photo_thumbnail_small);
		decodeOptions.outHeight = thumbnailSize;
		decodeOptions.outWidth = thumbnailSize;

		gridView = (GridView) findViewById(R.id.list);

		int spacing = DensityUtils.dip2px(this, 4);
		// Three columns share the screen width minus the spacing. For example, 1080 px minus 12 px
		// of spacing gives 356 px per column.
		columnWidth = (getScreenWidth() - spacing) / 3;
		gridView.setColumnWidth(columnWidth);

		// The album must already be in MemoryCache under "album"; its photos feed both the grid
		// and the index lookup in onChildClick.
		Album album = (Album) MemoryCache.get("album");

		photos = album.photos;
		gridView.setAdapter(new PhotoGridAdapter(this, this, createItemCallback(),
				album.photos));

		scrollView = (HorizontalScrollView) findViewById(R.id.scrollview);
		wrapper = (HitChildLinearLayout) findViewById(R.id.wrapper);
		wrapper.setOnChildClickListener(this);

		badgeView = (BadgeView) findViewById(R.id.badge);
		badgeView.hide();
	}

	/**
	 * 创建item回调
	 */
	private PhotoItemCallback createItemCallback() {
		return new GalleryPhotoCallback(this);
	}

	@Override
	protected void onStart() {
		super.onStart();
		isStarted = true;
	}

	/**
	 * The MediaStore mini thumbnail is fetched by photo id. The view is inflated unattached, so
	 * the caller decides where to add it.
	 */
	View createThumbView(PhotoInfo photo) {
		ImageView view = (ImageView) getLayoutInflater().inflate(
				R.layout.view_photo_select_item, wrapper, false);
		view.setImageBitmap(MediaStore.Images.Thumbnails.getThumbnail(
				getContentResolver(), photo.id,
				MediaStore.Images.Thumbnails.MINI_KIND, decodeOptions));
		return view;
	}

	@Override
	public void onChildClick(View child) {
		int postion = -1;

		// The map is scanned for the photo whose strip view is the tapped child. If none matches,
		// the position stays -1 and the grid does not move.
		if (selectedViews.containsValue(child)) {
			for (PhotoInfo p : selectedViews.keySet()) {
				if (selectedViews.get(p) == child) {
					postion = photos.indexOf(p);
				}
			}
		}

		if (postion != -1) {
			gridView.setSelection(postion);
		}
	}

	@Override
	protected void onStop() {
		isStarted = false;
		super.onStop();
	}

	public void onCompleteClick(View v) {
		// LinkedHashMap's key set keeps selection order, so the caller gets photos in the order
		// they were picked.
		MemoryCache.put("photos_return", new LinkedList<PhotoInfo>(
				selectedViews.keySet()));
		setResult(RESULT_OK);
		finish();
	}

	@Override
	public void onBackClick(View v) {
		finish();
	}

}
