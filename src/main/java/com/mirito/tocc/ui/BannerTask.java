/*
 * Loads the banner configuration off the main thread and wires it into MainActivity's notification
 * view. doInBackground fetches through loadBanner, which turns any failure into null;
 * onPostExecute hands the result to showBanner, which either hides the view or shows it with an
 * image view that BannerShowListener places in a dialog and BannerClickListener links to the page.
 */
package com.mirito.tocc.ui;

import android.os.AsyncTask;
import android.view.View;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.mirito.tocc.api.ApiClient;
import com.mirito.tocc.model.Banner;

class BannerTask extends AsyncTask {

	final MainActivity activity;

	BannerTask(MainActivity activity) {
		this.activity = activity;
	}

	protected Banner loadBanner(Void... params) {
		Banner banner = null;
		try {
			banner = ApiClient.getNotificationConfig();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return banner;
	}

	protected void showBanner(Banner banner) {
		super.onPostExecute(banner);

		if (banner != null && banner.isShow()) {
			activity.notificationView.setVisibility(View.VISIBLE);
			String imageUrl = banner.getImageLink();
			String pageUrl = banner.getPageLink();
			ImageView image = new ImageView(activity);
			image.setScaleType(ImageView.ScaleType.CENTER_CROP);
			image.setOnClickListener(new BannerClickListener(this, pageUrl));
			ImageLoader.getInstance().displayImage(imageUrl, image);
			activity.notificationView.setOnClickListener(new BannerShowListener(this, image));
		} else {
			activity.notificationView.setVisibility(View.GONE);
		}
	}

	@Override
	protected Object doInBackground(Object... params) {
		return loadBanner();
	}

	@Override
	protected void onPostExecute(Object result) {
		showBanner((Banner) result);
	}
}
