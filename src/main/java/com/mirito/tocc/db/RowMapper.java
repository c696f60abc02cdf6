/*
 * A callback that DbHelper.query uses to turn each cursor row into one list element.
 */
package com.mirito.tocc.db;

import android.database.Cursor;

public interface RowMapper {
	public Object mapRow(Cursor cursor, int index);
}
