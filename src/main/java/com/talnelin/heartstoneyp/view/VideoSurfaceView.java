/*
 * Sizes the surface to the player's video inside the parent view. setPlayer must come first,
 * because every other call reads the player, and updateLayout reapplies the last chosen mode.
 */
package com.talnelin.heartstoneyp.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;

import com.talnelin.heartstoneyp.player.SegmentedPlayer;

/**
 * The surface the player draws on; it sizes itself to the video: layout 0 fits the video in its
 * parent keeping the aspect, layout 1 fills the parent.
 */
public class VideoSurfaceView extends SurfaceView {

	private SegmentedPlayer player;
	private int layout;

	public VideoSurfaceView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setPlayer(SegmentedPlayer player) {
		this.player = player;
		player.setDisplay(getHolder());
	}

	public boolean isPlaying() {
		return player.isPlaying();
	}

	public long getVideoPosition() {
		return player.getCurrentPosition();
	}

	public void setVideoLayout(int layout) {
		this.layout = layout;
		View parent = (View) getParent();
		int width = parent.getWidth(), height = parent.getHeight();
		// The sizes are compared by cross-multiplying the aspects. A 1920x1080 parent with a
		// 640x480 video gives 1920*480 > 1080*640, so the width is cut to 1080*640/480 = 1440. A
		// parent narrower than the video's aspect keeps its width and has its height cut instead.
		if (layout == 0 && width * player.getVideoHeight() > height * player.getVideoWidth()) {
			width = height * player.getVideoWidth() / player.getVideoHeight();
		} else if (layout == 0) {
			height = width * player.getVideoHeight() / player.getVideoWidth();
		}
		ViewGroup.LayoutParams params = getLayoutParams();
		params.width = width;
		params.height = height;
		setLayoutParams(params);
	}

	public void updateLayout() {
		setVideoLayout(layout);
	}
}
