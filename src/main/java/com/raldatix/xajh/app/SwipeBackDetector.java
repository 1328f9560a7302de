/*
 * Detects a fast rightward fling that starts near the left edge, outside the banner, while the
 * menu is closed.
 */
package com.raldatix.xajh.app;

import android.view.GestureDetector;
import android.view.MotionEvent;

class SwipeBackDetector extends GestureDetector.SimpleOnGestureListener {
	
	private final HomeActivity activity;
	
	SwipeBackDetector(HomeActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
			float velocityY) {
		// All must hold: X speed above 1000 px/s, start above or below the banner, start in the
		// left quarter (under 270 on a 1080-pixel-wide screen) and the menu closed.
		if (velocityX > 1000F && (e1.getY() < activity.homeFragment.bannerContainer.getTop() || e1.getY() > activity.homeFragment.bannerContainer.getBottom()) && e1.getX() < activity.displayMetrics.widthPixels / 4 && HomeActivity.menuClosed) {
			return true;
		}
		return false;
	}

}
