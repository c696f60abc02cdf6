/*
 * Reports each location fix to the server: on a non-null fix it cancels the previous NearbyTask,
 * allowing interruption, and starts a new one with the fix's latitude and longitude, so the
 * activity keeps only the latest report.
 */
package com.mirito.tocc.ui;

import com.common.base.log.Logger;
import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;

class MainLocationListener implements BDLocationListener {

	final MainActivity mainActivity;

	MainLocationListener(MainActivity mainActivity) {
		this.mainActivity = mainActivity;
	}

	@Override
	public void onReceivePoi(BDLocation location) {
		Logger.log("", "----------------Main.onReceivePoi---------------------");
	}

	@Override
	public void onReceiveLocation(BDLocation location) {
		Logger.log("", "----------------Main.onLocationChanged---------------------");
		if (location != null) {
			if (mainActivity.nearbyTask != null) {
				mainActivity.nearbyTask.cancel(true);
			}
			mainActivity.nearbyTask = new NearbyTask(mainActivity, location.getLatitude(),
					location.getLongitude());
			mainActivity.nearbyTask.execute();
		}
	}
}
