/*
 * Keeps download tasks in the DownloadTask6 table of a private SQLite database, built on BaseDao2.
 * toValues turns a DownloadTask into column values for inserts and updates, and readTask builds a
 * DownloadTask from the current cursor row for every read. The constructor opens the database and
 * creates the table when needed. Each public method calls open again before using db, so it
 * reconnects after close, and it holds the same instance lock as the inherited helpers it calls.
 */
package com.zendarel.utils.download.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import java.util.ArrayList;

public class DownloadTaskDao extends BaseDao2<DownloadTask> {
    private static final String DB_NAME = "donwload_task.db";
    private static final String TABLE_NAME = "DownloadTask6";

    /**
     * IF NOT EXISTS makes repeated construction harmless, but it also leaves an existing table
     * unchanged. A column added here therefore does not reach old databases, and readTask would
     * throw on the missing name. Each column name must match the DownloadConstants key that
     * toValues and readTask use, and id is AUTOINCREMENT so inserts leave it out.
     */
    private static final String CREATE_SQL = "CREATE TABLE IF NOT EXISTS DownloadTask6 ( id INTEGER DEFAULT '1' PRIMARY KEY AUTOINCREMENT, type INTEGER, url TEXT NOT NULL, title TEXT, retry_cnt INTEGER, view INTEGER, specified_path TEXT, file_path TEXT, mime_type TEXT, status INTEGER, error_code INTEGER, total_length INTEGER, current_length INTEGER, visibility INTEGER, foreground INTEGER, delete_db INTEGER, cover INTEGER, range INTEGER, etag TEXT, additional_info TEXT, fsname TEXT, post_data BLOB)";


    public DownloadTaskDao(Context context) {
        super(context, DB_NAME);

        // If open fails, for example on a null context, execSql returns false and the table is not
        // created; the failure is not reported.
        open(context);
        execSql(CREATE_SQL);
    }

    public synchronized int updateTask(DownloadTask item) {

        open(context);

        // The row is matched by item.id. The result is the number of rows changed: 0 when no row
        // has that id, -1 when toValues returns null.
        return updateById(item, item.id, TABLE_NAME);
    }

    @Override
    protected ContentValues toContentValues(DownloadTask item) {
        return toValues(item);
    }

    public synchronized DownloadTask getTask(long id) {
        open(context);
        // Null when no row has this id.
        return findById(id, TABLE_NAME);
    }

    /**
     * The getters must follow the DownloadTask constructor's parameter order, since the values are
     * passed by position. Columns are found by name, so their order in the table does not matter.
     * Integer flag columns become booleans by comparison with FLAG_ONE: a stored 1 gives true,
     * anything else gives false. Returns null only for a null cursor.
     */
    protected DownloadTask readTask(Cursor c) {
        DownloadTask di = null;
        if(c != null) {
            di = new DownloadTask(
                    c.getInt(c.getColumnIndexOrThrow(DownloadConstants.COLUMN_ID)), //int id
                    c.getInt(c.getColumnIndexOrThrow(DownloadConstants.COLUMN_TYPE)),//int type
                    c.getString(c.getColumnIndexOrThrow(DownloadConstants.COLUMN_TITLE)), //String title
                    c.getString(c.getColumnIndexOrThrow(DownloadConstants.COLUMN_URL)), //String url
                    c.getString(c.getColumnIndexOrThrow(DownloadConstants.COLUMN_FILE_PATH)),  //String file_path
                    c.getString(c.getColumnIndexOrThrow(DownloadConstants.COLUMN_SPECIFIED_PATH)), // String specified_path
                    c.getString(c.getColumnIndexOrThrow(DownloadConstants.COLUMN_MIME_TYPE)),  //String mime_type
                    c.getInt(c.getColumnIndexOrThrow(DownloadConstants.COLUMN_STATUS)),  //int status
                    c.getInt(c.getColumnIndexOrThrow(DownloadConstants.COLUMN_ERROR_CODE)), //int error_code
                    c.getInt(c.getColumnIndexOrThrow(DownloadConstants.COLUMN_TOTAL_LENGTH)),  // int total_length
                    c.getInt(c.getColumnIndexOrThrow(DownloadConstants.COLUMN_CURRENT_LENGTH)), // int current_length
                    c.getInt(c.getColumnIndexOrThrow(DownloadConstants.COLUMN_VISIBILITY)) == DownloadConstants.FLAG_ONE, // boolean Visibility
                    c.getString(c.getColumnIndexOrThrow(DownloadConstants.COLUMN_ETAG)), //  String etag
                    c.getInt(c.getColumnIndexOrThrow(DownloadConstants.COLUMN_RETRY_COUNT)),  // int retry_cnt
                    c.getInt(c.getColumnIndexOrThrow(DownloadConstants.COLUMN_FOREGROUND)) == DownloadConstants.FLAG_ONE, //boolean foreground
                    c.getInt(c.getColumnIndexOrThrow(DownloadConstants.COLUMN_VIEW)) == DownloadConstants.FLAG_ONE, // boolean view
                    c.getInt(c.getColumnIndexOrThrow(DownloadConstants.COLUMN_RANGE)) == DownloadConstants.FLAG_ONE, //boolean range
                    c.getInt(c.getColumnIndexOrThrow(DownloadConstants.COLUMN_COVER)) == DownloadConstants.FLAG_ONE, //boolean cover
                    c.getInt(c.getColumnIndexOrThrow(DownloadConstants.COLUMN_DELETE_DB)) == DownloadConstants.FLAG_ONE, //boolean delete_db
                    c.getString(c.getColumnIndexOrThrow(DownloadConstants.COLUMN_ADDITIONAL_INFO)), // String additional_info
                    c.getBlob(c.getColumnIndexOrThrow(DownloadConstants.COLUMN_POST_DATA)),  //  byte[] postData,
                    c.getString(c.getColumnIndexOrThrow(DownloadConstants.COLUMN_FSNAME)) // String fsname
            );
        }
        return di;
    }

