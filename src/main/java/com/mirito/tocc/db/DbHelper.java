/*
 * Opens, queries and closes the app's SQLite database as separate static steps, and callers pair
 * openDatabase with closeDatabase themselves.
 */
package com.mirito.tocc.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.mirito.tocc.MyApplication;

import java.util.ArrayList;
import java.util.List;

public class DbHelper {
	
	/**
	 * Creates a new DbOpenHelper on every call, and that helper runs onCreate the first time the
	 * file is missing.
	 */
	public static SQLiteDatabase openDatabase(){
		DbOpenHelper helper = new DbOpenHelper(MyApplication.getContext());
		SQLiteDatabase db = helper.getWritableDatabase();
		return db;
	}
	
	/**
	 * Maps every row in cursor order with the given mapper and closes the cursor even if mapping
	 * throws. An empty result gives an empty list, not null.
	 */
	public static List query(SQLiteDatabase db, RowMapper mapper, String sql, String[] selectionArgs) {
		Cursor cursor = null;
		try {
			cursor = db.rawQuery(sql, selectionArgs);
			
			List list = new ArrayList();
			while (cursor.moveToNext()) {
				Object obj = mapper.mapRow(cursor, cursor.getPosition());
				list.add(obj);
			}
			
			return list;
		} finally {
			if(cursor != null)
				cursor.close();
		}
	}
	
	public static void closeDatabase(SQLiteDatabase db){
		if(db != null){
			db.close();
		}
	}

}
