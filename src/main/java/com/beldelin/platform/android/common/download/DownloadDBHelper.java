/*
 * Stores download progress in a single SQLite table keyed by package name, through one
 * process-wide helper built on the application context. getInfoByPackage rebuilds a DownloadInfo
 * from a row, and saveInfo writes every field back, replacing any row with the same package. Both
 * are synchronized on the helper, so reads and writes from download threads do not interleave.
 */
package com.beldelin.platform.android.common.download;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * One DownloadInfo row per package.
 */
public class DownloadDBHelper extends SQLiteOpenHelper {
	private static DownloadDBHelper instance;

	private DownloadDBHelper(Context context) {
		super(context, "beldelin_download.db", null, 1);
	}

	public static synchronized DownloadDBHelper getInstance(Context context) {
		if (instance == null) {
			// The application context keeps the helper from holding on to whichever activity or
			// service asked first.
			instance = new DownloadDBHelper(context.getApplicationContext());
		}
		return instance;
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL("CREATE TABLE download_info (package TEXT PRIMARY KEY, url TEXT, app_name TEXT, user_id TEXT,"
				+ " total_size INTEGER, complete_size INTEGER, is_send INTEGER)");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}

	public synchronized DownloadInfo getInfoByPackage(String packageName) {
		Cursor cursor = getReadableDatabase().rawQuery(
				"SELECT url, app_name, user_id, total_size, complete_size, is_send FROM download_info WHERE package = ?",
				new String[] { packageName });
		try {
			if (!cursor.moveToFirst()) {
				// A package with no row yields null, and Downloader then starts a fresh record.
				return null;
			}
			DownloadInfo info = new DownloadInfo(packageName, cursor.getString(0), cursor.getString(1), cursor.getString(2));
			info.totalSize = cursor.getLong(3);
			info.compeleteSize = cursor.getLong(4);
			info.isSend = cursor.getInt(5);
			return info;
		} finally {
			cursor.close();
		}
	}

	public synchronized void saveInfo(DownloadInfo info) {
		ContentValues values = new ContentValues();
		values.put("package", info.packageName);
		values.put("url", info.downloadUrl);
		values.put("app_name", info.appName);
		values.put("user_id", info.userId);
		values.put("total_size", info.totalSize);
		values.put("complete_size", info.compeleteSize);
		values.put("is_send", info.isSend);
		// CONFLICT_REPLACE on the package primary key turns every save into an upsert, so repeated
		// progress saves keep one row.
		getWritableDatabase().insertWithOnConflict("download_info", null, values, SQLiteDatabase.CONFLICT_REPLACE);
	}
}
