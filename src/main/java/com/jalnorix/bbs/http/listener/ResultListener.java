package com.jalnorix.bbs.http.listener;

import com.jalnorix.bbs.http.callback.ResponseCallback;

/**
 * Another name for ResponseCallback, used by the topic and publish services.
 */
public interface ResultListener extends ResponseCallback {
}
