/*
 * Shows the URL carried in the intent data inside the shared header frame, with the page title
 * copied into the header.
 */
package com.mirito.tocc.ui;

import android.os.Bundle;
import android.text.TextUtils;

import com.mirito.tocc.R;
import com.mirito.tocc.view.CommonWebView;

public class WebViewActivity extends BaseActivity {

	private CommonWebView webView;

	private void initWebView() {
		// Runs after setContentView, since the WebView can only be found once the layout is
		// installed.
		webView = (CommonWebView) findViewById(R.id.webview);
		String url = getIntent().getDataString();
		if (!TextUtils.isEmpty(url)) {
			webView.loadUrl(url);
		}
		webView.setWebChromeClient(new TitleChromeClient(this));
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_webview);
		initWebView();
	}
}
