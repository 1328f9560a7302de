/*
 * Wraps the Universal Image Loader singleton. loadImage takes the url from the view's plain tag
 * and displays it. On completion it stores "loaded" under the view's id as tag key, then passes
 * the event to the optional listener. MainApp.onCreate must have initialised the library first.
 */
package com.liux.app.loader;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

/**
 * Loads the image whose url is a view's tag into the view; once shown, the view's id-keyed tag
 * says "loaded".
 */
public class ImageLoader {

	private static ImageLoader instance;

	/**
	 * The context is unused, and one instance serves the whole process.
	 */
	public static synchronized ImageLoader getInstance(Context context) {
		if (instance == null) {
			instance = new ImageLoader();
		}
		return instance;
	}

	public void loadImage(final ImageView view, final ImageLoadingListener listener) {
		com.nostra13.universalimageloader.core.ImageLoader.getInstance().displayImage((String) view.getTag(), view,
				new SimpleImageLoadingListener() {
					@Override
					public void onLoadingComplete(String uri, View shown, Bitmap image) {
						// This keyed tag is separate from the plain tag that holds the url, so
						// both are kept.
						view.setTag(view.getId(), "loaded");
						if (listener != null) {
							listener.onLoadingComplete(uri, shown, image);
						}
					}
				});
	}
}
