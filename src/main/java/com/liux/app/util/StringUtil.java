package com.liux.app.util;

/**
 * The app's name for the forum's string helpers.
 */
public class StringUtil extends com.jalnorix.lib.util.StringUtils {
}
