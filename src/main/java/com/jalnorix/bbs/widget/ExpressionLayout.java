/*
 * Lays the fixed EXPRESSIONS out as one tappable TextView each. Every tap inserts its text into
 * the EditText passed to setInputEditText, which must be called before the first tap.
 */
package com.jalnorix.bbs.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * The expressions a post or reply may carry; a tap puts one at the input's cursor.
 */
public class ExpressionLayout extends LinearLayout {

	static final String[] EXPRESSIONS = { "[微笑]", "[大笑]", "[流泪]", "[生气]", "[赞]", "[抱拳]" };

	private EditText input;

	public ExpressionLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		for (final String expression : EXPRESSIONS) {
			TextView item = new TextView(context);
			item.setText(expression);
			item.setPadding(12, 12, 12, 12);
			item.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					// getSelectionStart is -1 when the input has no cursor; the clamp turns that
					// into 0, so the expression goes at the start.
					input.getText().insert(Math.max(0, input.getSelectionStart()), expression);
				}
			});
			addView(item);
		}
	}

	public void setInputEditText(EditText input) {
		this.input = input;
	}
}
