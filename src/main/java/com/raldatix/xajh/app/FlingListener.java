/*
 * Detects a fast rightward horizontal fling, which StrategyActivity uses to close itself.
 */
package com.raldatix.xajh.app;

import android.view.GestureDetector;
import android.view.MotionEvent;

class FlingListener extends GestureDetector.SimpleOnGestureListener {

	final StrategyActivity activity;

	FlingListener(StrategyActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
		// Velocities are in pixels per second. vx 2000 with vy -300 counts, while vx 2000 with vy
		// 600, or any leftward fling, does not.
		if (velocityX > 1500 && Math.abs(velocityY) < 500) {
			return true;
		}
		return false;
	}

}
