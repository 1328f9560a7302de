/*
 * Hosts the home screen. onCreate inflates the layout and fills a SlidingMenu with left, right and
 * center views. It also starts a StartupTask, calls BaseActivity.addToStack and copies bundled
 * assets to external storage. Touches pass first through a GestureDetector: a detected gesture
 * slides the content view back in, and any other touch tries to slide it out before normal
 * dispatch. The slide methods share contentView, displayMetrics and slidingEnabled, while the Back
 * and Menu keys close or open the side menu; the static menuClosed flag tracks the menu together
 * with HomeFragment.
 */
package com.raldatix.xajh.app;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Environment;
import android.util.DisplayMetrics;
import android.view.GestureDetector;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.ImageView;

import com.liux.app.AppHelper;
import com.liux.app.BaseActivity;
import com.liux.app.MainApp;
import com.liux.app.json.AdInfo;
import com.liux.app.json.BannerInfo;
import com.liux.app.loader.ContentLoader;
import com.liux.app.util.DataUtil;
import com.liux.app.widget.SlidingMenu;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

public class HomeActivity extends BaseActivity {

	ImageView menuToggle;
	AppHelper helper;
	List<BannerInfo> banners = new ArrayList<BannerInfo>();
	DisplayMetrics displayMetrics;
	ContentLoader contentLoader;// 内容加载
	View contentView;
	SlidingMenu slidingMenu;
	HomeFragment homeFragment;

	Button bottomButton;

	GestureDetector gestureDetector; // 手势

	/**
	 * Static, so it is shared by every instance. HomeFragment sets it to false when its menu
	 * button opens the menu, and the Back key sets it to true after closing the menu.
	 */
	public static boolean menuClosed = true;

	/**
	 * Slide the content view out of the screen
	 */
	final void slideOutContent() {
		// Does nothing while the content is already hidden or while slidingEnabled is false, its
		// initial value. What happens when the animation ends is handled by
		// FadeOutAnimationListener.
		if (!contentView.isShown() || !slidingEnabled)
			return;
		// Moves the view one full screen width to the left over 300 ms, for example from 0 to
		// -1080 on a display 1080 pixels wide.
		TranslateAnimation animation = new TranslateAnimation(0, -displayMetrics.widthPixels, 0, 0);
		animation.setDuration(300);
		animation.setAnimationListener(new FadeOutAnimationListener(this));
		contentView.startAnimation(animation);
	}

	private void slideInContent() {
		// Mirror of slideOutContent. It only runs while the content is hidden, and it makes the
		// view visible before the animation starts so that the sliding view is drawn.
		if (contentView.isShown() || !slidingEnabled)
			return;
		TranslateAnimation animation = new TranslateAnimation(-displayMetrics.widthPixels, 0, 0, 0);
		animation.setDuration(300);
		animation.setAnimationListener(new FadeInAnimationListener(this));
		contentView.setVisibility(View.VISIBLE);
		contentView.startAnimation(animation);
	}

	ImageView logoImage;
	AdInfo adInfo;

	/**
	 * Gives the same answer as isNetworkConnected.
	 */
	final boolean checkNetwork() {
		if (isNetworkConnected()) {
			return true;
		} else {
			return false;
		}
	}

	private void initGestureDetector() {
		gestureDetector = new GestureDetector(this, new SwipeBackDetector(this));
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		// When the SwipeBackDetector reports a gesture, the event is consumed and never reaches
		// child views. Every other event first tries a slide-out, which its guards skip while the
		// content is hidden or sliding is disabled.
		if (gestureDetector.onTouchEvent(ev)) {
			slideInContent();
			return true;
		} else {
			slideOutContent();
			return super.dispatchTouchEvent(ev);
		}
	}

	/**
	 * Read by both slide methods; while it is false, both return at once.
	 */
	boolean slidingEnabled = false;

	public boolean isNetworkConnected() {
		ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo ni = cm.getActiveNetworkInfo();
		// Roaming and non-roaming connections both count as connected. Only a missing or
		// disconnected active network returns false.
		if (ni != null && ni.isConnected()) {
			if (ni.isRoaming()) {
				// 漫游状态
				return true;
			} else {
				// 非漫游状态
				return true;
			}
		} else {
			// 网络错误状态
			return false;
		}
	}

	public void loadInBackground() {
		UiUpdateHandler handler = new UiUpdateHandler(this);
		new DataLoadThread(this, handler).start();
	}

	public void showSideMenu() {
		slidingMenu.openMenu();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Locks the screen to portrait before the layout is set.
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		setContentView(R.layout.activity_home);
		// These lookups depend on setContentView having run first.
		contentView = findViewById(R.id.mainlayout);
		logoImage = (ImageView) findViewById(R.id.logoImage);
		menuToggle = (ImageView) findViewById(R.id.iv_side_menu_tab);

		menuToggle.setOnClickListener(new AdClickListener(this));

		MainApp.placeView(HomeActivity.this, menuToggle, 0, 0);
		slidingMenu = (SlidingMenu) findViewById(R.id.slidingMenu);

		// The three views are inflated without a parent and handed to the SlidingMenu; the center
		// view comes from activity_main.
		slidingMenu.setLeftView(getLayoutInflater().inflate(R.layout.side_menu_layout, null));
		slidingMenu.setRightView(getLayoutInflater().inflate(R.layout.side_reply, null));
		slidingMenu.setCenterView(getLayoutInflater().inflate(R.layout.activity_main, null));

		// Turns off side swiping on the sliding view, so the menu opens through openMenu, called
		// from the Menu key or from showSideMenu.
		slidingMenu.getSlidingView().setSideEnable(false);
		slidingMenu.setOnClickListener(new CloseMenuClickListener(this));

		new StartupTask(this).execute();

		initWindow();
		BaseActivity.addToStack(this);
		initGestureDetector();
		initChannelStats();

		// 复制资源文件
		DataUtil.copyAssets(this, "assets", Environment.getExternalStorageDirectory() + "/game_helpers/assets/");

		// Both slide methods read this for the slide distance. They only run from touch or key
		// events, which arrive after onCreate returns.
		displayMetrics = getResources().getDisplayMetrics();
		contentView.setOnTouchListener(new TouchConsumeListener(this));

		bottomButton = (Button) findViewById(R.id.bottomButton);
		bottomButton.setOnClickListener(new SlideOutClickListener(this));
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// With the content hidden, Back first closes an open menu and otherwise slides the
			// content back in; either way the key is consumed. Only while the content is shown
			// does Back reach the default handling.
			if (!contentView.isShown()) {// 返回键
				if (slidingMenu.isMenuOpen()) {
					slidingMenu.closeMenu();
					menuClosed = true;
				} else {
					slideInContent();
				}
				return true;
			} else {
				return super.onKeyDown(keyCode, event);
			}
		} else if (keyCode == KeyEvent.KEYCODE_MENU) {
			// 点击MENU打开或关闭侧栏
			if (slidingMenu.isMenuOpen()) {
				slidingMenu.closeMenu();
			} else {
				slidingMenu.openMenu();
			}
		}
		// The Menu key toggles the menu and then, like every other key, still falls through to the
		// default handler instead of being consumed.
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void onPause() {
		super.onPause();
		// Analytics sessions are paired: onPause and onResume each pass the activity to
		// MobclickAgent.
		MobclickAgent.onPause(this);
	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}

}
