/*
 * Shared constants for the download store: names for the task table's columns, plus a retry cap, a
 * directory path, numeric state codes and action strings. DownloadTaskDao reads the column names
 * and FLAG_ONE when it maps tasks to and from rows.
 */
package com.zendarel.utils.download.database;

public class DownloadConstants {
    // column keys
    public final static String COLUMN_DOWNLOAD_PERCENT = "download_percent";
    /**
     * Each value must equal a column name in DownloadTaskDao's CREATE_SQL. readTask looks columns
     * up with getColumnIndexOrThrow, which throws when the name is missing from the cursor.
     */
    public final static String COLUMN_MIME_TYPE = "mime_type";
    public final static String COLUMN_STATUS = "status";
    public final static String COLUMN_ERROR_CODE = "error_code";
    public final static String COLUMN_FSNAME = "fsname";
    public final static String COLUMN_VIEW = "view";
    public final static String COLUMN_VISIBILITY= "visibility";
    public final static String COLUMN_FOREGROUND= "foreground";
    public final static String COLUMN_TYPE = "type";
    public final static String COLUMN_TITLE = "title";
    public final static String COLUMN_COVER = "cover";
    public final static String COLUMN_RANGE = "range";
    public final static String COLUMN_ETAG = "etag";
    public final static String COLUMN_ADDITIONAL_INFO = "additional_info";
    public final static String COLUMN_RETRY_COUNT = "retry_cnt";
    public final static String COLUMN_DELETE_DB = "delete_db";
    public final static String COLUMN_SPECIFIED_PATH = "specified_path";

    /**
     * Holds the same text as BaseDao2.ID_COLUMN. readTask reads through this name, while the
     * id-based update, delete and find go through the other, so both must keep naming the primary
     * key.
     */
    public final static String COLUMN_ID = "id";
    public final static String COLUMN_URL = "url";
    public final static String COLUMN_POST_DATA = "post_data";
    public final static String COLUMN_FILE_PATH = "file_path";
    public final static String COLUMN_TOTAL_LENGTH = "total_length";
    public final static String COLUMN_CURRENT_LENGTH = "current_length";

    public static final int MAX_RETRIES = 3;
    public static final String DOWNLOAD_DIR = "/migudownload";

    public static final int MAX_PERCENT = 100;
    public static final int CODE_1001 = 1001;

    /**
     * readTask maps a stored flag to true only when it equals this value; any other number reads
     * as false.
     */
    public static final int FLAG_ONE = 1;

    public static final String ACTION_DOWNLOAD = "com.zendarel.download.action";

    public static final int STATE_NEW = 0;
    public static final int STATE_PENDING = 1;
    public static final int STATE_STARTED = 2;
    public static final int STATE_ERROR = 4;
    public static final int STATE_FINISHED = 5;

    public static final String ACTION_WAITING = "com.zendarel.download.waiting";
    public static final String ACTION_PENDING = "com.zendarel.download.pendding";
    public static final String ACTION_STARTED = "com.zendarel.download.started";
    public static final String ACTION_RUNNING = "com.zendarel.download.running";
    public static final String ACTION_ERROR = "com.zendarel.download.error";
    public static final String ACTION_FINISHED = "com.zendarel.download.finished";
    public static final String ACTION_STOPPED = "com.zendarel.download.stopped";
    public static final String ACTION_REMOVED = "com.zendarel.download.removed";
    public static final String ACTION_ALL_STOPPED = "com.zendarel.download.allstopped";
    public static final String ACTION_ALL_REMOVED = "com.zendarel.download.allremoved";
}
