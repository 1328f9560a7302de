package com.jalnorix.bbs.common;

import com.jalnorix.bbs.app.AppData;

/**
 * Another name for the session state held by AppData.
 */
public class AppGlobals extends AppData {
}
