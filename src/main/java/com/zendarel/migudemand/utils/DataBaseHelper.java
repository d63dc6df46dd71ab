/*
 * SQLiteOpenHelper that runs a caller-supplied SQL statement when the database is first created
 * and leaves onUpgrade empty, so a version bump changes no schema.
 */
package com.zendarel.migudemand.utils;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class DataBaseHelper extends SQLiteOpenHelper{

	private final static String dbName = "";
	private String createSql = "";

	public DataBaseHelper(Context context) {
		super(context, dbName, null,1);
	}

	/**
	 * The version given here decides whether SQLiteOpenHelper calls onCreate or onUpgrade, and
	 * _createSql is kept for onCreate.
	 */
	public DataBaseHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version, String _createSql) {
		super(context, name, factory, version);
		createSql = _createSql;
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		// SQLiteOpenHelper calls this only when the database file does not yet exist, so the whole
		// schema comes from createSql.
		db.execSQL(createSql);
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

	}
}
