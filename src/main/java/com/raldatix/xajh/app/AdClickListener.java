/*
 * Handles taps on the home screen's ad by opening its link with the ad's type, using ad data held
 * by HomeActivity.
 */
package com.raldatix.xajh.app;

import android.view.View;

import com.liux.app.util.StringUtils;
import com.liux.app.util.UiUtils;

class AdClickListener implements View.OnClickListener {
	
	private final HomeActivity activity;
	
	AdClickListener(HomeActivity activity){
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		// 广告图加载完成后才响应点击
		if (null == activity.adInfo || StringUtils.isEmpty(activity.adInfo.image)) {
			return;
		}
		// UiUpdateHandler sets this keyed tag to "flip" as it starts the image load, and taps open
		// the link only once it reads "loaded".
		if ("loaded".equals(activity.menuToggle.getTag(activity.menuToggle.getId()))) {
			UiUtils.openLink(view.getContext(), activity.adInfo.type, activity.adInfo.url);
		}
	}

}
