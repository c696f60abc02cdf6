/*
 * Caches a row's text views; only sectionView is set for header rows and only nameView for contact
 * rows.
 */
package com.mirito.tocc.ui.contact;

import android.widget.TextView;

class ContactViewHolder {
	final ContactAdapter adapter;
	TextView sectionView;
	TextView nameView;
	
	ContactViewHolder(ContactAdapter adapter) {
		this.adapter = adapter;
	}
}
