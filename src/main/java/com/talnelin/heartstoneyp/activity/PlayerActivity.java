/*
 * Runs the segmented-video player screen. onCreate checks the decoder and reads the sources from
 * the intent, starting at the last one. It then wires the listed controls to one
 * ControlClickListener and registers the danmaku receiver. Next it starts two background threads
 * and the main-looper handlers they post to. Finally it loads the current source into a
 * SegmentedPlayer that reports back through PlaybackCallbackImpl. startProgressTimer sizes the
 * seek bar and polls progress every 500 ms. onDestroy sets destroyed first so late messages are
 * dropped, then stops the tick thread, the timer and the player.
 */
package com.talnelin.heartstoneyp.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.raldatix.xajh.app.R;
import com.talnelin.heartstoneyp.callback.PlayerControlListener;
import com.talnelin.heartstoneyp.config.PlayerSettings;
import com.talnelin.heartstoneyp.player.SegmentedPlayer;
import com.talnelin.heartstoneyp.view.DanmakuView;
import com.talnelin.heartstoneyp.view.VideoSurfaceView;

import java.util.Arrays;
import java.util.Timer;

/**
 * Plays a video made of segments. Extras: "title", "sourceNames" (String[]), for each source i
 * "urls_i" (String[]) and "durations_i" (long[], 0 where unknown), and "skipSecondSource". Sources
 * are tried from the last index down; a failed one falls back to the next.
 */
public class PlayerActivity extends Activity {

	/**
	 * The send button broadcasts this action, and danmakuReceiver is registered for it, so every
	 * post passes through the broadcast.
	 */
	static final String ACTION_DANMAKU_POST = "com.talnelin.heartstoneyp.action.DanmakuPost";

	SegmentedPlayer player;
	VideoSurfaceView videoView;
	DanmakuView danmakuView;
	View controlsView, videoInfoView, danmakuInputView, bufferingView;
	ImageButton pauseButton, playButton;
	View danmakuOnButton, danmakuOffButton;
	TextView loadingText, positionText, durationText;
	SeekBar seekBar;
	PopupWindow qualityPopup;
	Handler popupHandler, hideHandler, progressHandler, tickHandler;
	Timer progressTimer;
	/**
	 * Starts as EmptyPlayerControlListener, so it is never null.
	 */
	PlayerControlListener controlListener = new EmptyPlayerControlListener(this);

	String[] sourceNames;
	/**
	 * Index into sourceNames, and also the suffix of the urls_ and durations_ extras.
	 */
	int sourceIndex;
	boolean skipSecondSource;
	String loadingLog = "";
	boolean hasStarted, destroyed, seeking, controlsLocked;
	/**
	 * brightnessLevel 3 is full brightness under setBrightness.
	 */
	int hideCountdown = 10, brightnessLevel = 3, ratioMode;
	long currentPosition, lastPosition;
	int positionSeconds, hours, minutes, seconds;
	Thread tickThread;

	private final ContentBroadcastReceiver danmakuReceiver = new ContentBroadcastReceiver(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_player);
		// Finishes before any listener, receiver or player is set up, which leaves player null for
		// onDestroy's check.
		if (!SegmentedPlayer.isVitamioInitialized(this)) {
			showToast("解码器未就绪");
			finish();
			return;
		}
		Intent intent = getIntent();
		sourceNames = intent.getStringArrayExtra("sourceNames");
		sourceIndex = sourceNames.length - 1;
		skipSecondSource = intent.getBooleanExtra("skipSecondSource", false);

