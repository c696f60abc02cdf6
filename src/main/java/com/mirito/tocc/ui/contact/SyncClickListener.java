/*
 * Starts a forced contact sync on each click, skipping the local store and fetching from the API.
 */
package com.mirito.tocc.ui.contact;

import android.view.View;

class SyncClickListener implements View.OnClickListener {
	final ContactsFragment fragment;
	
	SyncClickListener(ContactsFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		new ContactSyncTask(fragment, true).execute();
	}
	
}
