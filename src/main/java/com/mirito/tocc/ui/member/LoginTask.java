/*
 * Runs the login request off the main thread behind a loading dialog. doInBackground calls
 * ApiClient.login. onPostExecute closes the dialog and takes one of three outcomes: success saves
 * the returned user, opens MainActivity and finishes the login screen; a failed response shows a
 * login error; a null result shows a network error.
 */
package com.mirito.tocc.ui.member;

import android.content.Intent;
import android.os.AsyncTask;

import com.common.base.log.Logger;
import com.common.base.widget.ToastUtils;
import com.mirito.tocc.R;
import com.mirito.tocc.api.ApiClient;
import com.mirito.tocc.cache.UserCache;
import com.mirito.tocc.model.ApiResponse;
import com.mirito.tocc.model.LoginInfo;
import com.mirito.tocc.ui.MainActivity;
import com.mirito.tocc.view.LoadingDialog;

class LoginTask extends AsyncTask<Void,Integer,ApiResponse>{
	
	String phone;
	
	String code;
	
	LoadingDialog progressDialog;

	final LoginActivity activity;
	

	public LoginTask(LoginActivity activity, String phone, String code){
		this.activity = activity;
		this.phone = phone;
		this.code = code;
		this.progressDialog = new LoadingDialog(activity);
	}

	/**
	 * Any thrown exception is logged and turned into null, which showLoginResult reports as a
	 * network error.
	 */
	protected ApiResponse requestLogin(Void... params) {	
		ApiResponse res = null;
		try {
			res = ApiClient.login(phone, code);
		} catch (Exception e) {
			Logger.log("", "", e);
		}
		return res;
	}

	protected void showLoginResult(ApiResponse result) {
		super.onPostExecute(result);
		progressDialog.dismiss();

		if (result != null) {
			if (result.isSuccess()) {
				ToastUtils.show(R.string.member_login_success);
				// The cast assumes a successful response carries a LoginInfo as its result.
				UserCache.saveUser((LoginInfo)result.getResult());
				activity.startActivity(new Intent(activity, MainActivity.class));
				// Finishing keeps the login screen out of the back stack, so Back from
				// MainActivity does not return here.
				activity.finish();
			} else {
				ToastUtils.show(R.string.member_login_error);
			}
		} else {
			ToastUtils.show(R.string.network_error);
		}
	}

	@Override
	protected ApiResponse doInBackground(Void... params) {	
		return requestLogin(params);
	}

	@Override
	protected void onPostExecute(ApiResponse result) {
		showLoginResult(result);
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		progressDialog.show();
	}

}
