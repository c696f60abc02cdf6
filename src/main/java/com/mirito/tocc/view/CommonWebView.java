/*
 * Its only constructor is the two-argument one that layout inflation calls, so every instance gets
 * JavaScript and the in-view link handling set as it is created.
 */
package com.mirito.tocc.view;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * The app's web view: JavaScript is on and links open inside the view.
 */
public class CommonWebView extends WebView {

	public CommonWebView(Context context, AttributeSet attrs) {
		super(context, attrs);
		getSettings().setJavaScriptEnabled(true);
		// A plain WebViewClient lets the view load every link itself instead of handing it to a
		// browser.
		setWebViewClient(new WebViewClient());
	}

}
