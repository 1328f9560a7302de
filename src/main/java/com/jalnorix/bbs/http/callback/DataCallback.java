package com.jalnorix.bbs.http.callback;

/**
 * Another name for ResponseCallback, used by the sign-in and profile screens.
 */
public interface DataCallback extends ResponseCallback {
}
