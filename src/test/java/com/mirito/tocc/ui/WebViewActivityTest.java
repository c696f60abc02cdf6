/*
 * Checks that WebViewActivity loads the URL given as the data of its VIEW intent into its WebView,
 * and copies the page title reported to its WebChromeClient into the header TextView.
 */
package com.mirito.tocc.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.webkit.WebView;
import android.widget.TextView;

import com.mirito.tocc.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowWebView;

@RunWith(RobolectricTestRunner.class)
public class WebViewActivityTest {

	@Test
	public void loadsUrlAndShowsPageTitle() {
		String url = "http://staging.api.example/pages/metro.html";
		WebViewActivity a = Robolectric.buildActivity(WebViewActivity.class,
				new Intent(Intent.ACTION_VIEW, Uri.parse(url))).setup().get();
		WebView web = a.findViewById(R.id.webview);
		// Robolectric's ShadowWebView fetches nothing. It records the last URL passed to loadUrl
		// and keeps the chrome client, so the title callback below has to be fired by hand.
		ShadowWebView view = shadowOf(web);
		assertEquals(url, view.getLastLoadedUrl());
		view.getWebChromeClient().onReceivedTitle(web, "地铁运营");
		assertEquals("地铁运营", ((TextView) a.findViewById(R.id.header_title)).getText().toString());
	}
}
