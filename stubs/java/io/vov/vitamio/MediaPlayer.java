/*
 * Stand-in for the native video decoder and renderer (not rebuilt here), with only the members
 * SegmentedPlayer calls. It opens the data source (a file path) as a YUV4MPEG2 stream and takes its
 * frame size, frame rate and frame count from it; it reports error (1, -5) when the source cannot be
 * read and (1, -1) when it is no such stream. Prepared, it "plays" by the clock: the position moves
 * with SystemClock.uptimeMillis and completion comes at the end; frames are not drawn.
 */
package io.vov.vitamio;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.SurfaceHolder;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

public class MediaPlayer {

	private final Handler handler = new Handler(Looper.getMainLooper());
	private OnCompletionListener completion;
	private OnErrorListener error;
	private OnInfoListener info;
	private OnPreparedListener prepared;
	private OnSeekCompleteListener seekComplete;
	private String path;
	private int width, height;
	private long duration, position, startedAt;
	private boolean playing;
	private final Runnable complete = new Runnable() {
		@Override
		public void run() {
			position = duration;
			playing = false;
			completion.onCompletion(MediaPlayer.this);
		}
	};

	/**
	 * The context is ignored here, and no native library is loaded.
	 */
	public MediaPlayer(Context context) {
	}

	/**
	 * The chroma is ignored; Vitamio's player uses it to choose the output pixel format.
	 */
	public void setVideoChroma(int chroma) {
	}

	/** Told when playback of the source completes. */
	public interface OnCompletionListener {

		void onCompletion(MediaPlayer player);
	}

	/** Told when the source cannot be opened or decoded (what, extra); true when handled. */
	public interface OnErrorListener {

		boolean onError(MediaPlayer player, int what, int extra);
	}

	/** Told of playback information (what, extra), such as 901 with the download rate in KB/s. */
	public interface OnInfoListener {

		boolean onInfo(MediaPlayer player, int what, int extra);
	}

	/** Told when the source is prepared. */
	public interface OnPreparedListener {

		void onPrepared(MediaPlayer player);
	}

	/** Told when a seek has completed. */
	public interface OnSeekCompleteListener {

		void onSeekComplete(MediaPlayer player);
	}

	public void setOnCompletionListener(OnCompletionListener listener) {
		completion = listener;
	}

	public void setOnErrorListener(OnErrorListener listener) {
		error = listener;
	}

	public void setOnInfoListener(OnInfoListener listener) {
		info = listener;
	}

	public void setOnPreparedListener(OnPreparedListener listener) {
		prepared = listener;
	}

	public void setOnSeekCompleteListener(OnSeekCompleteListener listener) {
		seekComplete = listener;
	}

	public void setDataSource(String source) throws IOException {
		path = source;
	}

	public void setDisplay(SurfaceHolder holder) {
	}

	public void prepareAsync() {
		handler.post(new Runnable() {
			@Override
			public void run() {
				open();
			}
		});
	}

	private void open() {
		File file = new File(path);
		byte[] head = new byte[256];
		int n;
		try (FileInputStream in = new FileInputStream(file)) {
			n = Math.max(0, in.read(head));
		} catch (IOException ex) {
			error.onError(this, 1, -5);
			return;
		}
		String header = new String(head, 0, n, java.nio.charset.StandardCharsets.US_ASCII);
		int end = header.indexOf('\n');
		if (!header.startsWith("YUV4MPEG2 ") || end < 0) {
			error.onError(this, 1, -1);
			return;
		}
		long rateNum = 25, rateDen = 1;
		for (String field : header.substring(0, end).split(" ")) {
			if (field.startsWith("W")) {
				width = Integer.parseInt(field.substring(1));
			} else if (field.startsWith("H")) {
				height = Integer.parseInt(field.substring(1));
			} else if (field.startsWith("F")) {
				rateNum = Long.parseLong(field.substring(1, field.indexOf(':')));
				rateDen = Long.parseLong(field.substring(field.indexOf(':') + 1));
			}
		}
		long frameBytes = 6 + width * height * 3L / 2;
		long frames = (file.length() - end - 1) / frameBytes;
		duration = frames * 1000 * rateDen / rateNum;
		position = 0;
		prepared.onPrepared(this);
		if (duration > 0) {
			info.onInfo(this, 901, (int) (file.length() * 1000 / duration / 1024));
		}
	}

	public synchronized void start() {
		if (!playing && duration > 0) {
			playing = true;
			startedAt = SystemClock.uptimeMillis();
			handler.postDelayed(complete, duration - position);
		}
	}

	public synchronized void pause() {
		position = getCurrentPosition();
		playing = false;
		handler.removeCallbacks(complete);
	}

	public void stop() {
		pause();
		position = 0;
	}

	public void reset() {
		pause();
		duration = 0;
		position = 0;
	}

	public void release() {
		reset();
	}

	public void releaseDisplay() {
	}

	public synchronized void seekTo(long to) {
		boolean wasPlaying = playing;
		pause();
		position = Math.max(0, Math.min(to, duration));
		if (wasPlaying) {
			start();
		}
		handler.post(new Runnable() {
			@Override
			public void run() {
				seekComplete.onSeekComplete(MediaPlayer.this);
			}
		});
	}

	public synchronized long getCurrentPosition() {
		return playing ? Math.min(duration, position + SystemClock.uptimeMillis() - startedAt) : position;
	}

	public long getDuration() {
		return duration;
	}

	public int getVideoWidth() {
		return width;
	}

	public int getVideoHeight() {
		return height;
	}

	public synchronized boolean isPlaying() {
		return playing;
	}

	/** The metadata of the prepared source. */
	public Metadata getMetadata() {
		// Returns a new Metadata that takes nothing from the opened stream, whereas Vitamio reads
		// metadata from the source.
		return new Metadata();
	}
}
