/*
 * Sends a latitude and longitude to the server on a background thread through
 * ApiClient.publishLocation. Any failure is printed and yields null; the task has no
 * onPostExecute, so its work ends with the request.
 */
package com.mirito.tocc.ui;

import android.os.AsyncTask;

import com.mirito.tocc.api.ApiClient;
import com.mirito.tocc.model.ApiResponse;

class NearbyTask extends AsyncTask {

	final MainActivity activity;
	double latitude;
	double longitude;

	public NearbyTask(MainActivity activity, double latitude, double longitude) {
		this.activity = activity;
		this.latitude = latitude;
		this.longitude = longitude;
	}

	protected ApiResponse loadNearby(Void... params) {
		ApiResponse apiResponse = null;
		try {
			apiResponse = ApiClient.publishLocation(latitude, longitude);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return apiResponse;
	}

	@Override
	protected Object doInBackground(Object... params) {
		return loadNearby();
	}

}
