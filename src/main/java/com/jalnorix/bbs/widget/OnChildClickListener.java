/*
 * HitChildLinearLayout calls it with the tapped child view itself.
 */
package com.jalnorix.bbs.widget;

import android.view.View;

/**
 * Told which child of a HitChildLinearLayout was tapped.
 */
public interface OnChildClickListener {

	void onChildClick(View child);
}
