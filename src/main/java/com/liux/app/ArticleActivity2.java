/*
 * Uses a WebView created in code as the whole content view, with no layout file, and loads the
 * "url" extra into it once on creation.
 */
package com.liux.app;

import android.os.Bundle;
import android.webkit.WebView;

/**
 * An article of the portal, shown from its url (extra "url").
 */
public class ArticleActivity2 extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		WebView webView = new WebView(this);
		setContentView(webView);
		webView.loadUrl(getIntent().getStringExtra("url"));
	}
}
