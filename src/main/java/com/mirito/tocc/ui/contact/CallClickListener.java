/*
 * Dials the contact's first handset number when the dialog's call button is clicked, using the
 * activity of the fragment it reaches through the owning item listener.
 */
package com.mirito.tocc.ui.contact;

import android.view.View;

import com.common.base.log.Logger;
import com.common.base.util.PhoneUtils;
import com.mirito.tocc.model.Contact;

class CallClickListener implements View.OnClickListener {
	final ContactItemClickListener itemListener;
	private final Contact item;
	
	
	CallClickListener(ContactItemClickListener itemListener, Contact item) {
		this.itemListener = itemListener;
		this.item = item;
	}

	@Override
	public void onClick(View v) {
		try {
			PhoneUtils.call(itemListener.fragment.getActivity(), item.getHandphone1());
		} catch (Exception e) {
			Logger.log("", "", e);
		}
	}
	
	
}
