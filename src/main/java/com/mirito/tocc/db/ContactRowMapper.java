/*
 * Turns the current cursor row of the contacts table into a Contact. mapRow delegates to
 * readContact, which looks each column up by name, so the table's column order does not matter.
 */
package com.mirito.tocc.db;

import android.database.Cursor;

import com.mirito.tocc.model.Contact;

class ContactRowMapper implements RowMapper {

	@Override
	public Object mapRow(Cursor cursor, int index) {
		return readContact(cursor, index);
	}

	public Contact readContact(Cursor c, int index) {
		Contact contact = new Contact();
		contact.setGuid(c.getString(c.getColumnIndex("guid")));
		contact.type = c.getInt(c.getColumnIndex("type"));
		contact.setName(c.getString(c.getColumnIndex("name")));
		contact.setHandphone1(c.getString(c
				.getColumnIndex("phone1")));
		contact.setHandphone2(c.getString(c
				.getColumnIndex("phone2")));
		return contact;
	}

}