    public synchronized DownloadTask findByUrl(String url) {
        DownloadTask downloadIno = null;
        open(context);
        // The url is bound as a parameter instead of being joined into the clause.
        Cursor c = db.query(TABLE_NAME, null, DownloadConstants.COLUMN_URL + "=?", new String[]{url}, null, null, null);

        // The url column is not unique, so only the first row in query order is returned; the loop
        // moves on only past rows that readTask maps to null. Null when no row matches.
        if ((c != null) && (c.moveToFirst())){
            do {
                downloadIno = readTask(c);
            } while (downloadIno == null && c.moveToNext());

            c.close();
        } else {
            if (c != null) {
                c.close();
            }
        }

        return downloadIno;
    }


    public synchronized ArrayList<DownloadTask> listAll() {
        open(context);

        // Null, not an empty list, when the table is empty.
        return findAll(TABLE_NAME);
    }

    public synchronized int removeTask(long id) {
        open(context);
        // Returns the number of rows deleted; 0 when the id is absent.
        return deleteById(id, TABLE_NAME);
    }



    public synchronized long insertTask(DownloadTask item) {
        open(context);
        // toValues never writes id, so the database assigns it. The new id comes only from the
        // return value, which is -1 on failure or a null item.
        return insert(item, TABLE_NAME);
    }

    public synchronized DownloadTask findByFsname(String fsname) {
        DownloadTask downloadIno = null;
        open(context);
        // Same lookup as findByUrl, keyed on fsname: the first match in query order, or null.
        Cursor c = db.query(TABLE_NAME, null, DownloadConstants.COLUMN_FSNAME + "=?", new String[]{fsname}, null, null, null);

        if ((c != null) && (c.moveToFirst())){
            do {
                downloadIno = readTask(c);
            } while (downloadIno == null && c.moveToNext());

            c.close();
        } else {
            if (c != null) {
                c.close();
            }
        }

        return downloadIno;
    }

    @Override
    protected DownloadTask fromCursor(Cursor c) {
        return readTask(c);
    }


    public synchronized int clearTasks() {
        open(context);

        // Removes every task row and returns how many were deleted.
        return deleteAll(TABLE_NAME);
    }

    /**
     * Null input gives null, which makes insert and update return -1 without touching the
     * database. The id field is left out, so inserts get an autoincrement id and updates never
     * change a row's key.
     */
    protected ContentValues toValues(DownloadTask download) {
        if (download != null) {
            ContentValues value = new ContentValues();

            value.put(DownloadConstants.COLUMN_TYPE, download.type);
            value.put(DownloadConstants.COLUMN_URL, download.url);
            value.put(DownloadConstants.COLUMN_POST_DATA,download.postData);
            value.put(DownloadConstants.COLUMN_FILE_PATH, download.filePath);
            value.put(DownloadConstants.COLUMN_SPECIFIED_PATH, download.specifiedPath);
            value.put(DownloadConstants.COLUMN_MIME_TYPE, download.mimeType);
            value.put(DownloadConstants.COLUMN_STATUS, download.status);
            value.put(DownloadConstants.COLUMN_ERROR_CODE, download.errorCode);
            value.put(DownloadConstants.COLUMN_TOTAL_LENGTH, download.totalLength);
            value.put(DownloadConstants.COLUMN_CURRENT_LENGTH, download.currentLength);
            value.put(DownloadConstants.COLUMN_VISIBILITY, download.visibility);
            value.put(DownloadConstants.COLUMN_ETAG, download.etag);
            value.put(DownloadConstants.COLUMN_TITLE, download.title);
            value.put(DownloadConstants.COLUMN_VIEW, download.view);
            value.put(DownloadConstants.COLUMN_RANGE, download.range);
            value.put(DownloadConstants.COLUMN_DELETE_DB, download.deleteDb);
            //下载过程中的出错次数
            value.put(DownloadConstants.COLUMN_RETRY_COUNT, download.retryCount);
            value.put(DownloadConstants.COLUMN_ADDITIONAL_INFO, download.additionalInfo);
            value.put(DownloadConstants.COLUMN_DELETE_DB, download.deleteDb);

            value.put(DownloadConstants.COLUMN_COVER, download.cover);
            value.put(DownloadConstants.COLUMN_FOREGROUND,download.foreground);
            value.put(DownloadConstants.COLUMN_FOREGROUND,download.foreground);
            value.put(DownloadConstants.COLUMN_SPECIFIED_PATH, download.specifiedPath);
            value.put(DownloadConstants.COLUMN_FSNAME, download.fsname);


            return value;
        }
        return null;
    }
}
