package com.mirito.tocc.db;

import android.database.Cursor;

import com.mirito.tocc.model.Contact;

class ContactRowMapper implements RowMapper {

	@Override
	public Object mapRow(Cursor cursor, int index) {
		return readContact(cursor, index);
	}

	public Contact readContact(Cursor c, int index) {
		Contact t = new Contact();
		t.setGuid(c.getString(c.getColumnIndex("guid")));
		t.type = c.getInt(c.getColumnIndex("type"));
		t.setName(c.getString(c.getColumnIndex("name")));
		t.setHandphone1(c.getString(c
				.getColumnIndex("phone1")));
		t.setHandphone2(c.getString(c
				.getColumnIndex("phone2")));
		return t;
	}

}
