/*
 * Returns true for every touch, so the view it is set on consumes all touches.
 */
package com.raldatix.xajh.app;

import android.view.MotionEvent;
import android.view.View;

class TouchConsumeListener implements View.OnTouchListener {
	
	private final HomeActivity activity;
	
	TouchConsumeListener(HomeActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		return true;
	}

}
