/*
 * Stores each run as one row of its own SQLite file, keyed by runid, with the whole Runs object
 * turned into JSON by GsonUtils and encrypted by DESUtils into runData. All access goes through
 * static methods on a lazily created singleton. Reads hold WRITE_LOCK_OBJ and delete any row whose
 * decrypted run id differs from its runid column. The field updates fetch a run with getRunInfo,
 * change it and write it back with updateRunInfo. insertOrUpdateRun looks the run up first to
 * choose between insert and update. Upload status 0 means not uploaded and 1 means uploaded.
 */
package com.milelio.shanpao.db.SqlManage.Dao.Manage;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import cn.zendarel.library.base.util.AppUtils;
import cn.zendarel.library.base.util.GsonUtils;
import cn.zendarel.library.base.util.SLog;

import com.milelio.jni.des.DESUtils;
import com.milelio.shanpao.core.sport.bean.SportRecordPoint;
import com.milelio.shanpao.db.SqlManage.Model.Runs;

import java.util.ArrayList;
import java.util.Arrays;

public class RunInfoDBHelper extends SQLiteOpenHelper {
    private final static String DB_NAME = "run_info.db";
    private final static String TABLE_NAME = "run_info";
    /**
     * Changing this number triggers onUpgrade, which drops the table and every stored run.
     */
    private static final int DB_VERSION = 3;
    /**
     * Guards getRunInfo and getAllRunInfo, which can delete rows while they read.
     */
    private static final Object WRITE_LOCK_OBJ = new Object();
    private static RunInfoDBHelper instance;

    /**
     * AppUtils.getContext() must already be ready when getInstance() is first called.
     */
    private RunInfoDBHelper() {
        super(AppUtils.getContext(), DB_NAME, null, DB_VERSION);
    }

