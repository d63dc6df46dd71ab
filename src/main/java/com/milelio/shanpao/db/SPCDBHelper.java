/*
 * Stores running records in a local SQLite database through one shared SQLiteOpenHelper. Each run
 * is a row in SPC_Motion, and its path points, per-kilometre splits and per-minute samples are
 * rows in three child tables tied to it by motion_id; a separate UserRunStep table is also
 * created. Callers get the helper from getInstance and insert the motion first, which writes the
 * generated motion_id back into the object, then store child rows carrying that id. The public
 * methods open the database for a single insert, update, query or delete and close it afterwards.
 * Read methods turn cursor rows into model objects through private mappers that look columns up by
 * name with CursorHelper.
 */
package com.milelio.shanpao.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.myrunners.motionkit.model.SPCMotion;
import com.myrunners.motionkit.model.SPCMotionKM;
import com.myrunners.motionkit.model.SPCMotionMin;
import com.myrunners.motionkit.model.SPCMotionPathPoint;
import com.myrunners.motionkit.model.SPCMotionTypeEnum;

import java.util.ArrayList;
import java.util.List;

public class SPCDBHelper extends SQLiteOpenHelper {
    /**
     * Lazily created single instance shared by all callers; getInstance sets it once and nothing
     * in this class resets it.
     */
    private static SPCDBHelper mInstance = null;
    private static final String DATABASE_NAME = "SP_Motion_Store";
    /**
     * Raising this number makes the framework call onUpgrade on an existing database, which drops
     * all five tables and the data in them before recreating them empty.
     */
    private static final int DATABASE_VERSION = 1;
    private Context mContext;

    // 以下是数据库创建表
    private static final String[] DATABASE_CREATE = {

            // 运动记录主表
            "CREATE TABLE IF NOT EXISTS SPC_Motion ("
                    + "     motion_id            INTEGER PRIMARY KEY AUTOINCREMENT,"
                    + "     motion_uuid          STRING  UNIQUE ON CONFLICT REPLACE NOT NULL,"
                    + "     motion_serverid      INTEGER,"
                    + "     moiton_type          INT,"
                    + "     motion_distance      DOUBLE  DEFAULT (0),"
                    + "     motion_ava_speed     DOUBLE  DEFAULT (0),"
                    + "     motion_max_speed     DOUBLE  DEFAULT (0),"
                    + "     motion_min_speed     DOUBLE  DEFAULT (0),"
                    + "     motion_climbing      DOUBLE  DEFAULT (0),"
                    + "     motion_calorie       INTEGER DEFAULT (0),"
                    + "     motion_starttime     DOUBLE  DEFAULT (0),"
                    + "     motion_stoptime      DOUBLE  DEFAULT (0),"
                    + "     motion_duration      DOUBLE  DEFAULT (0),"
                    + "     motion_manual_stoped INT     DEFAULT (0),"
                    + "     motion_upload_status INT     DEFAULT (0),"
                    + "     opt1                 STRING,"
                    + "     opt2                 STRING"
                    + " );",

            // 运动轨迹表
            "CREATE TABLE IF NOT EXISTS SPC_MotionPathPoint ("
                    + "     motion_id           INTEGER REFERENCES SPC_Motion (motion_id),"
                    + "     point_id            INTEGER PRIMARY KEY AUTOINCREMENT,"
                    + "     point_loc_provider  STRING,"
                    + "     point_loc_accuracy  DOUBLE  DEFAULT (0),"
                    + "     point_lat           DOUBLE,"
                    + "     point_lon           DOUBLE,"
                    + "     point_altitude      DOUBLE  DEFAULT (0),"
                    + "     point_speed         DOUBLE  DEFAULT (0),"
                    + "     point_first         INT     DEFAULT (0),"
                    + "     point_time          DOUBLE  DEFAULT (0),"
                    + "     point_steps         INT     DEFAULT (0),"
                    + "     point_motion_status INT     DEFAULT (0),"
                    + "     opt1                STRING,"
                    + "     opt2                STRING" + " );",

            // 运动公里表
            "CREATE TABLE  IF NOT EXISTS SPC_MotionKM ("
                    + "     motion_id       INTEGER REFERENCES SPC_Motion (motion_id),"
                    + "     km_id           INTEGER PRIMARY KEY ON CONFLICT REPLACE AUTOINCREMENT,"
                    + "     km_num          INT     DEFAULT (0),"
                    + "     km_time         DOUBLE  DEFAULT (0),"
                    + "     km_duration     DOUBLE  DEFAULT (0),"
                    + "     km_sum_duration DOUBLE  DEFAULT (0),"
                    + "     km_lat          DOUBLE,"
                    + "     km_lon          DOUBLE,"
                    + "     opt1            STRING,"
                    + "     opt2            STRING" + " );",

            // 运动分钟表
            "CREATE TABLE  IF NOT EXISTS SPC_MotionMin ("
                    + "     motion_id        INTEGER REFERENCES SPC_Motion (motion_id),"
                    + "     min_id           INTEGER PRIMARY KEY ON CONFLICT REPLACE AUTOINCREMENT,"
                    + "     min_num          INT,"
                    + "     min_time         DOUBLE  DEFAULT (0),"
                    + "     min_ava_altitude DOUBLE  DEFAULT (0),"
                    + "     min_step_num     INT     DEFAULT (0),"
                    + "     min_sum_step_num INT     DEFAULT (0),"
                    + "     min_step_long    DOUBLE  DEFAULT (0),"
                    + "     min_speed        DOUBLE  DEFAULT (0),"
                    + "     opt1             STRING," + "     opt2             STRING,"
                    + "     UNIQUE ("+"         motion_id,"+"         min_num     ) ON CONFLICT REPLACE );",

            "CREATE TABLE  IF NOT EXISTS UserRunStep("
                    + " start_time         INT NOT NULL PRIMARY KEY,"
                    + "user_id            INT," + "step_num           INT,"
                    + "finish_time        INT," + "use_calorie        INT,"
                    + "use_time           INT," + "is_upload          INT);" };

