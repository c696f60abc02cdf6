/*
 * Validates the login form on submit. An empty phone field gets an error first, then an empty code
 * field, and a LoginTask starts only when both are filled. The texts are passed on untrimmed.
 */
package com.mirito.tocc.ui.member;

import android.view.View;

import com.common.base.util.StringUtils;
import com.mirito.tocc.R;

class SubmitClickListener implements View.OnClickListener {

	final LoginActivity activity;
	
	SubmitClickListener(LoginActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		String phone = activity.phoneInput.getText().toString();
		if (StringUtils.isEmpty(phone)) {
			activity.phoneInput.setError(activity.getString(R.string.member_hint_phone));
		} else {
			String code = activity.codeInput.getText().toString();
			if (StringUtils.isEmpty(code)) {
				activity.codeInput.setError(activity.getString(R.string.member_hint_code));
			} else {
				new LoginTask(activity, phone, code).execute();
			}
		}
	}

}