		View.OnClickListener clicks = new ControlClickListener(this);
		// One ControlClickListener instance receives the clicks of all these views.
		for (int id : new int[] { R.id.controlView, R.id.videoView, R.id.danmakuView, R.id.contentLayer, R.id.button_Back,
				R.id.text_Video_Name, R.id.button_Video_Brightness, R.id.text_Video_Position, R.id.seekBar,
				R.id.text_Video_Duration, R.id.button_Video_Info, R.id.button_Danmaku_Post, R.id.button_Video_Pause,
				R.id.button_Video_Play, R.id.button_Video_Ratio, R.id.button_Danmaku_Off, R.id.button_Danmaku_On,
				R.id.button_Video__Moshi }) {
			findViewById(id).setOnClickListener(clicks);
		}
		((TextView) findViewById(R.id.text_Video_Name)).setText(intent.getStringExtra("title"));
		videoView = (VideoSurfaceView) findViewById(R.id.videoView);
		danmakuView = (DanmakuView) findViewById(R.id.danmakuView);
		controlsView = findViewById(R.id.controls);
		videoInfoView = findViewById(R.id.videoInfo);
		danmakuInputView = findViewById(R.id.danmakuInput);
		bufferingView = findViewById(R.id.buffering);
		pauseButton = (ImageButton) findViewById(R.id.button_Video_Pause);
		playButton = (ImageButton) findViewById(R.id.button_Video_Play);
		danmakuOnButton = findViewById(R.id.button_Danmaku_On);
		danmakuOffButton = findViewById(R.id.button_Danmaku_Off);
		loadingText = (TextView) findViewById(R.id.loadingText);
		positionText = (TextView) findViewById(R.id.text_Video_Position);
		durationText = (TextView) findViewById(R.id.text_Video_Duration);
		seekBar = (SeekBar) findViewById(R.id.seekBar);
		seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
			@Override
			public void onProgressChanged(SeekBar bar, int progress, boolean fromUser) {
			}

			@Override
			public void onStartTrackingTouch(SeekBar bar) {
				// Stays true from touch until release.
				seeking = true;
			}

