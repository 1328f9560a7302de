/*
 * Extends the child header by appending a right text and then a right button after the back button
 * and title. The order is back, title, text, button, and both new views start visible until
 * hidden.
 */
package com.jalnorix.bbs.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;
import android.widget.TextView;

/**
 * Header of the forum's top screens: the back button and title of MyHeaderChildLayout, and a right
 * button and text that a screen may hide.
 */
public class MyHeaderLayout extends MyHeaderChildLayout {

	private final Button rightButton;
	private final TextView rightText;

	public MyHeaderLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		rightText = new TextView(context);
		addView(rightText);
		rightButton = new Button(context);
		addView(rightButton);
	}

	public void hideRightButton() {
		// Set to GONE, so the hidden view also takes no space.
		rightButton.setVisibility(GONE);
	}

	public void hideRightText() {
		rightText.setVisibility(GONE);
	}
}
