/*
 * Stores contacts in the SQLite contacts table. saveContacts replaces the whole table with a new
 * list, getAllContacts reads every row back through ContactRowMapper, and clearContacts empties
 * it. Each public method opens its own database through DbHelper and closes it in a finally block,
 * so no connection is shared between calls.
 */
package com.mirito.tocc.db;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;

import com.common.base.log.Logger;
import com.common.base.util.StringUtils;
import com.mirito.tocc.model.Contact;

import java.util.Iterator;
import java.util.List;

public class ContactDao {

  public static String tableName = "contacts";
  static RowMapper mapper = new ContactRowMapper();

  /**
   * Returns the row id from SQLiteDatabase.insert, or -1 for a null contact or a failed insert.
   * Any type other than 0 is stored as 1, so the column only ever holds 0 or 1.
   */
  private static long insertContact(SQLiteDatabase database, Contact contact) {
    long result = -1;
    if (contact != null) {
      ContentValues cv = new ContentValues();
      cv.put("guid", contact.getGuid());
      cv.put("name", contact.getName());
      cv.put("phone1", contact.getHandphone1());
      cv.put("phone2", contact.getHandphone2());
      if (contact.type == 0) {
        cv.put("type", 0);
      } else {
        cv.put("type", 1);
      }
      Logger.log(
          "insert",
          contact.getName() + " , " + contact.getHandphone1() + " , "
              + contact.getHandphone2());
      result = database.insert(tableName, null, cv);
    }
    return result;
  }

  public static List getAllContacts() {
    SQLiteDatabase db = null;
    try {
      db = DbHelper.openDatabase();
      String sql = "select * from contacts";
      List ret = DbHelper.query(db, mapper, sql, null);
      return ret;
    } finally {
      if (db != null) {
        DbHelper.closeDatabase(db);
      }
    }
  }

  private static void deleteAll(SQLiteDatabase database) {
    database.execSQL("delete from contacts");
  }

  public static void saveContacts(List list) {
    if (list == null) {
      return;
    }
    int succeed = 0;
    int failed = 0;
    int exist = 0;
    int ignored = 0;
    SQLiteDatabase db = null;
    try {
      db = DbHelper.openDatabase();

      // 覆盖新抓去到的数据
      deleteAll(db);

      Iterator iterator = list.iterator();
      while (iterator.hasNext()) {
        Contact bean = (Contact) iterator.next();
        // Entries that are null or have an empty guid are counted as ignored and not inserted. For
        // example, three items with one blank guid give at most two inserts and one ignored.
        if (bean != null && StringUtils.isNotEmpty(bean.getGuid())) {
          long insertId = insertContact(db, bean);
          if (insertId != -1) {
            succeed++;
          } else {
            failed++;
          }
        } else {
          ignored++;
        }
      }
    } finally {
      if (db != null) {
        DbHelper.closeDatabase(db);
      }
    }
    // The summary is logged after the database is closed, and only when no exception escaped the
    // loop.
    Logger.log("",
        String.format("Add Contacts, %d succeed, %d failed, %d existed, %d ignored", succeed, failed, exist, ignored));
  }

  public static void clearContacts() {
    SQLiteDatabase db = null;
    try {
      db = DbHelper.openDatabase();
      deleteAll(db);
    } finally {
      if (db != null) {
        DbHelper.closeDatabase(db);
      }
    }
  }

}
