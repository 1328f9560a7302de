/*
 * Click listener that closes StrategyActivity by calling finish on it.
 */
package com.raldatix.xajh.app;

import android.view.View;

class FinishClickListener implements View.OnClickListener {
	
	private final StrategyActivity activity;
	
	FinishClickListener(StrategyActivity activity){
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}

}
