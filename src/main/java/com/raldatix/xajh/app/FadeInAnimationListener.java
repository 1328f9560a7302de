/*
 * Listens to the content view's fade-in: sliding is off while it runs, and at its end the view is
 * shown.
 */
package com.raldatix.xajh.app;

import android.view.View;
import android.view.animation.Animation;

class FadeInAnimationListener implements Animation.AnimationListener {
	
	private final HomeActivity activity;
	
	FadeInAnimationListener(HomeActivity activity){
		this.activity = activity;
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		// The visibility change is skipped when there is no content view, but sliding is
		// re-enabled either way.
		if (activity.contentView != null) {
			activity.contentView.setVisibility(View.VISIBLE);
		}
		activity.slidingEnabled = true;
	}

	@Override
	public void onAnimationRepeat(Animation animation) {

	}

	@Override
	public void onAnimationStart(Animation animation) {
		activity.slidingEnabled = false;
	}

}
