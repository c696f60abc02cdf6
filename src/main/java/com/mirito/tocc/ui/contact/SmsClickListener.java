/*
 * Opens an SMS to the contact's first handset number when the dialog's SMS button is clicked,
 * using the activity of the fragment reached through the owning item listener; any exception is
 * logged and swallowed.
 */
package com.mirito.tocc.ui.contact;

import android.view.View;

import com.common.base.log.Logger;
import com.common.base.util.PhoneUtils;
import com.mirito.tocc.model.Contact;

class SmsClickListener implements View.OnClickListener {

	final ContactItemClickListener itemListener;
	private final Contact item;
	
	SmsClickListener(ContactItemClickListener itemListener, Contact item) {
		this.itemListener = itemListener;
		this.item = item;
	}
	
	@Override
	public void onClick(View v) {
		try {
			PhoneUtils.sendSms(itemListener.fragment.getActivity(), item.getHandphone1());
		} catch (Exception e) {
			Logger.log("", "", e);
		}
	}
	
}
