/*
 * Both are null until assigned. rootPath is the internal files folder.
 */
package com.liux.app.util;

/**
 * Where the app keeps its files: rootPath is set by the application, appPath by initConfig.
 */
public class PathConfig {

	public static String rootPath;

	public static String appPath;
}
