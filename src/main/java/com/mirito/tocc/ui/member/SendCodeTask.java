/*
 * Requests an SMS verification code off the main thread. onPreExecute shows the loading dialog and
 * disables the get-code button. doInBackground calls ApiClient.getCheckCode. onPostExecute closes
 * the dialog, then either starts a countdown or re-enables the button with an error toast.
 */
package com.mirito.tocc.ui.member;

import android.os.AsyncTask;

import com.common.base.log.Logger;
import com.common.base.widget.ToastUtils;
import com.common.base.util.StringUtils;
import com.mirito.tocc.R;
import com.mirito.tocc.api.ApiClient;
import com.mirito.tocc.model.ApiResponse;
import com.mirito.tocc.view.LoadingDialog;

class SendCodeTask extends AsyncTask<Void,Integer,ApiResponse> {

	final LoginActivity activity;
	
	String phone;
	
	LoadingDialog progressDialog;
	
	public SendCodeTask(LoginActivity  activity, String phone){
		this.activity = activity;
		this.phone = phone;
		this.progressDialog = new LoadingDialog(activity);
	}

	/**
	 * Any thrown exception is logged and returned as null, which showResult treats as a failure.
	 */
	protected ApiResponse requestCode(Void... params) {	
		ApiResponse res = null;
		try {
			res = ApiClient.getCheckCode(phone);
		} catch (Exception e) {
			Logger.log("", "", e);
		}
		return res;
	}

	protected void showResult(ApiResponse result) {
		super.onPostExecute(result);
		progressDialog.dismiss();

		if (result != null) {
			if (result.isSuccess()) {
				ToastUtils.show(R.string.sms_captcha_success);
				// 120000 ms with 1000 ms ticks gives a two-minute wait; the button stays disabled
				// until CodeCountDownTimer.onFinish enables it.
				CodeCountDownTimer countDown = new CodeCountDownTimer(this, 120000, 1000);
				countDown.start();
			} else {
				// A non-empty server message is shown as it is; otherwise the generic failure text
				// is used.
				if (StringUtils.isNotEmpty(result.getMessage())) {
					activity.updateCodeButton(true);
					ToastUtils.show(result.getMessage());
				} else {
					activity.updateCodeButton(true);
					ToastUtils.show(R.string.sms_captcha_failure);
				}
			}
		} else {
			activity.updateCodeButton(true);
			ToastUtils.show(R.string.sms_captcha_failure);
		}
	}

	@Override
	protected ApiResponse doInBackground(Void... params) {	
		return requestCode(params);
	}

	@Override
	protected void onPostExecute(ApiResponse result) {
		showResult(result);
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		
		progressDialog.show();
		
		// Disabling before the request blocks repeat taps while a code is being sent.
		activity.updateCodeButton(false);
	}

}
