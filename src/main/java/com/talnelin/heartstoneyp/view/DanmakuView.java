/*
 * Draws text comments that slide leftward, each placed by the milliseconds it has moved. On every
 * unpaused frame, onDraw adds the time since the previous frame to each comment. It keeps
 * rescheduling itself until it is paused or has no comments; resume restarts that loop.
 */
package com.talnelin.heartstoneyp.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * Comments flying right to left over the video, each in its row; they stand still while paused.
 */
public class DanmakuView extends View {

	/**
	 * At 0.15 px per ms a comment moves 150 px per second, so after 2000 ms its left edge is 300
	 * px in from the right.
	 */
	static final float SPEED = 0.15f; // px per ms

	/** A comment: its text, size and how long it has flown. */
	public static class Danmaku {
		public final String text;
		final int size;
		long flown;

		Danmaku(String text, int size) {
			this.text = text;
			this.size = size;
		}
	}

	private final List<Danmaku> items = new ArrayList<Danmaku>();
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private boolean paused;
	private long lastFrame;

	public DanmakuView(Context context, AttributeSet attrs) {
		super(context, attrs);
		paint.setColor(Color.WHITE);
	}

	/** Adds a comment; size is in sp steps of 4 (5 is 20sp). */
	public void add(String text, int size) {
		items.add(new Danmaku(text, size));
		invalidate();
	}

	public List<Danmaku> getItems() {
		return items;
	}

	public void show() {
		setVisibility(VISIBLE);
	}

	public void hide() {
		setVisibility(GONE);
	}

	public void pause() {
		paused = true;
	}

	public void resume() {
		paused = false;
		// Restarting the clock here keeps the paused interval from being added to every comment on
		// the next frame.
		lastFrame = SystemClock.uptimeMillis();
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		long now = SystemClock.uptimeMillis();
		for (int row = 0; row < items.size(); row++) {
			Danmaku item = items.get(row);
			if (!paused) {
				item.flown += now - lastFrame;
			}
			paint.setTextSize(item.size * 4 * getResources().getDisplayMetrics().scaledDensity);
			// The baseline is one text height per row and cycles every 8 comments, so index 9
			// draws on the second line (1 + 9 % 8 = 2).
			canvas.drawText(item.text, getWidth() - item.flown * SPEED, paint.getTextSize() * (1 + row % 8), paint);
		}
		lastFrame = now;
		if (!paused && !items.isEmpty()) {
			postInvalidateOnAnimation();
		}
	}
}
