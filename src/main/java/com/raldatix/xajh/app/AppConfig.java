/*
 * Holds this app's settings: five feed URLs and a setup step that fills the shared BaseConfig and
 * PathConfig statics. The URLs are built once, when the class is first loaded, from MainApp's site
 * id, device id, package, version and channel, so MainApp's instance and its device info must
 * exist by then. initConfig must run before any code reads the storage paths, the site host, the
 * refresh broadcast actions or the article screen class.
 */
package com.raldatix.xajh.app;

import com.liux.app.ArticleActivity2;
import com.liux.app.ArticleOpener;
import com.liux.app.MainApp;
import com.liux.app.util.BaseConfig;
import com.liux.app.util.PathConfig;

import java.io.File;

public class AppConfig extends BaseConfig {
	/**
	 * The five URLs share one template and differ only in the posttype value.
	 */
	public static final String newsUrl = String.format("http://tq.portal.example/api/Post/%s/%s?pkg=%s&version=%s&channel=%s&list=1&author=1&img=1&brief=1&platform=2&posttype=资讯", MainApp.siteId, MainApp.getInstance().deviceInfo.getId(), MainApp.packageName, MainApp.versionName, MainApp.channel);
	public static final String guideUrl = String.format("http://tq.portal.example/api/Post/%s/%s?pkg=%s&version=%s&channel=%s&list=1&author=1&img=1&brief=1&platform=2&posttype=攻略", MainApp.siteId, MainApp.getInstance().deviceInfo.getId(), MainApp.packageName, MainApp.versionName, MainApp.channel);
	public static final String swordUrl = String.format("http://tq.portal.example/api/Post/%s/%s?pkg=%s&version=%s&channel=%s&list=1&author=1&img=1&brief=1&platform=2&posttype=剑豪", MainApp.siteId, MainApp.getInstance().deviceInfo.getId(), MainApp.packageName, MainApp.versionName, MainApp.channel);
	public static final String huntUrl = String.format("http://tq.portal.example/api/Post/%s/%s?pkg=%s&version=%s&channel=%s&list=1&author=1&img=1&brief=1&platform=2&posttype=猎侠", MainApp.siteId, MainApp.getInstance().deviceInfo.getId(), MainApp.packageName, MainApp.versionName, MainApp.channel);
	public static final String dragonUrl = String.format("http://tq.portal.example/api/Post/%s/%s?pkg=%s&version=%s&channel=%s&list=1&author=1&img=1&brief=1&platform=2&posttype=御龙", MainApp.siteId, MainApp.getInstance().deviceInfo.getId(), MainApp.packageName, MainApp.versionName, MainApp.channel);
	public static void initConfig() {
		BaseConfig.appCode = "xajh";
		BaseConfig.storageDir = "portal_helpers/xajh";
		BaseConfig.siteHost = "xajh.portal.example";
		// Derived from storageDir, so it must come after the line that sets storageDir; here it
		// becomes portal_helpers/xajh/share.
		BaseConfig.shareDir = BaseConfig.storageDir+"/share";
		// With a rootPath of /sdcard, this gives /sdcard/portal_helpers/xajh.
		PathConfig.appPath = PathConfig.rootPath + File.separator + BaseConfig.storageDir;
		ArticleOpener.activityClass = ArticleActivity2.class;
		BaseConfig.actionChannelRefresh = "com.raldatix.xajh.app.action.ChannelView_Refresh";
		BaseConfig.actionCommentRefresh = "com.raldatix.xajh.app.action.CommentView_Refresh";
	}
}