    /**
     * Projection used by every SPC_Motion query. The mapper reads columns by name, so any column
     * it reads must be listed here. opt1 and opt2 are not selected, so they are never read back.
     */
    private String[] motion_tbl_colums = new String[] { "motion_id",
            "motion_uuid", "motion_serverid", "moiton_type",
            "motion_distance", "motion_ava_speed", "motion_max_speed",
            "motion_min_speed", "motion_climbing", "motion_calorie",
            "motion_starttime", "motion_stoptime", "motion_duration",
            "motion_manual_stoped", "motion_upload_status" };
    /**
     * Projection for SPC_MotionPathPoint queries; its names must cover every column the point
     * mapper reads.
     */
    private String[] motionpathpoint_tbl_colums = new String[] { "motion_id",
            "point_id", "point_loc_provider", "point_loc_accuracy",
            "point_lat", "point_lon", "point_altitude", "point_speed",
            "point_first", "point_time", "point_steps", "point_motion_status" };
    /**
     * Projection for SPC_MotionKM queries, matching the columns read by the kilometre mapper.
     */
    private String[] motionkm_tbl_colums = new String[] { "motion_id", "km_id",
            "km_num", "km_time", "km_duration", "km_sum_duration", "km_lat",
            "km_lon" };
    /**
     * Projection for SPC_MotionMin queries, matching the columns read by the minute mapper.
     */
    private String[] motionmin_tbl_colums = new String[] { "motion_id",
            "min_id", "min_num", "min_time", "min_ava_altitude",
            "min_step_num", "min_sum_step_num", "min_step_long", "min_speed" };

    // *********************静态方法 *************************************

    public static SPCDBHelper getInstance(Context context) {
        // The first call creates the helper. Later calls return the same object and ignore the
        // context they pass.
        if (mInstance == null) {
            // The application context is stored instead of the caller's, so the long-lived
            // instance does not hold on to an Activity.
            mInstance = new SPCDBHelper(context.getApplicationContext());
        }
        return mInstance;
    }

    // 构造函数，调用父类SQLiteOpenHelper的构造函数。这个方法需要四个参数：上下文环境（例如，一个Activity），
    // 数据库名字，一个可选的游标工厂（通常是Null），一个整数代表数据库模型版本号。
    private SPCDBHelper(Context context) {
        // No file is opened here. The framework opens or creates the database on the first
        // getReadableDatabase or getWritableDatabase call, and runs onCreate then if the file is
        // new.
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
        mContext = context;
    }

    // 重载父类的抽象方法onCreate()。这在数据库第一次被创建时调用，这里创建数据表。
    @Override
    public void onCreate(SQLiteDatabase db) {
        // Runs the five CREATE TABLE statements one call at a time, because execSQL runs a single
        // statement; IF NOT EXISTS makes a rerun harmless. Schema rules the methods below depend
        // on: motion_uuid is UNIQUE ON CONFLICT REPLACE, SPC_MotionMin has UNIQUE (motion_id,
        // min_num) ON CONFLICT REPLACE, and the REFERENCES clauses declare no ON DELETE action, so
        // deleting a motion leaves its child rows in place.
        for (String sql : SPCDBHelper.DATABASE_CREATE) {
            db.execSQL(sql);
        }
    }

    // 当数据库需要被更新的时候执行，例如，当数据库的版本发生变化。此方法只是简单粗暴的删除旧表，然后调用 onCreate()创建新表。
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Five DROP statements joined by semicolons. They are split apart below because execSQL
        // runs only one statement per call.
        final String DATABASE_DROP = "DROP TABLE IF EXISTS SPC_Motion;"
                + "DROP TABLE IF EXISTS SPC_MotionPathPoint;"
                + "DROP TABLE IF EXISTS SPC_MotionKM;"
                + "DROP TABLE IF EXISTS SPC_MotionMin;"
                + "DROP TABLE IF EXISTS UserRunStep;";
        // String.split drops the empty string after the final semicolon, so exactly five
        // statements run, one per table. Any data in them is lost before onCreate rebuilds the
        // schema.
        for (String sql : DATABASE_DROP.split(";")) {
            db.execSQL(sql);
        }