    /**
     * The instance is created lazily under the class lock and uses AppUtils.getContext().
     */
    public static synchronized RunInfoDBHelper getInstance() {
        if (instance == null) {
            instance = new RunInfoDBHelper();
        }
        return instance;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        try {
            // If table creation throws, the error is logged and endTransaction without success
            // rolls it back.
            db.beginTransaction();
            // runid has no unique constraint, so the table can hold several rows for one run;
            // getRunInfo reports that count.
            String createSql = "create table if not exists " + TABLE_NAME + "(id Integer primary key AUTOINCREMENT," + "runid text,runData text)";
            db.execSQL(createSql);
            db.setTransactionSuccessful();
        } catch (Exception e) {
            SLog.e(e);
        } finally {
            db.endTransaction();
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // No migration is done; any version change wipes all stored runs before recreating the
        // table.
        String sql = "Drop table if exists " + TABLE_NAME;
        db.execSQL(sql);
        onCreate(db);
    }

    /**
     * 数据库内更新 不存在则不处理
     *
     * @param runInfo
     */
    public static void updateRunInfo(Runs runInfo) {
        RunInfoDBHelper dd = getInstance();
        if (dd == null || runInfo == null) {
            return;
        }
        SQLiteDatabase db = dd.getWritableDatabase();
        try {
            // Uses the same JSON-then-DES format that getRunInfo and getAllRunInfo decode.
            String objStr = DESUtils.encryptDES(GsonUtils.toString(runInfo));
            String sql = "update " + TABLE_NAME + " set runData = ? where runid = ?";
            // Update only: if no row has this runid, nothing is written.
            db.execSQL(sql, new Object[]{objStr, runInfo.getRun_id()});
        } catch (Exception e) {
            // Failures are logged, not thrown, so the caller is not told the write failed.
            SLog.e(e);
        }
    }

    /**
     * 删除
     *
     * @param runId
     */
    public static void deleteRunInfo(String runId) {
        RunInfoDBHelper dd = getInstance();
        if (dd == null || runId == null) {
            return;
        }
        SQLiteDatabase db = dd.getWritableDatabase();
        try {
            String sql = "delete from " + TABLE_NAME + " where runid = ?";
            db.execSQL(sql, new Object[]{runId});
        } catch (Exception e) {
            SLog.e(e);
        }
    }

    /**
     * 数据库内更新 不存在则插入
     *
     * @param runInfo
     */
    public static void insertOrUpdateRun(Runs runInfo) {
        RunInfoDBHelper dd = getInstance();
        if (dd == null || runInfo == null) {
            return;
        }
        SQLiteDatabase db = dd.getWritableDatabase();
        try {
            // Encrypting happens before beginTransaction; endTransaction in the finally has its
            // own try so an error there is logged rather than thrown.
            String objStr = DESUtils.encryptDES(GsonUtils.toString(runInfo));
            db.beginTransaction();//手动设置开始事务
            // getRunInfo returns null both for a missing run and for a row whose stored id
            // differs, which it deletes first; either way this takes the insert branch.
            if (getRunInfo(runInfo.getRun_id()) != null) {
                String sql = "update " + TABLE_NAME + " set runData = ? where runid = ?";
                db.execSQL(sql, new Object[]{objStr, runInfo.getRun_id()});
            } else {
                String sql = "insert into " + TABLE_NAME + " (runid, runData) values(?,?)";
                db.execSQL(sql, new Object[]{runInfo.getRun_id(), objStr});
            }
            // Without this call, endTransaction rolls back both the insert and the update.
            db.setTransactionSuccessful();//设置事务处理成功，不设置或者抛异常的话，则不提交。回滚到beginTransaction前。
        } catch (Exception e) {
            SLog.e(e);
        }finally {
            try {
                db.endTransaction();//处理完成
            } catch (Exception e) {
                SLog.e(e);
            }
        }
    }

    /**
     * 根据id获取跑步信息
     */
    public static Runs getRunInfo(String runId) {
        RunInfoDBHelper dd = getInstance();
        Runs runInfo = null;
        if (dd == null || runId == null) {
            return null;
        }
        synchronized (WRITE_LOCK_OBJ) {
            SQLiteDatabase db = dd.getWritableDatabase();
            Cursor cursor = null;
            try {
                String sql = "select * from " + TABLE_NAME + " where runid = ?";
                cursor = db.rawQuery(sql, new String[]{runId});
                // Only the first matching row is decoded, even when several share the runid.
                if (cursor != null && cursor.getCount() > 0) {
                    cursor.moveToFirst();
                    String objStr = cursor.getString(cursor.getColumnIndex("runData"));
                    runInfo = GsonUtils.toObject(DESUtils.decryptDES(objStr), Runs.class);
                    // A row whose decrypted run id differs from the one asked for is deleted and
                    // null is returned; the finally block still closes the cursor.
                    if (runInfo != null && !runId.equals(runInfo.getRun_id())) {
                        db.execSQL("delete from " + TABLE_NAME + " where id = ?", new Object[]{cursor.getLong(cursor.getColumnIndex("id"))});
                        return null;
                    }
                    // Flags duplicates on the returned object only: three rows for one run appends
                    // "|runduplicate3" to its runLogState, and nothing is saved.
                    if (runInfo != null && cursor.getCount() > 1) {
                        runInfo.setRunLogState(runInfo.getRunLogState() + "|runduplicate" + cursor.getCount());
                    }
                    cursor.close();
                }
            } catch (Exception e) {
                // A decryption or parse error is logged, not thrown.
                SLog.e(e);
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
        }
        return runInfo;
    }

    /**
     * 获取未上传的跑步数据
     */
    public static Runs[] getNoUpdateRunInfo() {
        ArrayList<Runs> runList = getAllRunInfo();
        // Returns null, not an empty array, when there are no runs.
        if (runList == null || runList.size() == 0) {
            return null;
        }
        // Walks from the end so that removing index i-1 does not shift entries still to be
        // checked.
        for (int i = runList.size(); i > 0; i--) {
            // 返回0代表未上传
            if (runList.get(i-1).getUpload_status() != 0) {
                runList.remove(i - 1);
            }
        }
        Runs[] runs = runList.toArray(new Runs[runList.size()]);
        // Puts the newest stop time first, e.g. stop times 100 and 200 sort as 200 then 100; the
        // comparator returns -1, 0 or 1 instead of a narrowed difference of longs.
        Arrays.sort(runs, (lhs, rhs) -> {
            long timel = lhs.getRun_stoptime();
            long timer = rhs.getRun_stoptime();
            if (timel == timer) {
                return 0;
            }
            return timel > timer ? -1 : 1;
        });
        return runs;
    }

    /**
     * 获取所有跑步信息
     */
    public static ArrayList<Runs> getAllRunInfo() {
        ArrayList<Runs> runList = new ArrayList<>();
        Runs runInfo = null;
        RunInfoDBHelper dd = getInstance();
        if (dd == null) {
            return null;
        }
        synchronized (WRITE_LOCK_OBJ) {
            SQLiteDatabase db = dd.getWritableDatabase();
            Cursor cursor = null;
            try {
                String sql = "select * from " + TABLE_NAME;
                cursor = db.rawQuery(sql, null);
                if (cursor != null && cursor.getCount() > 0) {
                    // Every row is decoded; rows that decode to null are skipped.
                    while (cursor.moveToNext()) {
                        String runId = cursor.getString(cursor.getColumnIndex("runid"));
                        String objStr = cursor.getString(cursor.getColumnIndex("runData"));
                        runInfo = GsonUtils.toObject(DESUtils.decryptDES(objStr), Runs.class);
                        // A row with a null runid column is kept, since the mismatch test needs a
                        // non-null runid.
                        if (runId != null && runInfo != null && !runId.equals(runInfo.getRun_id())) {
                            db.execSQL("delete from " + TABLE_NAME + " where id=?", new Object[]{cursor.getLong(cursor.getColumnIndex("id"))});
                        } else if (runInfo != null) {
                            runList.add(runInfo);
                        }

                    }
                    cursor.close();
                }
            } catch (Exception e) {
                SLog.e(e);
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
        }
        return runList;
    }

    /**
     * 根据runId更新数据库中的跑步数据
     */
    public static void updateFromRunId(String run_id, int run_type,
                                       long run_stoptime, double run_distance, double run_ava_speed,
                                       double run_max_speed, double run_min_speed, double run_duration,
                                       double climbing, int use_calorie, String address, SportRecordPoint point,
                                       String logState, long step, String taskID, boolean isVisitor) {
        // If getRunInfo finds no matching row, the call changes nothing.
        Runs runInfo = RunInfoDBHelper.getRunInfo(run_id);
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
            // A null point keeps the coordinates already stored.
            if (point != null) {
                runInfo.setLatitude(point.latitude);
                runInfo.setLongitude(point.longitude);
            }
            runInfo.setRunLogState(logState);
            runInfo.setTaskuuid(taskID);
            runInfo.setStep(step);
            // A false isVisitor leaves is_guest as it was; it is never cleared here.
            if (isVisitor) {
                runInfo.setIs_guest("1");
            }
            RunInfoDBHelper.updateRunInfo(runInfo);
        }
    }

    /*
     * 上传成功后将该跑步数据标记为已上传
     */
    public static void updateUploadStatusFromOnlyNum(String runId) {
        // A run that is not stored is ignored, so status changes only for existing rows.
        Runs runInfo = RunInfoDBHelper.getRunInfo(runId);
        if (runInfo != null) {
            runInfo.setUpload_status(1);//0未上传，1已上传
            updateRunInfo(runInfo);
        }
    }

}
