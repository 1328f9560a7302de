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
	private d completion;
	private e error;
	private g info;
	private h prepared;
	private i seekComplete;
	private String path;
	private int width, height;
	private long duration, position, startedAt;
	private boolean playing;
	private final Runnable complete = new Runnable() {
		@Override
		public void run() {
			position = duration;
			playing = false;
			completion.a(MediaPlayer.this);
		}
	};

	public MediaPlayer(Context context) {
	}

	public void setVideoChroma(int chroma) {
	}

	public void a(d listener) {
		completion = listener;
	}

	public void a(e listener) {
		error = listener;
	}

	public void a(g listener) {
		info = listener;
	}

	public void a(h listener) {
		prepared = listener;
	}

	public void a(i listener) {
		seekComplete = listener;
	}

	/** setDataSource */
	public void a(String source) throws IOException {
		path = source;
	}

	public void a(SurfaceHolder holder) {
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
			error.b(this, 1, -5);
			return;
		}
		String header = new String(head, 0, n, java.nio.charset.StandardCharsets.US_ASCII);
		int end = header.indexOf('\n');
		if (!header.startsWith("YUV4MPEG2 ") || end < 0) {
			error.b(this, 1, -1);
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
		prepared.b(this);
		if (duration > 0) {
			info.a(this, 901, (int) (file.length() * 1000 / duration / 1024));
		}
	}

	/** start */
	public synchronized void a() {
		if (!playing && duration > 0) {
			playing = true;
			startedAt = SystemClock.uptimeMillis();
			handler.postDelayed(complete, duration - position);
		}
	}

	/** pause */
	public synchronized void c() {
		position = getCurrentPosition();
		playing = false;
		handler.removeCallbacks(complete);
	}

	/** stop */
	public void b() {
		c();
		position = 0;
	}

	/** reset */
	public void f() {
		c();
		duration = 0;
		position = 0;
	}

	/** release */
	public void e() {
		f();
	}

	/** releaseDisplay */
	public void g() {
	}

	public synchronized void seekTo(long to) {
		boolean wasPlaying = playing;
		c();
		position = Math.max(0, Math.min(to, duration));
		if (wasPlaying) {
			a();
		}
		handler.post(new Runnable() {
			@Override
			public void run() {
				seekComplete.c(MediaPlayer.this);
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

	/** metadata */
	public l d() {
		return new l();
	}
}
