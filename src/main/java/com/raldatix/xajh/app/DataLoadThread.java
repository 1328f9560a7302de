/*
 * Fetches the banners and then the ad off the main thread, stores both on HomeActivity, and then
 * signals the handler with message 0.
 */
package com.raldatix.xajh.app;

import android.os.Handler;

class DataLoadThread extends Thread {
	
	private final HomeActivity activity;
	private final Handler handler;
	
	DataLoadThread(HomeActivity activity, Handler handler){
		this.activity = activity;
		this.handler = handler;
	}

	@Override
	public void run() {
		activity.banners = activity.adLoader.fetchBanners();
		activity.adInfo = activity.adLoader.fetchAd();
		
		// This is sent only after both fields are set, so the handler reads them filled.
		handler.sendEmptyMessage(0);
	}

}
