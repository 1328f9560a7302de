/*
 * Stacks a left menu and a right pane beneath a SlidingView that holds the center content. Opening
 * shifts the SlidingView right by the menu's width and shows the menu. Closing shifts it back and
 * hides the menu. The SlidingView catches drags itself, so setLeftView must run before any open or
 * close.
 */
package com.liux.app.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

/**
 * The home's layers: a left menu and a right pane under a center view that slides right to show
 * the menu.
 */
public class SlidingMenu extends FrameLayout {

	private View leftView;
	private final SlidingView slidingView;
	private boolean open;

	public SlidingMenu(Context context, AttributeSet attrs) {
		super(context, attrs);
		slidingView = new SlidingView(context);
		// The sliding view is added first, and later side views go in at index 0, so it always
		// draws on top.
		addView(slidingView);
	}

	/** Holds the center view; when its sides are enabled a horizontal drag opens or closes the menu. */
	public class SlidingView extends FrameLayout {

		private boolean sideEnable = true;
		private float downX;

		SlidingView(Context context) {
			super(context);
		}

		public void setSideEnable(boolean sideEnable) {
			this.sideEnable = sideEnable;
		}

		@Override
		public boolean onInterceptTouchEvent(MotionEvent ev) {
			if (ev.getAction() == MotionEvent.ACTION_DOWN) {
				downX = ev.getX();
			} else if (sideEnable && ev.getAction() == MotionEvent.ACTION_MOVE
					&& Math.abs(ev.getX() - downX) > getWidth() / 5) {
				if (ev.getX() > downX) {
					openMenu();
				} else {
					closeMenu();
				}
				// Returning true takes the rest of the gesture from the children.
				return true;
			}
			return false;
		}
	}

	public SlidingView getSlidingView() {
		return slidingView;
	}

	public void setLeftView(View view) {
		leftView = view;
		// Hidden until openMenu runs.
		view.setVisibility(GONE);
		// The width is 0.8 of the screen, for example 864 px on a 1080 px screen, and openMenu
		// slides the center by exactly this amount.
		addView(view, 0, new LayoutParams((int) (getResources().getDisplayMetrics().widthPixels * 0.8f),
				LayoutParams.MATCH_PARENT));
	}

	public void setRightView(View view) {
		// Added hidden beneath the center, and nothing here ever shows it.
		view.setVisibility(GONE);
		addView(view, 0);
	}

	public void setCenterView(View view) {
		slidingView.removeAllViews();
		slidingView.addView(view);
	}

	public void openMenu() {
		open = true;
		leftView.setVisibility(VISIBLE);
		slidingView.setTranslationX(leftView.getLayoutParams().width);
	}

	public void closeMenu() {
		open = false;
		slidingView.setTranslationX(0);
		leftView.setVisibility(GONE);
	}

	public boolean isMenuOpen() {
		return open;
	}

	/**
	 * isOpened and close forward to isMenuOpen and closeMenu.
	 */
	public boolean isOpened() {
		return isMenuOpen();
	}

	public void close() {
		closeMenu();
	}
}
