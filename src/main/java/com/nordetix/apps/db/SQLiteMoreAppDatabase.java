/*
 * Process-wide SQLite store for the app list. One lazily built instance keeps a single writable
 * connection, and every public method is synchronized on it, so saves, reads and close never
 * overlap. Saving replaces the whole table, and reading rebuilds AppInfo objects row by row from
 * the named columns.
 */
package com.nordetix.apps.db;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.nordetix.apps.bean.AppInfo;

import java.util.ArrayList;
import java.util.List;

public class SQLiteMoreAppDatabase implements MoreAppDatabase {

	private static SQLiteMoreAppDatabase instance;

	private SQLiteDatabase db;

	private SQLiteMoreAppDatabase(Context context) {
		db = new MoreAppsDBOpenHelper(context).getWritableDatabase();
	}

	public static synchronized SQLiteMoreAppDatabase getInstance(Context context) {
		if (instance == null) {
			instance = new SQLiteMoreAppDatabase(context);
		}
		return instance;
	}

	@Override
	public synchronized void saveApps(List<AppInfo> appInfos) {
		// The delete and the inserts share one transaction and are committed together at
		// endTransaction; an empty list just leaves the table empty.
		db.beginTransaction();
		String sql = "DELETE FROM " + MoreAppsDBOpenHelper.TABLE_NAME;
		db.execSQL(sql);
		sql = "INSERT INTO " + MoreAppsDBOpenHelper.TABLE_NAME + " ("
				+ "app_id" + "," + "app_name" + ","
				+ "app_package" + "," + "icon_url"
				+ ") VALUES (?,?,?,?)";
		for (AppInfo appInfo : appInfos) {
			db.execSQL(sql, new Object[] { appInfo.getAppId(),
					appInfo.getAppName(), appInfo.getPackageName(),
					appInfo.getIconUrl() });
		}
		db.setTransactionSuccessful();
		db.endTransaction();
	}

	@Override
	public synchronized List<AppInfo> getApps() {
		String sql = "SELECT * FROM " + MoreAppsDBOpenHelper.TABLE_NAME;
		Cursor cursor = db.rawQuery(sql, null);
		List<AppInfo> appInfos = new ArrayList<AppInfo>();
		try {
			while (cursor.moveToNext()) {
				AppInfo info = cursorToAppInfo(cursor);
				appInfos.add(info);
			}
		} finally {
			cursor.close();
		}
		return appInfos;
	}

	/**
	 * Columns are looked up by name rather than position, so the column order in the CREATE
	 * statement does not matter here.
	 */
	private AppInfo cursorToAppInfo(Cursor cursor) {
		String appName = cursor.getString(cursor.getColumnIndex("app_name"));
		String appPackage = cursor.getString(cursor.getColumnIndex("app_package"));
		int appId = cursor.getInt(cursor.getColumnIndex("app_id"));
		String iconUrl = cursor.getString(cursor.getColumnIndex("icon_url"));
		return new AppInfo(appId, appName, appPackage, iconUrl);
	}

	@Override
	public synchronized void close() {
		db.close();
	}

}
