/*
 * A TextView whose text is always set to the fixed no-data message after construction, which
 * replaces any text given in the layout XML.
 */
package com.jalnorix.bbs.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * Shown in place of a list that has no entries.
 */
public class EmptyDataLayout extends TextView {

	public EmptyDataLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		setText("暂无数据");
	}
}