        // 创建新表
        onCreate(db);
    }

    // ************************************关于字段MotionBase操作******************************************//

    /**
     * 插入MotionBase表记录
     * 
     * @param motion
     * @return
     */
    public boolean insertSPMotion(SPCMotion motion) {
        // A null motion returns false without touching the database.
        if (null == motion)
            return false;

        // motion_id is not put into the values, so SQLite assigns it through AUTOINCREMENT.
        ContentValues values = new ContentValues();
        values.put("motion_uuid", motion.motion_uuid);
        values.put("motion_serverid", motion.motion_serverid);
        values.put("moiton_type", motion.moiton_type);
        values.put("motion_distance", motion.motion_distance);
        values.put("motion_ava_speed", motion.motion_ava_speed);
        values.put("motion_max_speed", motion.motion_max_speed);
        values.put("motion_min_speed", motion.motion_min_speed);
        values.put("motion_climbing", motion.motion_climbing);
        values.put("motion_calorie", motion.motion_calorie);
        values.put("motion_starttime", motion.motion_starttime);
        values.put("motion_stoptime", motion.motion_stoptime);
        values.put("motion_duration", motion.motion_duration);
        values.put("motion_manual_stoped", motion.motion_manual_stoped);
        values.put("motion_upload_status", motion.motion_upload_status);

        // Because motion_uuid is UNIQUE ON CONFLICT REPLACE, inserting a uuid that already exists
        // deletes the old row and inserts a new one with a fresh id. For example, uuid A stored as
        // motion_id 4 and inserted again becomes motion_id 5, and child rows holding 4 no longer
        // match it.
        SQLiteDatabase db = this.getWritableDatabase();
        // insert returns the new row id, or -1 on failure. AUTOINCREMENT ids start at 1, so r > 0
        // means the row was stored.
        long r = db.insert("SPC_Motion", null, values);
        if (r > 0) {
            // Writes the generated id back so the caller can stamp it on path points, kilometres
            // and minutes. On failure the object's id is left unchanged.
            motion.motion_id = r;
        }
        db.close();
        return (r > 0) ? true : false;

    }

    /**
     * 更新MotionBase表的一条记录
     * 
     * @param motion
     * @return
     */
    public boolean updateSPMotion(SPCMotion motion) {
        // A null motion returns false without opening the database.
        if (null == motion)
            return false;

        int r = 0;

        // Every stored column, motion_uuid included, is overwritten from the object. The row is
        // found by motion_id, so the object must carry an id set by insertSPMotion or read from
        // the database.
        ContentValues values = new ContentValues();
        values.put("motion_uuid", motion.motion_uuid);
        values.put("motion_serverid", motion.motion_serverid);
        values.put("moiton_type", motion.moiton_type);
        values.put("motion_distance", motion.motion_distance);
        values.put("motion_ava_speed", motion.motion_ava_speed);
        values.put("motion_max_speed", motion.motion_max_speed);
        values.put("motion_min_speed", motion.motion_min_speed);
        values.put("motion_climbing", motion.motion_climbing);
        values.put("motion_calorie", motion.motion_calorie);
        values.put("motion_starttime", motion.motion_starttime);
        values.put("motion_stoptime", motion.motion_stoptime);
        values.put("motion_duration", motion.motion_duration);
        values.put("motion_manual_stoped", motion.motion_manual_stoped);
        values.put("motion_upload_status", motion.motion_upload_status);

        SQLiteDatabase db = this.getWritableDatabase();
        String where = "motion_id =  ?";
        String whereValue[] = { String.valueOf(motion.motion_id) };

        // update returns the number of matched rows, so a motion_id with no row gives false.
        // Changing motion_uuid to one held by another row triggers that column's REPLACE rule,
        // which deletes the other row.
        r = db.update("SPC_Motion", values, where, whereValue);
        db.close();

        return r > 0;
    }

    /**
     * Maps the cursor's current row, so the caller must already have moved it onto a row. It
     * returns null only when the cursor itself is null.
     */
    private SPCMotion getSPMotion(Cursor c) {
        if (null == c)
            return null;

        // The object is built with Motion_RUN_OUT, and moiton_type is selected but not read back
        // here, so the stored type does not reach the returned object.
        SPCMotion sc = new SPCMotion(SPCMotionTypeEnum.Motion_RUN_OUT);
        sc.motion_id = CursorHelper.getLong(c, "motion_id");
        sc.motion_uuid = CursorHelper.getStringOrEmpty(c, "motion_uuid");
        sc.motion_serverid = CursorHelper.getLong(c, "motion_serverid");
        sc.motion_distance = CursorHelper.getDouble(c, "motion_distance");
        sc.motion_ava_speed = CursorHelper.getDouble(c, "motion_ava_speed");
        sc.motion_max_speed = CursorHelper.getDouble(c, "motion_max_speed");
        sc.motion_min_speed = CursorHelper.getDouble(c, "motion_min_speed");
        sc.motion_climbing = CursorHelper.getDouble(c, "motion_climbing");
        sc.motion_calorie = CursorHelper.getInt(c, "motion_calorie");
        // Start, stop and duration are DOUBLE columns but are read back as long values.
        sc.motion_starttime = CursorHelper.getLong(c, "motion_starttime");
        sc.motion_stoptime = CursorHelper.getLong(c, "motion_stoptime");
        sc.motion_duration = CursorHelper.getLong(c, "motion_duration");
        sc.motion_manual_stoped = CursorHelper.getInt(c, "motion_manual_stoped");
        sc.motion_upload_status = CursorHelper.getInt(c,
                "motion_upload_status");

        return sc;
    }

    /**
     * 获取一条MotionBase记录
     * 
     * @param motion_id
     * @return
     */
    public SPCMotion getSPMotion(long motion_id) {

        // Stays null when no row matches, so callers must check for null.
        SPCMotion motion = null;

        SQLiteDatabase db = this.getReadableDatabase();

        String where = "motion_id =  ?";
        String whereValue[] = { String.valueOf(motion_id) };

        Cursor c = db.query("SPC_Motion", motion_tbl_colums, where, whereValue,
                null, null, null);

        if (null != c) {
            // motion_id is the primary key, so at most one row can match and moveToFirst is the
            // only step needed.
            if (c.moveToFirst()) {
                motion = getSPMotion(c);
            }
            c.close();
            db.close();
        }

        return motion;

    }

    /**
     * 获取一条MotionBase记录
     * 
     * @param motion_uuid
     * @return
     */
    public SPCMotion getSPMotion(String motion_uuid) {

        // Returns null when no motion has this uuid.
        SPCMotion motion = null;

        SQLiteDatabase db = this.getReadableDatabase();

        String where = "motion_uuid =  ?";
        // motion_uuid is unique in the table, so at most one row comes back.
        String whereValue[] = { motion_uuid };

        Cursor c = db.query("SPC_Motion", motion_tbl_colums, where, whereValue,
                null, null, null);

        if (null != c) {
            if (c.moveToFirst()) {
                motion = getSPMotion(c);
            }
            c.close();
            db.close();
        }

        return motion;

    }

    /**
     * 获取一条未完成的motion_base记录
     * 
     * @return
     */
    public SPCMotion getSPMotionUnFinished() {
        SPCMotion motion = null;
        SQLiteDatabase db = this.getReadableDatabase();

        // A motion counts as unfinished while motion_manual_stoped is 0. The query has no ORDER
        // BY, so when several rows match, the query does not fix which one moveToFirst lands on.
        String where = "motion_manual_stoped =  ?";
        String whereValue[] = { String.valueOf(0) };

        Cursor c = db.query("SPC_Motion", motion_tbl_colums, where, whereValue,
                null, null, null);

        if (null != c) {
            if (c.moveToFirst()) {
                motion = getSPMotion(c);
            }
            c.close();
            db.close();
        }

        return motion;
    }

    /**
     * 获取所有未完成的MotionBase记录
     * 
     * @return
     */
    public List<SPCMotion> getSPMotionsAll() {

        List<SPCMotion> lmotion = null;

        SQLiteDatabase db = this.getReadableDatabase();

        // Uses the same filter as getSPMotionUnFinished but collects every match rather than the
        // first.
        String where = "motion_manual_stoped =  ?";
        String whereValue[] = { String.valueOf(0) };

        Cursor c = db.query("SPC_Motion", motion_tbl_colums, where, whereValue,
                null, null, null);

        if (null != c) {
            // The list is created as soon as a cursor exists, so no matches give an empty list
            // rather than null.
            lmotion = new ArrayList<SPCMotion>();
            // The cursor starts before the first row, so moveToNext visits each row exactly once.
            while (c.moveToNext()) {
                SPCMotion motion = getSPMotion(c);
                if (null != motion) {
                    lmotion.add(motion);
                }
            }
            c.close();
            db.close();
        }

        return lmotion;

    }

    /**
     * 删除一条MotionBase 记录
     * 
     * @param motion
     * @return
     */
    public boolean deleteSPMotion(SPCMotion motion) {
        // motion must be non-null. Reading its id from null throws NullPointerException, unlike
        // insert and update, which return false.
        return deleteSPMotion(motion.motion_id);
    }

    /**
     * 删除一条MotionBase 记录
     * 
     * @param motion_id
     * @return
     */
    public boolean deleteSPMotion(long motion_id) {
        // Removes only the SPC_Motion row. Its points, kilometres and minutes remain until
        // deleteSPMotionPoints, deleteSPMotionKms and deleteSPMotionMins are called with the same
        // motion_id.
        SQLiteDatabase db = this.getWritableDatabase();
        String where = "motion_id =  ?";
        String whereValue[] = { String.valueOf(motion_id) };

        // delete returns the number of removed rows, so false means no row had this id.
        int r = db.delete("SPC_Motion", where, whereValue);

        db.close();
        return r > 0;
    }

    /**
     * 删除一条MotionBase 记录
     * 
     * @param motion_uuid
     * @return
     */
    public boolean deleteSPMotion(String motion_uuid) {
        // Matches the unique uuid, so at most one row is removed.
        SQLiteDatabase db = this.getWritableDatabase();
        String where = "motion_uuid =  ?";
        String whereValue[] = { motion_uuid };

        int r = db.delete("SPC_Motion", where, whereValue);

        db.close();
        return r > 0;
    }

    // ************************************关于字段MotionPathPoint
    // 操作******************************************//

    public boolean insertSPMotionPoint(SPCMotionPathPoint motionPoint) {
        // A null point returns false without opening the database.
        if (null == motionPoint)
            return false;

        // point_id is left to AUTOINCREMENT. motion_id should be the id of an already inserted
        // motion, since that is the key the per-motion queries and deletes match on.
        ContentValues values = new ContentValues();
        values.put("motion_id", motionPoint.motion_id);
        values.put("point_loc_provider", motionPoint.point_loc_provider);
        values.put("point_loc_accuracy", motionPoint.point_loc_accuracy);
        values.put("point_lat", motionPoint.point_lat);
        values.put("point_lon", motionPoint.point_lon);
        values.put("point_altitude", motionPoint.point_altitude);
        values.put("point_speed", motionPoint.point_speed);
        values.put("point_first", motionPoint.point_first);
        values.put("point_time", motionPoint.point_time);
        values.put("point_steps", motionPoint.point_steps);
        values.put("point_motion_status", motionPoint.point_motion_status);

        SQLiteDatabase db = this.getWritableDatabase();
        // Returns the new point_id or -1. On success the id is copied into the object so that
        // later update and delete calls can find the row.
        long r = db.insert("SPC_MotionPathPoint", null, values);
        if (r > 0) {
            motionPoint.point_id = r;
        }
        db.close();

        return (r > 0) ? true : false;

    }

    /**
     * 更新MotionPathPoint表的一条记录
     * 
     * @param motionPoint
     * @return
     */
    public boolean updateSPMotionPoint(SPCMotionPathPoint motionPoint) {
        if (null == motionPoint)
            return false;

        int r = 0;

        // Overwrites every column, motion_id included, so an update can move a point to another
        // motion. The row is matched by point_id.
        ContentValues values = new ContentValues();
        values.put("motion_id", motionPoint.motion_id);
        values.put("point_loc_provider", motionPoint.point_loc_provider);
        values.put("point_loc_accuracy", motionPoint.point_loc_accuracy);
        values.put("point_lat", motionPoint.point_lat);
        values.put("point_lon", motionPoint.point_lon);
        values.put("point_altitude", motionPoint.point_altitude);
        values.put("point_speed", motionPoint.point_speed);
        values.put("point_first", motionPoint.point_first);
        values.put("point_time", motionPoint.point_time);
        values.put("point_steps", motionPoint.point_steps);
        values.put("point_motion_status", motionPoint.point_motion_status);

        SQLiteDatabase db = this.getWritableDatabase();
        String where = "point_id =  ?";
        String whereValue[] = { String.valueOf(motionPoint.point_id) };

        r = db.update("SPC_MotionPathPoint", values, where, whereValue);
        db.close();

        return r > 0;
    }

    /**
     * Maps the cursor's current row; the cursor must already be positioned.
     */
    private SPCMotionPathPoint getSPMotionPathPoint(Cursor c) {
        if (null == c)
            return null;

        // Built with 0L, then motion_id is overwritten from the row on the next line.
        SPCMotionPathPoint smpp = new SPCMotionPathPoint(0L);
        smpp.motion_id = CursorHelper.getLong(c, "motion_id");
        smpp.point_id = CursorHelper.getLong(c, "point_id");
        // getString is used here, where the motion mapper reads its uuid with getStringOrEmpty.
        smpp.point_loc_provider = CursorHelper.getString(c,
                "point_loc_provider");
        smpp.point_loc_accuracy = CursorHelper.getDouble(c,
                "point_loc_accuracy");
        smpp.point_lat = CursorHelper.getDouble(c, "point_lat");
        smpp.point_lon = CursorHelper.getDouble(c, "point_lon");
        smpp.point_altitude = CursorHelper.getDouble(c, "point_altitude");
        smpp.point_speed = CursorHelper.getDouble(c, "point_speed");
        smpp.point_first = CursorHelper.getInt(c, "point_first");
        smpp.point_time = CursorHelper.getLong(c, "point_time");
        smpp.point_steps = CursorHelper.getLong(c, "point_steps");
        smpp.point_motion_status = CursorHelper.getInt(c,
                "point_motion_status");
        return smpp;
    }

    /**
     * 获取一条MotionPathPoint记录
     * 
     * @param point_id
     * @return
     */
    public SPCMotionPathPoint getSPMotionPathPoint(long point_id) {
        // Stays null when no point has this id.
        SPCMotionPathPoint mpathPoint = null;

        SQLiteDatabase db = this.getReadableDatabase();

        String where = "point_id =  ?";
        String whereValue[] = { String.valueOf(point_id) };

        Cursor c = db.query("SPC_MotionPathPoint", motionpathpoint_tbl_colums,
                where, whereValue, null, null, null);

        if (null != c) {
            if (c.moveToFirst()) {
                mpathPoint = getSPMotionPathPoint(c);
            }
            c.close();
            db.close();
        }

        return mpathPoint;
    }

    /**
     * 获取全部MotionPathPoint记录
     * 
     * @param motion
     * @return
     */
    public List<SPCMotionPathPoint> getSPMotionPath(SPCMotion motion) {
        // motion must be non-null; only its motion_id is used.
        return getSPMotionPath(motion.motion_id);
    }

    /**
     * 获取全部MotionPathPoint记录
     * 
     * @param motion_id
     * @return
     */
    public List<SPCMotionPathPoint> getSPMotionPath(long motion_id) {

        // Collects every path point of one motion. With no ORDER BY, the order of the list is not
        // set by the query.
        List<SPCMotionPathPoint> lmpoint = null;

        SQLiteDatabase db = this.getReadableDatabase();

        String where = "motion_id =  ?";
        String whereValue[] = { String.valueOf(motion_id) };

        Cursor c = db.query("SPC_MotionPathPoint", motionpathpoint_tbl_colums,
                where, whereValue, null, null, null);

        if (null != c) {
            // An empty list means the motion has no points, or that the id matches nothing.
            lmpoint = new ArrayList<SPCMotionPathPoint>();
            while (c.moveToNext()) {
                SPCMotionPathPoint point = getSPMotionPathPoint(c);
                if (null != point) {
                    lmpoint.add(point);
                }
            }
            c.close();
            db.close();
        }

        return lmpoint;

    }

    /**
     * 删除MotionPathPoint 记录
     * 
     * @param motionPoint
     * @return
     */
    public boolean deleteSPMotionPoint(SPCMotionPathPoint motionPoint) {

        // motionPoint must be non-null; only point_id is used to find the row.
        return deleteSPMotionPoint(motionPoint.point_id);
    }

    /**
     * 删除MotionPathPoint 记录
     * 
     * @param point_id
     * @return
     */
    public boolean deleteSPMotionPoint(long point_id) {

        SQLiteDatabase db = this.getWritableDatabase();
        String where = "point_id =  ?";
        String whereValue[] = { String.valueOf(point_id) };

        int r = db.delete("SPC_MotionPathPoint", where, whereValue);

        db.close();
        return r > 0;

    }

    /**
     * 删除一个运动的所有轨迹数据
     * 
     * @param motion
     * @return
     */
    public boolean deleteSPMotionPoints(SPCMotion motion) {

        return deleteSPMotionPoints(motion.motion_id);

    }

    /**
     * 删除一个运动的所有轨迹数据
     * 
     * @param motion_id
     * @return
     */
    public boolean deleteSPMotionPoints(long motion_id) {
        // Removes every path point with this motion_id. A motion with no points gives false even
        // though nothing failed.
        SQLiteDatabase db = this.getWritableDatabase();
        String where = "motion_id =  ?";
        String whereValue[] = { String.valueOf(motion_id) };

        int r = db.delete("SPC_MotionPathPoint", where, whereValue);

        db.close();
        return r > 0;

    }

    // ************************************关于字段MotionKM
    // 操作******************************************//

    public boolean insertSPMotionKM(SPCMotionKM motionKM) {

        // A null kilometre record returns false without opening the database.
        if (null == motionKM)
            return false;

        // km_id is left to AUTOINCREMENT. There is no uniqueness on (motion_id, km_num), so
        // inserting the same kilometre twice stores two rows, unlike the minute table.
        ContentValues values = new ContentValues();
        values.put("motion_id", motionKM.motion_id);
        values.put("km_num", motionKM.km_num);
        values.put("km_time", motionKM.km_time);
        values.put("km_duration", motionKM.km_duration);
        values.put("km_sum_duration", motionKM.km_sum_duration);
        values.put("km_lat", motionKM.km_lat);
        values.put("km_lon", motionKM.km_lon);

        SQLiteDatabase db = this.getWritableDatabase();
        // Returns the new km_id or -1; success copies the id into the object.
        long r = db.insert("SPC_MotionKM", null, values);
        if (r > 0) {
            motionKM.km_id = r;
        }
        db.close();
        return (r > 0) ? true : false;

    }

    public boolean updateSPMotionKM(SPCMotionKM motionKM) {

        // A null kilometre record returns false.
        if (null == motionKM)
            return false;

        int r = 0;

        ContentValues values = new ContentValues();
        // All columns are rewritten, and the row is matched by km_id, not by motion and kilometre
        // number.
        values.put("motion_id", motionKM.motion_id);
        values.put("km_num", motionKM.km_num);
        values.put("km_time", motionKM.km_time);
        values.put("km_duration", motionKM.km_duration);
        values.put("km_sum_duration", motionKM.km_sum_duration);
        values.put("km_lat", motionKM.km_lat);
        values.put("km_lon", motionKM.km_lon);

        SQLiteDatabase db = this.getWritableDatabase();
        String where = "km_id =  ?";
        String whereValue[] = { String.valueOf(motionKM.km_id) };

        // Returns true only when a row with this km_id existed.
        r = db.update("SPC_MotionKM", values, where, whereValue);
        db.close();
        return r > 0;

    }

    private SPCMotionKM getSPMotionKM(Cursor c) {
        if (null == c)
            return null;

        // motion_id is read as a string for the constructor, while the other fields use numeric
        // getters.
        SPCMotionKM motionKM = new SPCMotionKM(
                CursorHelper.getString(c, "motion_id"));
        motionKM.km_id = CursorHelper.getLong(c, "km_id");
        motionKM.km_num = CursorHelper.getInt(c, "km_num");
        motionKM.km_time = CursorHelper.getLong(c, "km_time");
        motionKM.km_duration = CursorHelper.getLong(c, "km_duration");
        motionKM.km_sum_duration = CursorHelper.getLong(c, "km_sum_duration");
        motionKM.km_lat = CursorHelper.getDouble(c, "km_lat");
        motionKM.km_lon = CursorHelper.getDouble(c, "km_lon");
        return motionKM;
    }

    /**
     * 获取一条MotionKM记录
     * 
     * @param km_num
     * @return
     */
    public SPCMotionKM getSPMotionKM(int km_num) {
        SPCMotionKM motionKM = null;

        SQLiteDatabase db = this.getReadableDatabase();

        // Filters on km_num alone. If kilometre 1 exists for motions 3 and 8, either row may come
        // back, so the result is tied to no particular motion.
        String where = "km_num =  ?";
        String whereValue[] = { String.valueOf(km_num) };

        Cursor c = db.query("SPC_MotionKM", motionkm_tbl_colums, where,
                whereValue, null, null, null);

        if (null != c) {
            if (c.moveToFirst()) {
                motionKM = getSPMotionKM(c);
            }
            c.close();
            db.close();
        }

        return motionKM;
    }

    /**
     * 获取一个运动的所有公里记录
     * 
     * @param motion
     * @return
     */
    public List<SPCMotionKM> getSPMotionKMs(SPCMotion motion) {

        // motion must be non-null; only its motion_id is used.
        return getSPMotionKMs(motion.motion_id);

    }

    /**
     * 获取一个运动的所有公里记录
     * 
     * @param motion_id
     * @return
     */
    public List<SPCMotionKM> getSPMotionKMs(long motion_id) {
        List<SPCMotionKM> lmotionKM = null;

        SQLiteDatabase db = this.getReadableDatabase();

        String where = "motion_id =  ?";
        String whereValue[] = { String.valueOf(motion_id) };

        // Selects every kilometre of one motion, with no ORDER BY.
        Cursor c = db.query("SPC_MotionKM", motionkm_tbl_colums, where,
                whereValue, null, null, null);

        if (null != c) {
            // Empty, not null, when the cursor has no rows.
            lmotionKM = new ArrayList<SPCMotionKM>();
            while (c.moveToNext()) {
                SPCMotionKM motionKM = getSPMotionKM(c);
                if (null != motionKM) {
                    lmotionKM.add(motionKM);
                }
            }
            c.close();
            db.close();
        }

        return lmotionKM;
    }

    /**
     * 删除MotionKM 记录
     * 
     * @param motionKM
     * @return
     */
    public boolean deleteSPMotionKM(SPCMotionKM motionKM) {

        // motionKM must be non-null; the row is found by km_id only.
        return deleteSPMotionKM(motionKM.km_id);

    }

    /**
     * 删除MotionKM 记录
     * 
     * @param km_id
     * @return
     */
    public boolean deleteSPMotionKM(long km_id) {

        SQLiteDatabase db = this.getWritableDatabase();
        String where = "km_id =  ?";
        String whereValue[] = { String.valueOf(km_id) };

        // Removes at most one row, because km_id is the primary key.
        int r = db.delete("SPC_MotionKM", where, whereValue);

        db.close();
        return r > 0;
    }

    /**
     * 删除一个运动的公里数据
     * 
     * @param motion
     * @return
     */
    public boolean deleteSPMotionKms(SPCMotion motion) {

        return deleteSPMotionKms(motion.motion_id);

    }

    /**
     * 删除一个运动的公里数据
     * 
     * @param motion_id
     * @return
     */
    public boolean deleteSPMotionKms(long motion_id) {

        SQLiteDatabase db = this.getWritableDatabase();
        String where = "motion_id =  ?";
        String whereValue[] = { String.valueOf(motion_id) };

        // Removes all kilometre rows of the motion. False only means none existed.
        int r = db.delete("SPC_MotionKM", where, whereValue);

        db.close();
        return r > 0;

    }

    // ************************************关于字段MotionMin
    // 操作******************************************//

    public boolean insertSPMotionMin(SPCMotionMin motionMin) {
        // A null minute record returns false without opening the database.
        if (null == motionMin)
            return false;

        // min_id is left to AUTOINCREMENT. Because of UNIQUE (motion_id, min_num) ON CONFLICT
        // REPLACE, inserting minute 3 of motion 7 a second time deletes the earlier row and stores
        // this one. The id written back is then the new row's, not the old one's.
        ContentValues values = new ContentValues();
        values.put("motion_id", motionMin.motion_id);
        values.put("min_num", motionMin.min_num);
        values.put("min_time", motionMin.min_time);
        values.put("min_ava_altitude", motionMin.min_ava_altitude);
        values.put("min_step_num", motionMin.min_step_num);
        values.put("min_sum_step_num", motionMin.min_sum_step_num);
        values.put("min_step_long", motionMin.min_step_long);
        values.put("min_speed", motionMin.min_speed);

        SQLiteDatabase db = this.getWritableDatabase();

        // Returns the new min_id or -1; success copies the id into the object.
        long r = db.insert("SPC_MotionMin", null, values);
        if (r > 0) {
            motionMin.min_id = r;
        }
        db.close();
        return (r > 0) ? true : false;

    }

    public boolean updateSPMotionMin(SPCMotionMin motionMin) {

        // A null minute record returns false.
        if (null == motionMin)
            return false;

        int r = 0;

        ContentValues values = new ContentValues();
        // Rows are matched by min_id. Changing min_num to a number the same motion already uses
        // triggers the REPLACE rule and deletes that other minute.
        values.put("motion_id", motionMin.motion_id);
        values.put("min_num", motionMin.min_num);
        values.put("min_time", motionMin.min_time);
        values.put("min_ava_altitude", motionMin.min_ava_altitude);
        values.put("min_step_num", motionMin.min_step_num);
        values.put("min_sum_step_num", motionMin.min_sum_step_num);
        values.put("min_step_long", motionMin.min_step_long);
        values.put("min_speed", motionMin.min_speed);

        SQLiteDatabase db = this.getWritableDatabase();
        String where = "min_id =  ?";
        String whereValue[] = { String.valueOf(motionMin.min_id) };

        // Returns true only when a row with this min_id existed.
        r = db.update("SPC_MotionMin", values, where, whereValue);
        db.close();
        return r > 0;

    }

    private SPCMotionMin getSPMotionMin(Cursor c) {
        if (null == c)
            return null;

        // motion_id is read as a string for the constructor, as in the kilometre mapper.
        SPCMotionMin motionMin = new SPCMotionMin(
                CursorHelper.getString(c, "motion_id"));
        motionMin.min_id = CursorHelper.getLong(c, "min_id");
        motionMin.min_num = CursorHelper.getInt(c, "min_num");
        motionMin.min_time = CursorHelper.getLong(c, "min_time");
        motionMin.min_ava_altitude = CursorHelper.getDouble(c,
                "min_ava_altitude");
        motionMin.min_step_num = CursorHelper.getLong(c, "min_step_num");
        motionMin.min_sum_step_num = CursorHelper.getLong(c,
                "min_sum_step_num");
        motionMin.min_step_long = CursorHelper.getDouble(c, "min_step_long");
        motionMin.min_speed = CursorHelper.getDouble(c, "min_speed");
        return motionMin;
    }

    /**
     * 获取一条MotionMin记录
     * 
     * @param min_num
     * @return
     */
    public SPCMotionMin getSPMotionMin(int min_num) {
        SPCMotionMin motionMin = null;

        SQLiteDatabase db = this.getReadableDatabase();

        // Filters on min_num alone, so with several motions stored, the row returned can belong to
        // any of them.
        String where = "min_num =  ?";
        String whereValue[] = { String.valueOf(min_num) };

        Cursor c = db.query("SPC_MotionMin", motionmin_tbl_colums, where,
                whereValue, null, null, null);

        if (null != c) {
            if (c.moveToFirst()) {
                motionMin = getSPMotionMin(c);
            }
            c.close();
            db.close();
        }

        return motionMin;

    }

    /**
     * 获取一个运动的所有MotionMin记录
     * 
     * @param motion
     * @return
     */

    public List<SPCMotionMin> getSPMotionMins(SPCMotion motion) {

        // motion must be non-null; only its motion_id is used.
        return getSPMotionMins(motion.motion_id);

    }

    /**
     * 获取一个运动的所有MotionMin记录
     * 
     * @param motion_id
     * @return
     */
    public List<SPCMotionMin> getSPMotionMins(long motion_id) {

        List<SPCMotionMin> lmotionMin = null;

        SQLiteDatabase db = this.getReadableDatabase();

        String where = "motion_id =  ?";
        String whereValue[] = { String.valueOf(motion_id) };

        // Selects every minute of one motion, with no ORDER BY. The unique constraint guarantees
        // at most one row per min_num.
        Cursor c = db.query("SPC_MotionMin", motionmin_tbl_colums, where,
                whereValue, null, null, null);

        if (null != c) {
            // Empty, not null, when the cursor has no rows.
            lmotionMin = new ArrayList<SPCMotionMin>();
            while (c.moveToNext()) {
                SPCMotionMin motionMin = getSPMotionMin(c);
                if (null != motionMin) {
                    lmotionMin.add(motionMin);
                }
            }
            c.close();
            db.close();
        }

        return lmotionMin;
    }

    /**
     * 删除MotionMin 记录
     * 
     * @param motionMin
     * @return
     */
    public boolean deleteSPMotionMin(SPCMotionMin motionMin) {

        // This matches on motion_id and min_num together, so only this motion's minute is removed.
        SQLiteDatabase db = this.getWritableDatabase();
        String where = "motion_id =  ? AND min_num =  ?";
        // The arguments bind in placeholder order, motion_id first and min_num second. min_id is
        // not used, and motionMin must be non-null.
        String whereValue[] = { String.valueOf(motionMin.motion_id),
                String.valueOf(motionMin.min_num) };

        int r = db.delete("SPC_MotionMin", where, whereValue);

        db.close();
        return r > 0;
    }

    /**
     * 删除MotionMin 记录
     * 
     * @param min_num
     * @return
     */
    public boolean deleteSPMotionMin(int min_num) {

        SQLiteDatabase db = this.getWritableDatabase();
        // Deletes this minute number from every motion; for example, 2 removes minute 2 of motions
        // 3 and 8 alike.
        String where = "min_num =  ?";
        String whereValue[] = { String.valueOf(min_num) };

        int r = db.delete("SPC_MotionMin", where, whereValue);

        db.close();
        return r > 0;
    }

    /**
     * 删除出个motion 的所有分钟数据
     * 
     * @param motion
     * @return
     */
    public boolean deleteSPMotionMins(SPCMotion motion) {

        // motion must be non-null; only its motion_id is used.
        return deleteSPMotionMins(motion.motion_id);
    }

    /**
     * 删除出个motion 的所有分钟数据
     * 
     * @param motion_id
     * @return
     */
    public boolean deleteSPMotionMins(long motion_id) {

        // Removes all minute rows of the motion. False only means none existed.
        SQLiteDatabase db = this.getWritableDatabase();
        String where = "motion_id =  ?";
        String whereValue[] = { String.valueOf(motion_id) };

        int r = db.delete("SPC_MotionMin", where, whereValue);

        db.close();
        return r > 0;
    }


}
