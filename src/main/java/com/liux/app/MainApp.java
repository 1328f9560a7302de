/*
 * Sets up process-wide state once, when the app starts. onCreate stores the instance, reads the
 * site id and channel from resources, reads the package name and version, points
 * PathConfig.rootPath at the internal files folder, and initialises the Universal Image Loader
 * singleton. Other code reads these static fields and getInstance, so they stay null until
 * onCreate has run.
 */
package com.liux.app;

import android.app.Activity;
import android.app.Application;
import android.content.pm.PackageManager;
import android.provider.Settings;
import android.view.View;

import com.liux.app.loader.AdLoader;
import com.liux.app.util.PathConfig;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

/**
 * The application: what the app's urls and statistics name it by, the shared ad loader, and the
 * image loader, initialised once for every screen.
 */
public class MainApp extends Application {

	/**
	 * Assigned in onCreate and null before it.
	 */
	private static MainApp instance;

	public static String siteId;
	public static String packageName;
	public static String versionName;
	public static String channel;
	public static String deviceId;

	public DeviceInfo deviceInfo;

	public AdLoader adLoader;

	public static MainApp getInstance() {
		return instance;
	}

	/** This device as the portal knows it. */
	public class DeviceInfo {

		public String getId() {
			// Read from the system on every call, never cached.
			return Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
		}
	}

	@Override
	public void onCreate() {
		super.onCreate();
		instance = this;
		deviceInfo = new DeviceInfo();
		siteId = getString(R.string.site_id);
		channel = getString(R.string.channel);
		packageName = getPackageName();
		try {
			versionName = getPackageManager().getPackageInfo(packageName, 0).versionName;
		} catch (PackageManager.NameNotFoundException e) {
			// A failed lookup leaves an empty version rather than null.
			versionName = "";
		}
		PathConfig.rootPath = getFilesDir().getPath();
		// Must run before any displayImage call, such as the one com.liux.app.loader.ImageLoader
		// makes.
		ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(this));
	}

	/** Moves the view by (x, y) dp from where its layout put it. */
	public static void placeView(Activity activity, View view, int x, int y) {
		// Translation adds to the layout position. For example, x = 10 at density 2.0 shifts the
		// view 20 px.
		float density = activity.getResources().getDisplayMetrics().density;
		view.setTranslationX(x * density);
		view.setTranslationY(y * density);
	}
}
