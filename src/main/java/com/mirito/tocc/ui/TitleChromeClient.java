/*
 * Copies each page title the WebView receives into the header title of WebViewActivity.
 */
package com.mirito.tocc.ui;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

class TitleChromeClient extends WebChromeClient {

	final WebViewActivity activity;

	TitleChromeClient(WebViewActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onReceivedTitle(WebView view, String title) {
		super.onReceivedTitle(view, title);
		activity.setTitleText(title);
	}
}
