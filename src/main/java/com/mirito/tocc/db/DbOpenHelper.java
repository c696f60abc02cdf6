/*
 * Gives SQLiteOpenHelper the database file name and schema version; the framework calls onCreate
 * once to build the contacts table when the file does not exist.
 */
package com.mirito.tocc.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.common.base.log.Logger;

public class DbOpenHelper extends SQLiteOpenHelper {

  private static String databaseName = "tocc.db";
  private static int databaseVersion = 1;

  public DbOpenHelper(Context context) {
    super(context, databaseName, null, databaseVersion);
  }

  @Override
  public void onCreate(SQLiteDatabase db) {
    Logger.log("", "Tocc Database Created!");

    // create table
    db.execSQL("create table [contacts] ([_id] INTEGER NOT NULL  PRIMARY KEY AUTOINCREMENT, [guid] NVARCHAR, [name] NVARCHAR, [phone1] NVARCHAR, [phone2] NVARCHAR, [tel] NVARCHAR, [type] INTEGER);");
  }

  /**
   * Upgrades only log a message, so raising databaseVersion leaves the existing table as it is.
   */
  @Override
  public void onUpgrade(SQLiteDatabase db, int oldVersion, int currentVersion) {
    Logger.log("", "Tocc Database Upgrade!");
  }

}
