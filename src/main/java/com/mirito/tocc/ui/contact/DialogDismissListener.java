/*
 * Closes the contact action dialog when its close button is clicked, logging any exception thrown
 * by dismiss.
 */
package com.mirito.tocc.ui.contact;

import android.app.AlertDialog;
import android.view.View;

import com.common.base.log.Logger;

class DialogDismissListener implements View.OnClickListener {

	final ContactItemClickListener itemListener;
	private final AlertDialog dialog;
	
	DialogDismissListener(ContactItemClickListener itemListener, AlertDialog dialog) {
		this.itemListener = itemListener;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		try {
			dialog.dismiss();
		} catch (Exception e) {
			Logger.log("", "", e);
		}
	}
	
}
