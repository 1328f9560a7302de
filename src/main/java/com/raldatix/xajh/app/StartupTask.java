/*
 * Runs the home screen's startup: it checks the network in the background, then on the UI thread
 * sets up ad loading, adds the menu and home fragments, starts the background data load and begins
 * a timed animation. A failed network check shows a message but does not stop the rest.
 */
package com.raldatix.xajh.app;

import android.os.AsyncTask;
import android.support.v4.app.FragmentTransaction;
import android.view.animation.AlphaAnimation;

import com.liux.app.MainApp;
import com.liux.app.MenuFragment;
import com.liux.app.loader.AdLoader;

class StartupTask extends AsyncTask<Void, Integer, Boolean> {

	final HomeActivity activity;

	StartupTask(HomeActivity activity) {
		this.activity = activity;
	}

	@Override
	protected Boolean doInBackground(Void... params) {
		return activity.checkNetwork();
	}

	@Override
	protected void onPostExecute(Boolean result) {
		if (!result) {
			activity.showMessage(activity.getString(R.string.msg_network_error));
		}
		activity.adLoader = new AdLoader(activity, "http://www.portal.example/api/gg/index/?g=笑傲江湖3D");
		// Cached banners are available at once, before any fresh fetch completes.
		activity.banners = activity.adLoader.getCachedBanners();
		// Shares the same loader app-wide through MainApp.
		MainApp.getInstance().adLoader = activity.adLoader;

		activity.homeFragment = new HomeFragment();
		activity.helper = new MenuFragment();
		FragmentTransaction ft = activity.getSupportFragmentManager().beginTransaction();
		ft.add(R.id.menu_frames, activity.helper);
		ft.add(R.id.root_frames, activity.homeFragment);
		ft.commit();
		// Started after the commit, so the fragment has its views before the banners reach it.
		activity.loadInBackground();

		// Alpha stays at 1.0, so nothing changes on screen; the animation only gives a one-second
		// delay before StartupAnimationListener slides the content out.
		AlphaAnimation startAnim = new AlphaAnimation(1.0F, 1.0F);
		startAnim.setDuration(1000);
		startAnim.setAnimationListener(new StartupAnimationListener(this));
		activity.contentView.startAnimation(startAnim);
	}

}
