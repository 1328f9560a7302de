/*
 * Opens PlayerActivity from intents built here on tiny generated videos, and checks segment
 * playback, fallback between sources on failure, the on-screen controls and SegmentedPlayer's own
 * rules. media writes YUV4MPEG2 files whose length the stub MediaPlayer can time; bad and MISSING
 * give sources that fail in two different ways. open packs each source's segment paths and
 * durations into numbered extras, and records every controller so that destroyScreens tears the
 * screens down after each test. idle advances the looper clock so that delayed completions and
 * timers fire; await polls with real sleeps for work done on other threads.
 */
package com.talnelin.heartstoneyp.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.raldatix.xajh.app.R;
import com.talnelin.heartstoneyp.callback.PlaybackCallback;
import com.talnelin.heartstoneyp.player.SegmentedPlayer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * The player from its intent, on small YUV4MPEG2 files made here (16x8, 25 frames a second).
 */
@RunWith(RobolectricTestRunner.class)
public class PlayerScreensTest {

	/**
	 * This counter keeps every generated file name unique for the whole run. It is static, so it
	 * is never reset between tests.
	 */
	static int made;

	/** A video of the given length (whole 40 ms frames); "missing" and "bad" make unplayable ones. */
	static String media(long millis) throws Exception {
		File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "v" + made++ + ".y4m");
		try (FileOutputStream out = new FileOutputStream(file)) {
			// The stub reads only W, H and F from this header: 16×8 pixels at 25/1 frames a
			// second.
			out.write("YUV4MPEG2 W16 H8 F25:1 Ip A1:1 C420jpeg\n".getBytes("US-ASCII"));
			// The integer division rounds down to whole 40 ms frames, so 1000 and 1030 both give
			// 25 frames. Each frame is "FRAME\n" plus 16×8×3/2 = 192 zero bytes (a 128-byte Y
			// plane and two 32-byte chroma planes). The stub counts 198 bytes per frame, so 25
			// frames read back as 1000 ms.
			for (long i = 0; i < millis / 40; i++) {
				out.write("FRAME\n".getBytes("US-ASCII"));
				out.write(new byte[16 * 8 * 3 / 2]);
			}
		}
		return file.getPath();
	}

	/**
	 * Text with no YUV4MPEG2 header; SegmentedPlayer reports it as -3.
	 */
	static String bad() throws Exception {
		File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "bad" + made++ + ".txt");
		java.nio.file.Files.write(file.toPath(), "not a video".getBytes("US-ASCII"));
		return file.getPath();
	}

	/**
	 * This path never exists; SegmentedPlayer reports it as -4.
	 */
	static final String MISSING = "/no/such/video.y4m";

	static PlayerActivity open(boolean skipSecond, String[][] sources, long[][] durations) {
		String[] names = { "LD", "HD", "SD" };
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), PlayerActivity.class).putExtra("title", "试看");
		// Names are cut to the number of sources, so two sources are named LD and HD, and a third
		// is named SD.
		intent.putExtra("sourceNames", java.util.Arrays.copyOf(names, sources.length));
		intent.putExtra("skipSecondSource", skipSecond);
		for (int i = 0; i < sources.length; i++) {
			intent.putExtra("urls_" + i, sources[i]).putExtra("durations_" + i, durations[i]);
		}
		// The controller is recorded before returning, so @After destroys it even when the test
		// fails.
		ActivityController<PlayerActivity> controller = Robolectric.buildActivity(PlayerActivity.class, intent).setup();
		opened.add(controller);
		return controller.get();
	}

	static final List<ActivityController<PlayerActivity>> opened = new ArrayList<>();

	/** The screens' threads tick on after a test; destroyed screens stop acting on them. */
	@After
	public void destroyScreens() {
		// Clearing the list matters because it is static: without the clear, the next test would
		// destroy these screens again.
		for (ActivityController<PlayerActivity> controller : opened) {
			controller.pause().stop().destroy();
		}
		opened.clear();
	}

	static void idle(long millis) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
	}

	/**
	 * This waits up to 300 × 20 ms (about 6 s), idling each round, then checks once more so that a
	 * timeout fails with "timed out".
	 */
	static void await(java.util.function.BooleanSupplier condition) throws InterruptedException {
		for (int i = 0; i < 300 && !condition.getAsBoolean(); i++) {
			Thread.sleep(20);
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertTrue("timed out", condition.getAsBoolean());
	}

	@Test
	public void playsSegmentsAsOneTimelineThenCloses() throws Exception {
		// A duration of 0 leaves a segment's length unknown. Only the first segment's 1000 ms is
		// known at the start; at 1100 ms the second has opened, the total becomes 2200 and the
		// position counts the earlier segment.
		PlayerActivity screen = open(false, new String[][] { { media(1000), media(1200) } }, new long[][] { { 0, 0 } });
		idle(0);
		assertTrue(screen.hasStarted);
		assertEquals(View.GONE, screen.loadingText.getVisibility());
		assertEquals(1000, screen.player.getDuration());
		idle(600);
		// At 600 ms the readout still shows whole seconds as 00:00:00, while the seek bar has
		// moved.
		await(() -> "00:00:00".equals(screen.positionText.getText().toString()) && screen.seekBar.getProgress() >= 600);
		idle(500);
		assertEquals(2200, screen.player.getDuration());
		assertTrue(screen.player.getCurrentPosition() >= 1000);
		screen.player.seekTo(500);
		idle(0);
		assertTrue(screen.player.getCurrentPosition() < 1000);
		// 2300 ms carries playback past the 2200 ms end, which finishes the screen; tickThread
		// must then stop within 2 s of destruction.
		idle(2300);
		assertTrue(screen.isFinishing());
		destroyScreens();
		screen.tickThread.join(2000);
		assertFalse(screen.tickThread.isAlive());
	}

	@Test
	public void failedSourcesFallBackLoggingBeforeStartAndToastingAfter() throws Exception {
		String ok = media(400);
		// With skipSecondSource set, playback settles on source 0. Because the failure happens
		// before start, the notice ("解码失败，切换到LD") is appended to the loading log rather than
		// toasted.
		PlayerActivity screen = open(true, new String[][] { { ok }, { ok }, { MISSING } }, new long[][] { { 0 }, { 0 }, { 0 } });
		idle(0);
		assertTrue(screen.hasStarted);
		assertEquals(0, screen.sourceIndex);
		assertTrue(screen.loadingLog.endsWith("\n解码失败，切换到LD"));

		// The bad second segment fails only after the first 400 ms has played, so the notice is
		// toasted with ！ instead of logged.
		PlayerActivity later = open(false, new String[][] { { ok }, { ok, bad() } }, new long[][] { { 0 }, { 0, 0 } });
		idle(0);
		idle(500);
		assertEquals("解码失败！切换到LD", ShadowToast.getTextOfLatestToast());
		assertEquals(0, later.sourceIndex);

		// When every source fails, the screen finishes, and after 1.5 s of real time plus an idle
		// its result code is -4.
		PlayerActivity none = open(false, new String[][] { { MISSING }, { MISSING } }, new long[][] { { 0 }, { 0 } });
		idle(0);
		assertTrue(none.isFinishing());
		Thread.sleep(1500);
		idle(0);
		assertEquals(-4, shadowOf(none).getResultCode());
	}

	@Test
	public void controlsDriveThePlayerAndScreen() throws Exception {
		PlayerActivity screen = open(false, new String[][] { { media(4000) } }, new long[][] { { 4000 } });
		idle(0);
		screen.findViewById(R.id.button_Video_Pause).performClick();
		assertFalse(screen.player.isPlaying());
		assertEquals(View.VISIBLE, screen.playButton.getVisibility());
		screen.findViewById(R.id.button_Video_Play).performClick();
		idle(0);
		assertTrue(screen.player.isPlaying());
		assertEquals(View.VISIBLE, screen.pauseButton.getVisibility());

		screen.findViewById(R.id.button_Video_Brightness).performClick();
		assertEquals(0, screen.brightnessLevel);
		// The first brightness click wraps the level to 0, which sets the window brightness to
		// 0.25.
		assertEquals(0.25f, screen.getWindow().getAttributes().screenBrightness, 0.001);
		screen.findViewById(R.id.button_Video_Ratio).performClick();
		int filled = screen.videoView.getLayoutParams().height;
		// A second ratio click returns to mode 0, whose height is smaller than the one the first
		// click set.
		screen.findViewById(R.id.button_Video_Ratio).performClick();
		assertEquals(0, screen.ratioMode);
		assertTrue(screen.videoView.getLayoutParams().height < filled);
		screen.findViewById(R.id.button_Video_Info).performClick();
		assertEquals(View.VISIBLE, screen.videoInfoView.getVisibility());
		screen.findViewById(R.id.button_Danmaku_Off).performClick();
		assertEquals(View.GONE, screen.danmakuView.getVisibility());
		screen.findViewById(R.id.button_Danmaku_On).performClick();
		assertEquals(View.VISIBLE, screen.danmakuView.getVisibility());
		// Messages 1 and 2 to the progress handler must leave the danmaku view shown.
		screen.progressHandler.sendEmptyMessage(1);
		screen.progressHandler.sendEmptyMessage(2);
		idle(0);
		assertEquals(View.VISIBLE, screen.danmakuView.getVisibility());

		// Opening the danmaku input pauses playback; sending hides the input, resumes playback and
		// adds the text as the first item.
		screen.findViewById(R.id.button_Danmaku_Post).performClick();
		assertEquals(View.VISIBLE, screen.danmakuInputView.getVisibility());
		assertFalse(screen.player.isPlaying());
		((TextView) screen.findViewById(R.id.danmakuText)).setText("前方高能");
		screen.findViewById(R.id.button_Danmaku_Send).performClick();
		idle(0);
		assertEquals(View.GONE, screen.danmakuInputView.getVisibility());
		assertTrue(screen.player.isPlaying());
		assertEquals("前方高能", screen.danmakuView.getItems().get(0).text);

		screen.findViewById(R.id.button_Video__Moshi).performClick();
		assertTrue(screen.qualityPopup.isShowing());
		// The quality popup is dismissed within 5 s, and its field is set to null.
		idle(5000);
		assertNull(screen.qualityPopup);

		screen.hideControls();
		screen.findViewById(R.id.controlView).performClick();
		assertEquals(View.VISIBLE, screen.controlsView.getVisibility());
		// While locked, a tap on controlView does not bring the controls back. After unlocking, a
		// countdown of 1 hides both the controls and the info view on the next tick.
		screen.findViewById(R.id.button_Lock).performClick();
		screen.findViewById(R.id.controlView).performClick();
		assertEquals(View.GONE, screen.controlsView.getVisibility());
		screen.findViewById(R.id.button_Lock).performClick();
		screen.findViewById(R.id.controlView).performClick();
		screen.hideCountdown = 1;
		await(() -> screen.controlsView.getVisibility() == View.GONE && screen.videoInfoView.getVisibility() == View.GONE);
	}

	/**
	 * Keeps each play result in arrival order and counts onPrepared calls; the other callbacks are
	 * ignored.
	 */
	static class Recorder implements PlaybackCallback {
		final List<Integer> results = new ArrayList<>();
		int prepared;

		public void onBack() {
		}

		public void onPlayResult(int result) {
			results.add(result);
		}

		public void pauseDanmaku() {
		}

		public void setPlayIcon(int state) {
		}

		public void onPrepared() {
			prepared++;
		}
	}

	@Test
	public void seekMappingErrorCountAndReadoutRules() throws Exception {
		PlayerActivity screen = open(false, new String[][] { { media(400) } }, new long[][] { { 400 } });
		SegmentedPlayer player = new SegmentedPlayer(screen);
		Recorder recorder = new Recorder();
		player.setCallback(recorder);
		player.setDisplay(screen.videoView.getHolder());
		// The declared lengths sum to 6000. seekTo(2000) lands at the start of the second segment,
		// and 3000 lands 1000 ms into it.
		player.setSegments(new String[] { media(2000), media(3000), media(1000) }, new long[] { 2000, 3000, 1000 });
		player.playSegment();
		idle(0);
		player.seekTo(2000);
		idle(0);
		assertEquals(2000, player.getCurrentPosition());
		player.seekTo(3000);
		idle(0);
		assertEquals(3000, player.getCurrentPosition());
		assertEquals(6000, player.getDuration());

		player.setSegments(new String[] { MISSING }, new long[] { 0 });
		player.playSegment();
		idle(0);
		player.setSegments(new String[] { bad() }, new long[] { 0 });
		player.playSegment();
		idle(0);
		// MISSING yields -4 and the text file yields -3, in call order.
		assertEquals(List.of(-4, -3), recorder.results);

		// 3,725,000 ms is 3725 s, which is 1 h 2 min 5 s and reads "01:02:05".
		screen.currentPosition = 3725000;
		screen.progressHandler.sendEmptyMessage(3);
		idle(0);
		assertEquals("01:02:05", screen.positionText.getText().toString());

		QualityAdapter labels = new QualityAdapter(screen, screen, List.of("hd", "LD", "xx", "SD"));
		String[] shown = new String[4];
		for (int i = 0; i < 4; i++) {
			shown[i] = ((TextView) labels.getView(i, null, null).findViewById(R.id.item_moshi)).getText().toString();
		}
		// The labels come out by position: "hd" gives 高清, "LD" gives 标清, "xx" gives 流畅, and "SD"
		// gives an empty label.
		assertEquals(List.of("高清", "标清", "流畅", ""), List.of(shown));
	}
}
