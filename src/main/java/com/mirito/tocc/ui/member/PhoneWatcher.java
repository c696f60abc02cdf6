/*
 * Watches the phone field and enables the get-code button only when the trimmed text is exactly 11
 * characters long. Only onTextChanged acts; the other callbacks are empty.
 */
package com.mirito.tocc.ui.member;

import android.text.Editable;
import android.text.TextWatcher;

import com.common.base.util.StringUtils;

class PhoneWatcher implements TextWatcher {

	final LoginActivity activity;
	
	PhoneWatcher(LoginActivity activity) {
		this.activity = activity;
	}
			
	@Override
	public void afterTextChanged(Editable s) {
		
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {

	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		// Trimming drops outer spaces only, so " 1234567890 " counts as 10 and keeps the button
		// disabled.
		String phone = s.toString().trim();
		// 手机号为11位时才可获取验证码
		if (!StringUtils.isEmpty(phone) && phone.length()==11) {
			activity.updateCodeButton(true);
		} else {
			activity.updateCodeButton(false);
		}
	}
	

}
