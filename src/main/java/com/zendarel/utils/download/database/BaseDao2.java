/*
 * A generic SQLite access layer for items of type T. Subclasses supply the row mapping through
 * toContentValues and fromCursor, and this class runs inserts, updates, deletes and queries on one
 * shared SQLiteDatabase handle. That handle stays null until open succeeds, so callers open first;
 * only execSql checks db before using it. Every data method is synchronized on the instance, so
 * calls on one DAO run one at a time, and the query methods close their cursors before returning
 * normally.
 */
package com.zendarel.utils.download.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;

import com.zendarel.utils.Logger2;

import java.util.ArrayList;

public abstract class BaseDao2<T> {
    private final static String TAG = "CommonDatabase";
    /**
     * Fragments for building a CREATE TABLE statement, padded with spaces so they can be joined
     * without separators: CREATE_TABLE + "t" + OPEN_PAREN + ID_COLUMN + PRIMARY_KEY_DEF +
     * CLOSE_PAREN gives a statement with an autoincrement id key.
     */
    public static final String CREATE_TABLE = " CREATE TABLE IF NOT EXISTS ";
    public static final String PRIMARY_KEY_DEF = " INTEGER DEFAULT '1' PRIMARY KEY AUTOINCREMENT ";
    public static final String OPEN_PAREN = " ( ";
    public static final String CLOSE_PAREN = " ) ";
    public static final String COMMA = " , ";
    public static final String TEXT_TYPE = " TEXT ";
    public static final String ID_COLUMN = "id";

    /**
     * Null until open succeeds; shared by every method and released by close.
     */
    protected SQLiteDatabase db;
    protected Context context;
    protected String dbName;

    public BaseDao2(Context context, String dbName) {
        super();

        this.context = context;
        this.dbName = dbName;
    }

    protected synchronized int deleteById(long id, String tableName) {
        // The long id is joined straight into the clause, so no whereArgs are needed; id 7 gives
        // "id=7". Returns the number of rows removed.
        return delete(ID_COLUMN + "=" + id, null, tableName);
    }

    protected synchronized int updateById(T item, long id, String tableName) {
        return update(item, ID_COLUMN + "=" + id, null, tableName);
    }

    /**
     * Returns -1 when toContentValues gives null, without touching db; otherwise it returns the
     * count of rows changed, 0 when nothing matches.
     */
    protected synchronized int update(T item, String whereClause, String[] whereArgs, String tableName) {
        int n = -1;

        ContentValues cv = toContentValues(item);

        if (cv != null) {
            n = db.update(tableName, cv, whereClause, whereArgs);
        }

        return n;
    }

    protected synchronized int delete(String whereClause, String[] whereArgs, String tableName) {
        return db.delete(tableName, whereClause, whereArgs);
    }

    /**
     * -1 means either that the item mapped to null (not logged) or that SQLite rejected the insert
     * (logged); otherwise the value is the new row id.
     */
    protected synchronized long insert(T item, String tableName) {
        long rowID = -1;

        ContentValues cv = toContentValues(item);

        if (cv != null) {
            rowID = db.insert(tableName, null, cv);

            Logger2.log(TAG, (rowID == -1 ? "插入失败：" : "插入成功：") + rowID);
        }

        return rowID;
    }

    protected abstract ContentValues toContentValues(T item);

    /**
     * Returns null, not an empty list, when the table has no rows; order is passed through as
     * ORDER BY text. Rows mapped to null are skipped and not counted: with limit 2 and rows
     * mapping to A, null, B, C, count reaches 2 at B and the result is [A, B].
     */
    protected synchronized ArrayList<T> queryWithLimit(String tableName, int limit, String order) {
        Cursor cursor = null;
        ArrayList<T> result = null;

        cursor = db.query(tableName, null, null, null, null, null, order);

        if ((cursor == null) || (cursor.moveToFirst() == false)) {
            if (cursor != null) {
                cursor.close();
            }
            return null;
        }

        result = new ArrayList<T>();
        int count = 0;

        do {
            T item = fromCursor(cursor);
            if (item != null) {
                result.add(item);
                ++count;

                if (count >= limit) {
                    break;
                }
            }
        } while (cursor.moveToNext());
        cursor.close();

        return result;
    }

    /**
     * Returns true at once when the handle is already open, so the per-call open in subclasses
     * costs little and reopens after close. It uses the argument, not the field, and returns false
     * for a null context or an SQLiteException, leaving db as it was.
     */
    protected synchronized boolean open(Context context) {
        boolean result = false;

        if ((db != null) && (db.isOpen())) {
            return true;
        }

        try {
            if (context != null) {
                db = context.openOrCreateDatabase(dbName, Context.MODE_PRIVATE, null);
                result = true;
            }
        } catch (SQLiteException e) {
            result = false;
        }

        return result;
    }

    /**
     * Maps only the first matching row; null when none match.
     */
    protected synchronized T findById(long id, String tableName) {
        T item = null;
        Cursor c = db.query(tableName, null, ID_COLUMN + "=" + id, null, null, null, null);
        if (c != null && c.moveToFirst()) {
            item = fromCursor(c);
            c.close();
        } else {
            if (c != null) {
                c.close();
            }
        }

        return item;
    }

    protected abstract T fromCursor(Cursor cursor);

    /**
     * Returns null rather than an empty list when nothing matches; whereArgs fill the ?
     * placeholders in whereClause.
     */
    protected synchronized ArrayList<T> findWhere(String whereClause, String[] whereArgs, String tableName) {

        ArrayList<T> result = null;
        Cursor c = db.query(tableName, null, whereClause, whereArgs, null, null, null);
        if (c != null && c.moveToFirst()) {

            result = new ArrayList<T>();
            do {
                T item = fromCursor(c);

                if (item != null) {
                    result.add(item);
                }
            } while (c.moveToNext());

            c.close();
        } else {
            if (c != null) {
                c.close();
            }
        }

        return result;
    }

    /**
     * A call before open or a repeated call does nothing, thanks to the null and isOpen checks.
     */
    public synchronized void close() {
        if ((db != null) && (db.isOpen())) {
            db.close();
        }
    }

    protected synchronized int deleteAll(String tableName) {

        // A null where clause removes every row; the count is logged and returned.
        int result = db.delete(tableName, null, null);
        Logger2.log(TAG, "删除结果：" + result);

        return result;
    }

    protected synchronized boolean execSql(String sql) {
        boolean result = false;

        if (db == null || !db.isOpen()) {
            return false; // db不可用的时候直接返回false
        }

        // Only SQLiteException is turned into false.
        try {
            db.execSQL(sql);
            result = true;
        } catch (SQLiteException e) {
            result = false;
        }

        return result;
    }

    protected synchronized ArrayList<T> findAll(String tableName) {

        // Selects every row, with the same null-when-empty result as findWhere.
        return findWhere(null, null, tableName);
    }

    @Override
    protected void finalize() throws Throwable {
        // Releases the handle when the DAO is collected without an explicit close.
        close();

        super.finalize();
    }

}
