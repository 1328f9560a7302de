/*
 * Keeps the unread message count beside an Android DataSetObservable; setting the count tells no
 * observer by itself, so callers follow it with notifyChanged.
 */
package com.jalnorix.bbs.app;

import android.database.DataSetObservable;

/**
 * The signed-in user's unread message count; observers registered here are told by notifyChanged.
 */
public class MessageNotifier extends DataSetObservable {

	private int unreadCount;

	public void setUnreadCount(int unreadCount) {
		this.unreadCount = unreadCount;
	}

	public int getUnreadCount() {
		return unreadCount;
	}
}
