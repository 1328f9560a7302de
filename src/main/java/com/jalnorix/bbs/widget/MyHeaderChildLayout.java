/*
 * Builds the header in code rather than from XML: a back button, then a title view, added in that
 * order. MyHeaderLayout appends more views after these two.
 */
package com.jalnorix.bbs.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalnorix.bbs.R;

/**
 * Header of the forum's inner screens: a back button and a title.
 */
public class MyHeaderChildLayout extends LinearLayout {

	private final Button backButton;

	private final TextView titleView;

	public MyHeaderChildLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		backButton = new Button(context);
		backButton.setText(R.string.back);
		addView(backButton);
		titleView = new TextView(context);
		addView(titleView);
	}

	public void setTitleText(String title) {
		titleView.setText(title);
	}

	/**
	 * The back button does nothing until a listener is set here.
	 */
	public void setBtnBackOnClickListener(View.OnClickListener listener) {
		backButton.setOnClickListener(listener);
	}
}
