/*
 * Handles the signal sent after the background load: it refreshes the home banners, then loads the
 * ad image into the menu toggle when one exists.
 */
package com.raldatix.xajh.app;

import android.os.Handler;
import android.os.Message;

import com.liux.app.loader.ImageLoader;
import com.liux.app.util.StringUtils;

class UiUpdateHandler extends Handler {
	
	private final HomeActivity activity;
	
	UiUpdateHandler(HomeActivity activity){
		this.activity = activity;
	}

	@SuppressWarnings("deprecation")
	@Override
	public void handleMessage(Message msg) {
		activity.homeFragment.refreshBanner();

		if (activity.adInfo != null && !StringUtils.isEmpty(activity.adInfo.image)) {
			// The plain tag holds the image address and the keyed tag holds the "flip" state that
			// AdClickListener checks; these are separate tag slots.
			activity.menuToggle.setTag(activity.adInfo.image);
			activity.menuToggle.setTag(activity.menuToggle.getId(), "flip");
			
			ImageLoader.getInstance(activity).loadImage(activity.menuToggle, null);
		}
	}

}
