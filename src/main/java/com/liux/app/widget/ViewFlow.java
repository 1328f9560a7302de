/*
 * Extends AdapterViewFlipper with a banner count for the indicator, wrap-around selection and
 * timed flipping. Every change of displayed child, including those from setSelection, makes the
 * indicator redraw.
 */
package com.liux.app.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.AdapterViewFlipper;

/**
 * The banner carousel: shows its adapter's views one at a time and, once started, moves on every
 * time span; the indicator follows.
 */
public class ViewFlow extends AdapterViewFlipper {

	private ViewFlowCircleIndicator indicator;
	private int sideBuffer;

	public ViewFlow(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/** How many banners the flow goes round. */
	public void setSideBuffer(int count) {
		// The indicator draws this many dots, whatever the adapter holds.
		sideBuffer = count;
	}

	public int getBannerCount() {
		return sideBuffer;
	}

	public void setFlowIndicator(ViewFlowCircleIndicator indicator) {
		this.indicator = indicator;
		// Links both ways, so the indicator can read the count and the displayed child.
		indicator.setViewFlow(this);
	}

	public void setSelection(int position) {
		// Wraps past the end: with 3 banners, position 7 shows child 1. A count of zero always
		// shows child 0.
		setDisplayedChild(sideBuffer == 0 ? 0 : position % sideBuffer);
	}

	@Override
	public void setDisplayedChild(int whichChild) {
		super.setDisplayedChild(whichChild);
		if (indicator != null) {
			indicator.refreshIndicator();
		}
	}

	public void setTimeSpan(int millis) {
		setFlipInterval(millis);
	}

	public void startAutoFlow() {
		startFlipping();
	}
}
