/*
 * Creates the SQLite database that holds the app list, with one table whose name is shared through
 * TABLE_NAME with the code that queries it.
 */
package com.nordetix.apps.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class MoreAppsDBOpenHelper extends SQLiteOpenHelper {

	private final static String DB_NAME = "db_more_apps";
	private final static int DB_VERSION = 1;
	public final static String TABLE_NAME = "apps";

	public MoreAppsDBOpenHelper(Context context) {
		super(context, DB_NAME, null, DB_VERSION);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		// The four %s after the table name take the column names in the order passed below; _id is
		// filled in by SQLite on each insert.
		String sql = "CREATE TABLE %s (_id INTEGER PRIMARY KEY AUTOINCREMENT, %s VARCHAR, %s INTEGER,%s VARCHAR,%s VARCHAR)";
		sql = String.format(sql, TABLE_NAME, "app_name", "app_id", "app_package", "icon_url");
		db.execSQL(sql);
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		
	}

}
