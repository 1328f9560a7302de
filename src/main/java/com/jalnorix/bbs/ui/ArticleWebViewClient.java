/*
 * Hands every link the article view would follow to UiUtils.openUrl under a fixed chooser title;
 * returning true keeps the WebView from loading it itself.
 */
package com.jalnorix.bbs.ui;

import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.jalnorix.bbs.common.UiUtils;

/**
 * Links in the article's body open in a browser, not in the article's view.
 */
class ArticleWebViewClient extends WebViewClient {

	final ForumInfoActivity2 activity;

	ArticleWebViewClient(ForumInfoActivity2 activity) {
		this.activity = activity;
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		UiUtils.openUrl(activity.context, url, "打开链接");
		return true;
	}
}
