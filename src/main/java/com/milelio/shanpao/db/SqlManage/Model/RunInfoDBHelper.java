/*
 * Stores each run as one row of a SQLite table keyed by its run id, with the whole run object
 * turned into JSON by GsonTool and passed through DESUtils before being written to a text column.
 * One helper is created lazily and reused by all the static methods. Lookups, full scans and the
 * insert-or-update path share the WRITE_LOCK monitor, so a read and the clean-up delete it may
 * trigger run as one step. On every read, a row whose decoded id disagrees with its stored runId
 * is deleted. The two update helpers at the end load a run through getRunInfo, change it, then
 * write it back with updateRunInfo.
 */
package com.milelio.shanpao.db.SqlManage.Model;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.milelio.jni.des.DESUtils;
import com.milelio.libs.utils.GsonTool;
import com.milelio.shanpao.ShanPaoApplication;
import com.milelio.shanpao.core.sport.bean.SportRecordPoint;

import java.util.ArrayList;

public class RunInfoDBHelper extends SQLiteOpenHelper {

    /**
     * The single helper. Once it is created, later getInstance calls return it whatever context or
     * name they pass, so the first name used fixes the database file.
     */
    private static RunInfoDBHelper instance;

    private static final String DB_NAME = "run_info.db";

    public static final String TABLE_NAME = "run_info";

    private static final int DB_VERSION = 2;

    // 得到一个锁对象
    private static final String WRITE_LOCK = "write_lock";

    public RunInfoDBHelper(Context context, String name) {
        super(context, name, null, DB_VERSION);
    }

    /**
     * Synchronized so that two threads cannot both see null and build two helpers.
     */
    public static synchronized RunInfoDBHelper getInstance(Context context, String name) {
        if (instance == null) {
            instance = new RunInfoDBHelper(context, name);
        }
        return instance;
    }

