/*
 * Validates the report form and starts a PublishTask. An empty description or address sets an
 * error on that field and stops. Without a location fix, the coordinates are sent as 0 and 0.
 */
package com.mirito.tocc.ui.issue;

import android.view.View;

import com.common.base.util.StringUtils;
import com.mirito.tocc.R;

class SubmitClickListener implements View.OnClickListener {
	final PublishFragment fragment;
	
	SubmitClickListener(PublishFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		String description = fragment.descriptionView.getText().toString();
		if (StringUtils.isEmpty(description)) {
			fragment.descriptionView.setError(fragment.getString(R.string.publish_hint_desc));
			return;
		}
		
		String location = fragment.locationView.getText().toString();
		if (StringUtils.isEmpty(location)) {
			fragment.locationView.setError(fragment.getString(R.string.publish_hint_location));
			return;
		}
		
		// Zero is the fallback when no fix has arrived; for example, a typed address with no fix
		// is sent as (0, 0).
		double latitude = 0, longitude = 0;
		if (fragment.location != null) {
			latitude = fragment.location.getLatitude();
			longitude = fragment.location.getLongitude();
		}
		
		new PublishTask(fragment, description, location, latitude, longitude).execute();
	}
	
}
