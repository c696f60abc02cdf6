/*
 * Handles taps on the get-code button: an empty phone field gets an error hint, otherwise a
 * SendCodeTask starts for the typed text, which is not trimmed here.
 */
package com.mirito.tocc.ui.member;

import android.view.View;

import com.common.base.util.StringUtils;
import com.mirito.tocc.R;

class GetCodeClickListener implements View.OnClickListener {

	final LoginActivity activity;
	
	GetCodeClickListener(LoginActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		String phone = activity.phoneInput.getText().toString();
		if (StringUtils.isEmpty(phone)) {
			activity.phoneInput.setError(activity.getString(R.string.member_hint_phone));
		} else {
			new SendCodeTask(activity, phone).execute();   
		}
	}

}
