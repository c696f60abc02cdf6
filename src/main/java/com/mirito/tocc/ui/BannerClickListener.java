/*
 * Opens the banner's page: a tap on the banner image dismisses the activity's shared dialog, if
 * one exists, then starts WebViewActivity with the page URL as its data.
 */
package com.mirito.tocc.ui;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

class BannerClickListener implements View.OnClickListener {

	final BannerTask task;
	private final String url;

	BannerClickListener(BannerTask bannerTask, String url) {
		this.task = bannerTask;
		this.url = url;
	}

	@Override
	public void onClick(View v) {
		try {
			if (task.activity.dialog != null) {
				task.activity.dialog.dismiss();
			}
			Intent intent = new Intent(task.activity, WebViewActivity.class);
			intent.setData(Uri.parse(url));
			task.activity.startActivity(intent);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
