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
		// An update with no fix keeps the last fix and its address, which are sent together.
		if (location != null) {
			fragment.locationView.setText(location.getAddrStr());
			fragment.location = location;
		}
		
	}

	@Override
	public void onReceivePoi(BDLocation location) {
		Logger.log("",  "----------------onReceivePoi---------------------");
	}
	
}