    /**
     * Falls back to the application context and the default file name. The null check here is not
     * synchronized, but the delegated call checks again under the class lock.
     */
    public static RunInfoDBHelper getInstance() {
        if (instance == null) {
            return getInstance(ShanPaoApplication.getInstance(), DB_NAME);
        }
        return instance;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {

        // The autoincrement id is read only to delete bad rows. runId is the lookup key and
        // runData holds the encoded JSON. runId is not unique, so duplicate rows can exist, and
        // getRunInfo reports them.
        String sql = "create table if not exists " + TABLE_NAME + "(id Integer primary key AUTOINCREMENT,runId text,runData text" + ")";

        try {
            // A failure is printed and swallowed. endTransaction in finally rolls back unless
            // setTransactionSuccessful was reached.
            db.beginTransaction();
            db.execSQL(sql);
            db.setTransactionSuccessful();

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            db.endTransaction();
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Any version change drops every stored run and recreates an empty table.
        String sql = "Drop table if exists " + TABLE_NAME;
        db.execSQL(sql);
        onCreate(db);
    }

    /**
     * Rewrites runData for the rows matching the run's id. It never inserts, so a run with no row
     * is not stored. It does not take WRITE_LOCK.
     */
    public static void updateRunInfo(Runs runInfo) {

        String objStr;
        RunInfoDBHelper helper = getInstance();
        if (helper == null || runInfo == null)
            return;
        SQLiteDatabase db = helper.getWritableDatabase();

        try {
            objStr = DESUtils.encryptDES(GsonTool.toString(runInfo));
            db.execSQL("update " + TABLE_NAME + " set runData = ? where runId = ?", new Object[]{objStr, runInfo.getRun_id()});
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Removes every row with this runId, duplicates included. A null id does nothing.
     */
    public static void deleteRunInfo(String runId) {

        RunInfoDBHelper helper = getInstance();
        if (helper == null || runId == null)
            return;
        SQLiteDatabase db = helper.getWritableDatabase();
        try {
            db.execSQL("delete from " + TABLE_NAME + " where runId = ?", new Object[]{runId});
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void insertOrUpdateRun(Runs runInfo) {

        RunInfoDBHelper helper = getInstance();
        if (helper == null || runInfo == null)
            return;

        SQLiteDatabase db = helper.getWritableDatabase();
        Cursor cursor = null;
        String objStr;
        // String constant used as a monitor. Java monitors are reentrant, so the nested getRunInfo
        // call can take the same lock again.
        synchronized (WRITE_LOCK) {
            try {
                objStr = DESUtils.encryptDES(GsonTool.toString(runInfo));

                db.beginTransaction();
                // getWritableDatabase returns the same open database, so this lookup sees the
                // current transaction. A row whose decoded id mismatches is deleted there and
                // reported as absent, which leads to a fresh insert here.
                Runs oldInfo = getRunInfo(runInfo.getRun_id());
                if (oldInfo != null) {
                    // 更新操作

                    db.execSQL("update " + TABLE_NAME + " set runData = ? where runId = ?", new Object[]{objStr, runInfo.getRun_id()});
                } else {
                    db.execSQL("insert into " + TABLE_NAME + " (runId, runData) values(?,?)", new Object[]{runInfo.getRun_id(), objStr});
                }
                db.setTransactionSuccessful();
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                try {
                    if (cursor != null) {
                        cursor.close();
                    }

                    // Commits only if setTransactionSuccessful ran. Otherwise the write is rolled
                    // back.
                    db.endTransaction();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

    }

    /**
     * Returns the decoded run from the first row for runId. It returns null when there is no row,
     * the id is null, decoding fails or the decoded id differs. It opens a writable database
     * because it may delete.
     */
    public static Runs getRunInfo(String runId) {
        RunInfoDBHelper helper = getInstance();
        if (helper == null || runId == null)
            return null;
        Runs runInfo = null;
        String sql = "select * from " + TABLE_NAME + " where runId = ?";

        String objStr;

        String sql2 = "delete from " + TABLE_NAME + " where id = ?";
        synchronized (WRITE_LOCK) {
            SQLiteDatabase db = helper.getWritableDatabase();
            Cursor cursor = null;
            try {
                cursor = db.rawQuery(sql, new String[]{runId});
                if (cursor != null && cursor.getCount() > 0) {
                    cursor.moveToFirst();
                    objStr = cursor.getString(cursor.getColumnIndex("runData"));
                    runInfo = GsonTool.toObject(DESUtils.decryptDES(objStr), Runs.class);
                    // A row whose payload decodes to a different run id is deleted by its primary
                    // key, and the lookup returns null.
                    if (runInfo != null && !runId.equals(runInfo.getRun_id())) {
                        db.execSQL(sql2, new Object[]{cursor.getLong(cursor.getColumnIndex("id"))});
                        return null;
                    }
                    // With three rows for the id, "|runduplicate3" is appended to the log state of
                    // the returned object only. updateUploadStatusFromOnlyNum strips the marker
                    // again.
                    if (cursor.getCount() > 1) {
                        runInfo.setRunLogState(runInfo.getRunLogState() + "|runduplicate" + cursor.getCount());
                    }

                }

                cursor.close();

            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
        }
        return runInfo;
    }

    /**
     * Deletes rows whose decoded id disagrees with the stored runId and skips rows that decode to
     * null. An empty table gives an empty list. An exception during the scan returns the runs
     * collected so far.
     */
    public static ArrayList<Runs> getAllRunInfo() {
        RunInfoDBHelper helper = getInstance();
        if (helper == null)
            return null;
        String sql = "select * from " + TABLE_NAME;

        ArrayList<Runs> runlist = new ArrayList<Runs>();
        String objStr, runId;
        String sql2 = "delete from " + TABLE_NAME + " where id=?";

        synchronized (WRITE_LOCK) {
            SQLiteDatabase db = helper.getWritableDatabase();
            Cursor cursor = null;
            try {
                cursor = db.rawQuery(sql, null);
                if (cursor != null && cursor.getCount() > 0) {
                    while (cursor.moveToNext()) {
                        runId = cursor.getString(cursor.getColumnIndex("runId"));
                        objStr = cursor.getString(cursor.getColumnIndex("runData"));
                        Runs run = GsonTool.toObject(DESUtils.decryptDES(objStr), Runs.class);
                        if (runId != null && run != null && !runId.equals(run.getRun_id())) {
                            db.execSQL(sql2, new Object[]{cursor.getLong(cursor.getColumnIndex("id"))});
                            continue;
                        }
                        if (run != null) {
                            runlist.add(run);
                        }
                    }

                }
                cursor.close();

            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
        }
        return runlist;
    }

    /**
     * Overwrites the stored run's summary fields and writes it back, or does nothing if no row
     * exists. Coordinates keep their old values when point is null. logState replaces any
     * duplicate marker added by getRunInfo.
     */
    public static void updateFromRunId(String run_id, int run_type, long run_stoptime, double run_distance, double run_ava_speed, double run_max_speed,
                                       double run_min_speed, double run_duration, double climbing, int use_calorie, String address,
                                       SportRecordPoint point, String logState, String taskID) {
        Runs runInfo = null;
        runInfo = getRunInfo(run_id);
        if (runInfo != null) {
            runInfo.setRun_type(run_type);
            runInfo.setRun_stoptime(run_stoptime);
            runInfo.setRun_distance(run_distance);
            runInfo.setRun_ava_speed(run_ava_speed);
            runInfo.setRun_max_speed(run_max_speed);
            runInfo.setRun_min_speed(run_min_speed);
            runInfo.setRun_duration(run_duration);
            runInfo.setClimbing(climbing);
            runInfo.setUse_calorie(use_calorie);
            runInfo.setAddress(address);
            if (point != null) {
                runInfo.setLatitude(point.getLatitude());
                runInfo.setLongitude(point.getLongitude());
            }
            runInfo.setRunLogState(logState);
            runInfo.setTaskuuid(taskID);

            updateRunInfo(runInfo);
        }
    }

    /**
     * Sets upload status 1 after cutting the log state at its last "|runduplicate", so
     * "ok|runduplicate2" is saved as "ok". Without the cut, the marker added on read would be
     * written back.
     */
    public static void updateUploadStatusFromOnlyNum(String onlyNum) {
        Runs runInfo = null;
        runInfo = getRunInfo(onlyNum);
        if (runInfo != null) {
            String logState = runInfo.getRunLogState();
            if (logState != null && logState.lastIndexOf("|runduplicate") >= 0) {
                runInfo.setRunLogState(logState.substring(0, logState.lastIndexOf("|runduplicate")));
            }
            runInfo.setUpload_status(1);
            updateRunInfo(runInfo);
        }
    }


}
