/*
 * Draws one dot per banner of its ViewFlow, white for the displayed child and gray for the rest.
 * It draws nothing until setViewFlow links it.
 */
package com.liux.app.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * A dot for each banner of the flow; the shown one is filled.
 */
public class ViewFlowCircleIndicator extends View {

	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private ViewFlow viewFlow;

	public ViewFlowCircleIndicator(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	void setViewFlow(ViewFlow viewFlow) {
		this.viewFlow = viewFlow;
	}

	public void refreshIndicator() {
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		if (viewFlow == null) {
			return;
		}
		float radius = getHeight() / 3f;
		for (int i = 0; i < viewFlow.getBannerCount(); i++) {
			paint.setColor(i == viewFlow.getDisplayedChild() ? Color.WHITE : Color.GRAY);
			// The radius is a third of the height, and the dots start 2 radii in, 3 radii apart.
			// At 30 px height the centres fall at 20, 50 and 80 px.
			canvas.drawCircle(radius * (2 + 3 * i), getHeight() / 2f, radius, paint);
		}
	}
}
