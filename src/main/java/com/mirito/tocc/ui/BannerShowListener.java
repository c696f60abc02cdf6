/*
 * Shows the banner image in a dialog when the notification view is tapped; the dialog is built on
 * the first tap, stored on the activity and reused on later taps.
 */
package com.mirito.tocc.ui;

import android.app.AlertDialog;
import android.view.View;
import android.widget.ImageView;

class BannerShowListener implements View.OnClickListener {

	final BannerTask task;
	private final ImageView bannerView;

	BannerShowListener(BannerTask bannerTask, ImageView bannerView) {
		this.task = bannerTask;
		this.bannerView = bannerView;
	}

	@Override
	public void onClick(View v) {
		if (task.activity.dialog == null) {
			task.activity.dialog = new AlertDialog.Builder(task.activity)
					.setView(bannerView).create();
		}
		task.activity.dialog.show();
	}
}
