/*
 * Every child added, whether inflated from XML or added in code, passes through this addView
 * overload. Each gets a click listener that forwards the tap to the current OnChildClickListener.
 */
package com.jalnorix.bbs.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

/**
 * A row whose children report their taps to one OnChildClickListener.
 */
public class HitChildLinearLayout extends LinearLayout {

	private OnChildClickListener listener;

	public HitChildLinearLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setOnChildClickListener(OnChildClickListener listener) {
		this.listener = listener;
	}

	@Override
	public void addView(final View child, int index, ViewGroup.LayoutParams params) {
		super.addView(child, index, params);
		child.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// The listener is looked up at tap time, so it may be set after the children
				// exist; while none is set, taps do nothing.
				if (listener != null) {
					listener.onChildClick(child);
				}
			}
		});
	}
}
