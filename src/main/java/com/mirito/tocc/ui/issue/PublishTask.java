/*
 * Sends one report in the background. It builds an Incident from the submitted text, address and
 * coordinates, adds the fragment's current photo as Base64 bytes and posts it through the API. A
 * loading dialog shows while the task runs. Afterwards a toast reports success, failure or a
 * network error, and a success clears the form.
 */
package com.mirito.tocc.ui.issue;

import android.os.AsyncTask;
import android.util.Base64;

import com.common.base.util.BitmapUtils;
import com.common.base.widget.ToastUtils;
import com.mirito.tocc.R;
import com.mirito.tocc.api.ApiClient;
import com.mirito.tocc.model.ApiResponse;
import com.mirito.tocc.model.Incident;
import com.mirito.tocc.view.LoadingDialog;

class PublishTask extends AsyncTask<Void, Void, ApiResponse> {

	final PublishFragment fragment;
	String description;
	String location;
	double latitude;
	double longitude;
	LoadingDialog loadingDialog;
	
	public PublishTask(PublishFragment fragment, String description,
			String location, double latitude, double longitude) {
		this.fragment = fragment;
		this.description = description;
		this.location = location;
		this.latitude = latitude;
		this.longitude = longitude;
		loadingDialog  = new LoadingDialog(fragment.getActivity());
	}
	
	protected ApiResponse upload(Void... params) {
		Incident incident = new Incident();
		incident.setContent(description);
		incident.setAddress(location);
		incident.setLat(latitude);
		incident.setLon(longitude);

		// Without a photo, the incident is sent with no image set.
		if (fragment.photo != null) {
			byte[] data = BitmapUtils.toBytes(fragment.photo);
			// NO_WRAP keeps the encoded string on one line, and PublishAdapter decodes it with the
			// same flag.
			incident.setImage(Base64.encodeToString(data, Base64.NO_WRAP));
		}

		return ApiClient.publishIssue(incident);
	}
	
	protected void showResult(ApiResponse response) {
		super.onPostExecute(response);
		loadingDialog.dismiss();

		// A null response is reported as a network error. A non-null response that is not
		// successful gets a failure toast, and the form keeps its input.
		if (response != null) {
			if (response.isSuccess()) {
				ToastUtils.show("发布成功！");
				fragment.clearForm();
			} else {
				ToastUtils.show("发布失败！");
			}
		} else {
			ToastUtils.show(R.string.network_error);
		}
	}
	
	@Override
	protected ApiResponse doInBackground(Void... params) {
		return upload(params);
	}

	@Override
	protected void onPostExecute(ApiResponse response) {
		showResult(response);
	}
	
	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		loadingDialog.show();
	}

}
