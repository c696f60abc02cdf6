/*
 * Handles taps on contact rows. For a type 1 contact it inflates a dialog showing the name and
 * first handset number, then wires its call, SMS and close buttons to their listeners. The call
 * and SMS listeners reach the activity through this object's fragment field, and the close
 * listener holds the shown dialog. Rows of other types are ignored, and any exception is logged.
 */
package com.mirito.tocc.ui.contact;

import android.app.AlertDialog;
import android.view.View;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.TextView;

import com.common.base.log.Logger;
import com.mirito.tocc.R;
import com.mirito.tocc.model.Contact;

class ContactItemClickListener implements AdapterView.OnItemClickListener {
	
	final ContactsFragment fragment;
	
	ContactItemClickListener(ContactsFragment fragment) {
		this.fragment = fragment;
	}
	
	@SuppressWarnings("rawtypes")
	@Override
	public void onItemClick(AdapterView parent, View view, int position, long id) {
		try {
			Adapter adapter = parent.getAdapter();
			// The item comes from the list's own adapter, so taps on header rows arrive here as
			// well and are filtered by the type check.
			Contact item = (Contact) adapter.getItem(position);
			if (item.type == 1) {  // 有详细信息就弹出操作框
				View contentView = View.inflate(fragment.getActivity(), R.layout.contact_dialog, null);

				TextView nameView = (TextView) contentView.findViewById(R.id.contact_name);
				TextView phoneView = (TextView) contentView.findViewById(R.id.contact_phone);
				ImageButton callButton = (ImageButton) contentView.findViewById(R.id.contact_action_phone);
				ImageButton smsButton  = (ImageButton) contentView.findViewById(R.id.contact_action_sms);
				ImageButton closeButton = (ImageButton) contentView.findViewById(R.id.contact_action_close);
				
				nameView.setText(item.getName());
				phoneView.setText(item.getHandphone1());

				// Because the dialog is cancelable, the back key also closes it, not only the
				// close button.
				AlertDialog dialog = new AlertDialog.Builder(fragment.getActivity())
								.setCancelable(true).setView(contentView).create();
				dialog.show();
				
				callButton.setOnClickListener(new CallClickListener(this, item));
				smsButton.setOnClickListener(new SmsClickListener(this, item));
				closeButton.setOnClickListener(new DialogDismissListener(this, dialog));
			}
		} catch (Exception e) {
			Logger.log("", "", e);
		}
	}
	
}
