/*
 * Stores one CacheEntry per row in an SQLite table. BaseDao2 does the insert, query-all, update
 * and delete, while this class supplies the mapping between entries and ContentValues. Every
 * public method is synchronized and calls open(context) before touching the database. queryByUrl
 * is the only method here that runs and closes its own cursor.
 */
package com.zendarel.utils.cache;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.zendarel.utils.download.database.BaseDao2;

import java.util.ArrayList;

/**
 * 使用CacheDatabase保存缓存文件信息
 */
public class CacheDatabase extends BaseDao2 {
	private static final String DATABASE_NAME = "AdFileCache.db";
	private static final String TABLE_NAME = "AdFileCache";

	private static final String CREATE_TABLE_SQL = "CREATE TABLE IF NOT EXISTS "
			+ TABLE_NAME
			+ " ( id INTEGER DEFAULT '1' PRIMARY KEY AUTOINCREMENT, url TEXT,file_path TEXT,cache_state INTEGER,save_time INTEGER,file_suffix TEXT )";

	public static final String COLUMN_ID = "id";
	public static final String COLUMN_URL = "url";
	public static final String COLUMN_FILE_PATH = "file_path";
	public static final String COLUMN_CACHE_STATE = "cache_state";
	public static final String COLUMN_SAVE_TIME = "save_time";
	public static final String COLUMN_FILE_SUFFIX = "file_suffix";

	/**
	 * The table is created on the first construction; later constructions leave the existing table
	 * and its rows untouched.
	 */
	public CacheDatabase(Context context) {
		super(context, DATABASE_NAME);
		open(context);
		execSql(CREATE_TABLE_SQL);
	}

	public synchronized long insert(CacheEntry entry) {
		open(context);
		return super.insert(entry, TABLE_NAME);
	}

	/**
	 * 查询所有文件信息
	 * */
	public synchronized ArrayList<CacheEntry> queryAll() {
		open(context);
		return super.findAll(TABLE_NAME);
	}

	public synchronized ArrayList<CacheEntry> queryByUrl(String url) {
		ArrayList<CacheEntry> results = null;
		open(context);
		String sql = "url=?";
		String[] selectionArgs = new String[] { url };
		Cursor cursor = db.query(TABLE_NAME, null, sql, selectionArgs, null,
				null, null, null);
		// Walks the cursor from its last row back to the first, so matches come out in reverse
		// cursor order. Returns null, not an empty list, when nothing matches.
		if (cursor != null && cursor.moveToLast()) {
			results = new ArrayList<CacheEntry>();
			do {
				CacheEntry entry = cursorToEntry(cursor);
				if (entry != null) {
					results.add(entry);
				}
			} while (cursor.moveToPrevious());
			cursor.close();
		} else if (cursor != null) {
			cursor.close();
		}
		return results;
	}

	/**
	 * The id column is not read. If a column is missing, getColumnIndexOrThrow throws and the
	 * exception is printed, but the partly filled entry is still returned.
	 */
	protected CacheEntry cursorToEntry(Cursor cursor) {
		if (cursor == null || cursor == null) {
			return null;
		}
		CacheEntry entry  = null;
		try {
			entry = new CacheEntry();
			entry.url = cursor.getString(cursor.getColumnIndexOrThrow(COLUMN_URL));
			entry.fileSuffix = cursor.getString(cursor.getColumnIndexOrThrow(COLUMN_FILE_SUFFIX));
			entry.cacheState = cursor.getInt(cursor.getColumnIndexOrThrow(COLUMN_CACHE_STATE));
			entry.filePath = cursor.getString(cursor.getColumnIndexOrThrow(COLUMN_FILE_PATH));
			entry.saveTime = cursor.getLong(cursor.getColumnIndexOrThrow(COLUMN_SAVE_TIME));
		} catch (Exception e) {
			e.printStackTrace();
		}

		return entry;
	}

	@Override
	protected Object fromCursor(Cursor cursor) {
		return cursorToEntry(cursor);
	}

	@Override
	protected ContentValues toContentValues(Object t) {
		return entryToContentValues((CacheEntry) t);

	}

	/**
	 * Null strings and a saveTime of 0 are left out, so an update keeps the stored values in those
	 * columns and an insert leaves them NULL. cacheState is always written.
	 */
	protected ContentValues entryToContentValues(CacheEntry entry) {
		if(entry == null) {
			return  null;
		}
		try {
			ContentValues values = new ContentValues();
			if (entry.url != null) {
				values.put(COLUMN_URL, entry.url);
			}
			if (entry.fileSuffix != null) {
				values.put(COLUMN_FILE_SUFFIX, entry.fileSuffix);
			}
			values.put(COLUMN_CACHE_STATE, entry.cacheState);
			if (entry.filePath != null) {
				values.put(COLUMN_FILE_PATH, entry.filePath);
			}
			if (entry.saveTime != 0) {
				values.put(COLUMN_SAVE_TIME, entry.saveTime);
			}
			return values;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * Applies entryToContentValues to every row with this url and returns the count from
	 * BaseDao2.update.
	 */
	public synchronized int updateByUrl(String url,CacheEntry entry) {
		int count = 0;
		open(context);
		count = super.update(entry, "url=?", new String[] { url }, TABLE_NAME);
		return count;
	}

	public synchronized int deleteByUrl(String url) {
		int count = 0;
		open(context);
		count = super.delete("url=?", new String[] { url }, TABLE_NAME);
		return count;
	}
}
