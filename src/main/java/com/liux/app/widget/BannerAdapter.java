/*
 * Feeds the banner carousel one ImageView per position, reusing the given view when there is one.
 * The view's plain tag holds the image url that the app's ImageLoader reads. A tap opens the
 * banner through UiUtils.openLink. The shared title view takes the title of whichever banner's
 * view was built last.
 */
package com.liux.app.widget;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.liux.app.json.BannerInfo;
import com.liux.app.loader.ImageLoader;
import com.liux.app.util.UiUtils;

import java.util.List;

/**
 * The carousel's banners: each shows its image and, when shown, its title; a tap opens its link.
 */
public class BannerAdapter extends BaseAdapter {

	final Context context;
	final TextView title;
	List<BannerInfo> banners;

	public BannerAdapter(Context context, List<BannerInfo> banners, TextView title) {
		this.context = context;
		this.banners = banners;
		this.title = title;
	}

	public void setBanners(List<BannerInfo> banners) {
		this.banners = banners;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		// banners must not be null, because both the constructor and setBanners store it
		// unchecked.
		return banners.size();
	}

	@Override
	public BannerInfo getItem(int position) {
		return banners.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final BannerInfo banner = getItem(position);
		// On a reused view, the url tag, description and click target are all rewritten below, so
		// none of them keeps the previous banner's values.
		ImageView image = convertView != null ? (ImageView) convertView : new ImageView(context);
		image.setScaleType(ImageView.ScaleType.CENTER_CROP);
		image.setContentDescription(banner.title);
		image.setTag(banner.image);
		ImageLoader.getInstance(context).loadImage(image, null);
		// banner is final, so the tap opens this position's banner, not the one the view showed
		// before.
		image.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				UiUtils.openLink(context, banner.type, banner.url);
			}
		});
		title.setText(banner.title);
		return image;
	}
}
