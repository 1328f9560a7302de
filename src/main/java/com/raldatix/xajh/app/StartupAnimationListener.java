/*
 * When the startup animation ends, turns sliding back on for the task's activity and then slides
 * the content out.
 */
package com.raldatix.xajh.app;

import android.view.animation.Animation;

class StartupAnimationListener implements Animation.AnimationListener {
	
	private final StartupTask task;
	
	StartupAnimationListener(StartupTask task){
		this.task = task;
	}

	@Override
	public void onAnimationStart(Animation animation) {

	}

	@Override
	public void onAnimationEnd(Animation animation) {
		task.activity.slidingEnabled = true;
		task.activity.slideOutContent();
	}

	@Override
	public void onAnimationRepeat(Animation animation) {

	}

}
