package com.liux.app.util;

/**
 * Another name for the forum's string helpers.
 */
public class StringUtils extends com.jalnorix.lib.util.StringUtils {
}
