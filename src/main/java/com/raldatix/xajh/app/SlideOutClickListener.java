/*
 * Keeps the activity for its own lifetime and forwards every click to its slideOutContent.
 */
package com.raldatix.xajh.app;

import android.view.View;

/**
 * Any click slides the content out; the view is ignored.
 */
class SlideOutClickListener implements View.OnClickListener {
	
	private final HomeActivity activity;
	
	SlideOutClickListener(HomeActivity activity){
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		activity.slideOutContent();
	}

}
