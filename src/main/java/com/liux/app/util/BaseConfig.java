/*
 * Static settings that the shared code reads. Each is null until the app assigns it, so nothing
 * may read them before that.
 */
package com.liux.app.util;

/**
 * Settings of the app that the shared code reads; the app sets them in its initConfig.
 */
public class BaseConfig {

	public static String appCode;

	public static String storageDir;

	public static String siteHost;

	public static String shareDir;

	/** The action of the broadcast that asks the topic lists to redraw (extra "position": one row). */
	public static String actionChannelRefresh;

	public static String actionCommentRefresh;
}