			@Override
			public void onStopTrackingTouch(SeekBar bar) {
				// Seeks only on release. Progress is in milliseconds because startProgressTimer
				// sets the bar's max to the duration.
				player.seekTo(bar.getProgress());
				seeking = false;
			}
		});
		((CompoundButton) findViewById(R.id.button_Lock)).setOnCheckedChangeListener(
				new CompoundButton.OnCheckedChangeListener() {
					@Override
					public void onCheckedChanged(CompoundButton button, boolean locked) {
						// Locking hides the controls at once, but unlocking does not bring them
						// back.
						controlsLocked = locked;
						if (locked) {
							hideControls();
						}
					}
				});
		findViewById(R.id.button_Danmaku_Send).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				EditText input = (EditText) findViewById(R.id.danmakuText);
				sendBroadcast(new Intent(ACTION_DANMAKU_POST).putExtra("content", input.getText().toString()));
				// The field is cleared after each send.
				input.setText("");
			}
		});
		registerReceiver(danmakuReceiver, new IntentFilter(ACTION_DANMAKU_POST));

		// Main-looper handlers run what the background threads post on the UI thread.
		hideHandler = new Handler(Looper.getMainLooper(), new InfoHideCallback(this));
		progressHandler = new Handler(Looper.getMainLooper(), new PlayerMessageHandler(this));
		tickHandler = new Handler(Looper.getMainLooper(), new Handler.Callback() {
			@Override
			public boolean handleMessage(Message message) {
				// Messages can still arrive after onDestroy, and this check keeps them away from a
				// finished screen.
				if (!destroyed && !isFinishing()) {
					showVideoInfo();
				}
				return true;
			}
		});
		new AutoHideThread(this).start();
		tickThread = new ProgressTickThread(this);
		tickThread.start();

		player = new SegmentedPlayer(this);
		player.setCallback(new PlaybackCallbackImpl(this));
		videoView.setPlayer(player);
		loadingLog = getString(R.string.player_loading);
		// Shown until hideLoading runs.
		loadingText.setText(loadingLog);
		loadSource();
	}

	/** Plays the current source from its first segment. */
	void loadSource() {
		Intent intent = getIntent();
		// Urls and durations use the same index suffix; for sourceIndex 2 that is urls_2 and
		// durations_2.
		long[] durations = intent.getLongArrayExtra("durations_" + sourceIndex);
		// Passes a copy, so whatever the player does to its array leaves the intent's values
		// intact for a later reload.
		player.setSegments(intent.getStringArrayExtra("urls_" + sourceIndex), durations.clone());
		// Every load starts at the first segment, so picking a source restarts the video.
		player.playSegment();
	}

	/**
	 * Fills player_info with the video width and height, the current source's name and
	 * PlayerSettings.downloadRate.
	 */
	void showVideoInfo() {
		((TextView) videoInfoView).setText(getString(R.string.player_info, player.getVideoWidth(), player.getVideoHeight(),
				sourceNames[sourceIndex], PlayerSettings.downloadRate));
	}

	void startProgressTimer() {
		// The bar's range is the duration in milliseconds.
		seekBar.setMax((int) player.getDuration());
		long total = player.getDuration() / 1000;
		// For example, 3725000 ms gives 3725 s, shown as 01:02:05.
		durationText.setText(String.format("%02d:%02d:%02d", total / 3600, total / 60 % 60, total % 60));
		progressTimer = new Timer();
		// The task runs at once and then every 500 ms, on the Timer's own thread.
		progressTimer.schedule(new ProgressUpdateTask(this), 0, 500);
	}

	void showControls() {
		controlsView.setVisibility(View.VISIBLE);
	}

	void hideControls() {
		controlsView.setVisibility(View.GONE);
	}

	void hideLoading() {
		loadingText.setVisibility(View.GONE);
	}

	void showBuffering(boolean show) {
		bufferingView.setVisibility(show ? View.VISIBLE : View.GONE);
	}

	void hideBuffering() {
		showBuffering(false);
	}

	boolean isBuffering() {
		// Buffering state comes from the view's visibility and is not stored separately.
		return bufferingView.getVisibility() == View.VISIBLE;
	}

	/** Levels 0 to 3 give a quarter to all of the screen's brightness. */
	void setBrightness(int level) {
		WindowManager.LayoutParams attributes = getWindow().getAttributes();
		// Level 0 gives 0.25 of full brightness and level 3 gives 1.0.
		attributes.screenBrightness = (level + 1) / 4f;
		getWindow().setAttributes(attributes);
	}

	void setPlayButtonImage(int resId) {
		// player_pause means playback is running, so the pause button shows and play hides; any
		// other id does the reverse.
		boolean playing = resId == R.drawable.player_pause;
		pauseButton.setVisibility(playing ? View.VISIBLE : View.GONE);
		playButton.setVisibility(playing ? View.GONE : View.VISIBLE);
	}

	void pausePlayback(boolean byUser) {
		player.pause();
		// Only a user pause reveals the controls, so the danmaku input pauses without them.
		if (byUser) {
			showControls();
		}
	}

	void resumePlayback() {
		player.start();
	}

	void restartPlayback() {
		// Seeks to the start without calling start.
		player.seekTo(0);
	}

	void showDanmakuInput() {
		// Pauses first so nothing plays while the user types.
		pausePlayback(false);
		danmakuInputView.setVisibility(View.VISIBLE);
	}

	void showSoftKeyboard() {
		View input = findViewById(R.id.danmakuText);
		// Takes focus first so the keyboard attaches to the danmaku field.
		input.requestFocus();
		((InputMethodManager) getSystemService(INPUT_METHOD_SERVICE)).showSoftInput(input, InputMethodManager.SHOW_IMPLICIT);
	}

	void addDanmaku(String text, int size) {
		danmakuView.add(text, size);
	}

	void showToast(String message) {
		Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
	}

	/** The quality list: picking one plays that source. */
	void initQualityPopup() {
		ListView list = new ListView(this);
		list.setBackgroundColor(0xCC000000);
		// Rows follow sourceNames order, so a row's position is its source index.
		list.setAdapter(new QualityAdapter(this, this, Arrays.asList(sourceNames)));
		list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				qualityPopup.dismiss();
				sourceIndex = position;
				loadSource();
			}
		});
		// 240 px wide, and focusable so it takes input while shown.
		qualityPopup = new PopupWindow(list, 240, android.view.ViewGroup.LayoutParams.WRAP_CONTENT, true);
	}

	@Override
	protected void onDestroy() {
		// Set first so that callbacks arriving during teardown do nothing.
		destroyed = true;
		if (tickThread != null) {
			// Asks the tick thread to stop without waiting for it.
			tickThread.interrupt();
		}
		if (progressTimer != null) {
			progressTimer.cancel();
		}
		// player is assigned after the receiver is registered, so a non-null player means there is
		// a receiver to unregister. The early finish leaves both unset.
		if (player != null) {
			unregisterReceiver(danmakuReceiver);
			player.release();
		}
		super.onDestroy();
	}
}
