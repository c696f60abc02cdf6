package com.mirito.tocc.ui.issue;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.common.base.log.Logger;

/**
 * Fills the address field from each location fix and keeps the latest fix for submission.
 */
class PublishLocationListener implements BDLocationListener {
	final PublishFragment fragment;
	
	PublishLocationListener(PublishFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onReceiveLocation(BDLocation location) {
		Logger.log("",  "----------------onLocationChanged---------------------");
		if (location != null) {
			fragment.locationView.setText(location.getAddrStr());
		}
		// Stored even when null, so a null fix makes SubmitClickListener send coordinates of 0.
		fragment.location = location;
		
	}

	@Override
	public void onReceivePoi(BDLocation location) {
		Logger.log("",  "----------------onReceivePoi---------------------");
	}
	
}
