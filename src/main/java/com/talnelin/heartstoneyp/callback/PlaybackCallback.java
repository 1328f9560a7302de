/*
 * Callbacks that SegmentedPlayer makes to its screen. PlayerActivity supplies its implementation
 * through PlaybackCallbackImpl.
 */
package com.talnelin.heartstoneyp.callback;

/**
 * What SegmentedPlayer tells its screen.
 */
public interface PlaybackCallback {

	/** The last segment has ended (or the user stopped). */
	void onBack();

	/** A final result; -3 (cannot decode) and -4 (cannot open) let the screen try another source. */
	void onPlayResult(int result);

	void pauseDanmaku();

	/** 0 while playing, 1 while paused. */
	void setPlayIcon(int state);

	void onPrepared();
}
