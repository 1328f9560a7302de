/*
 * Checks HomeActivity's sliding menu on each click and closes it only when it is open.
 */
package com.raldatix.xajh.app;

import android.view.View;

/**
 * Clicking the content closes the sliding menu if it is open.
 */
class CloseMenuClickListener implements View.OnClickListener {
	
	private final HomeActivity activity;
	
	CloseMenuClickListener(HomeActivity activity){
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		// 关闭左菜单
		if (activity.slidingMenu.isOpened()) {
			activity.slidingMenu.close();
		}
	}

}
