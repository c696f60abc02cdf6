/*
 * Opens ImageActivity with the adapter's context when a report's image is tapped. It passes the
 * still-encoded Base64 string as the extra_image_data extra, and logs any failure to start the
 * activity.
 */
package com.mirito.tocc.ui.issue;

import android.content.Intent;
import android.view.View;

import com.common.base.log.Logger;
import com.mirito.tocc.model.Incident;
import com.mirito.tocc.ui.ImageActivity;

class PublishImageClickListener implements View.OnClickListener {
	final PublishAdapter adapter;
	private final Incident item;
	
	PublishImageClickListener(PublishAdapter adapter, Incident item) {
		this.adapter = adapter;
		this.item = item;
	}

	@Override
	public void onClick(View v) {
		try {
			Intent intent = new Intent(adapter.getContext(), ImageActivity.class);
			intent.putExtra("extra_image_data", item.getImage());
			adapter.getContext().startActivity(intent);
		} catch (Exception e) {
			Logger.log("", "", e);
		}
	}
	
}
