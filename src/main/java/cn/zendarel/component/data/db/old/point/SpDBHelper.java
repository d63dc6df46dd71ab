/*
 * Records SpPoint entries in the sp_point table of the database shared through CacheDBHelper and
 * uses the status column as a three-step lifecycle. insert stores each point with status 0 and
 * writes the new row id back onto the object. getSp reads the status 0 rows, update sets the given
 * ids to -1, and clear deletes the -1 rows. Each method closes the database in finally and logs
 * exceptions through SLog instead of throwing them.
 */
package cn.zendarel.component.data.db.old.point;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import cn.zendarel.component.data.db.old.cache.CacheDBHelper;
import cn.zendarel.library.base.util.SLog;

import java.util.ArrayList;
import java.util.List;

/**
 * A single instance is reached through getInstance and created lazily when the holder class is
 * first initialised.
 */
public class SpDBHelper {

    public static final String SP_TABLE_NAME = "sp_point";

    public static SpDBHelper getInstance() {
        return SpDBHelperHolder.instance;
    }

    /**
     * function: use to insert work in DB
     */
    public void insert(SpPoint spPoint){
        // Ignores the point's own status and always stores 0, which makes the row visible to
        // getSp.
        SQLiteDatabase database = CacheDBHelper.getInstance().openDatabase();
        try {
            database.beginTransaction();
                database.execSQL("insert into " + SP_TABLE_NAME
                                + " (user_id,area_id,click_time,extra,status,net_work) values(?,?,?,?,?,?)",
                        new Object[]{
                                spPoint.getUserId(),
                                spPoint.getAreaId(),
                                spPoint.getClickTime(),
                                spPoint.getExtra(),
                                0,
                                spPoint.getNet_work()
                        });

            // get rowid of recent insert
            Cursor cursor = database.rawQuery(
                    "select last_insert_rowid() rowid;", new String[] {});
            // last_insert_rowid is read on the same connection inside the open transaction, so it
            // returns the id of the insert above. Writing it onto the caller's object lets that
            // object be passed to update later; if the insert fails, the id is left as it was.
            cursor.moveToFirst();
            spPoint.setId(cursor.getInt(0));
            cursor.close();
            database.setTransactionSuccessful();
        } catch (Exception e) {
            SLog.e(e);
        } finally {
            try {
                database.endTransaction();
                CacheDBHelper.getInstance().closeDatabase();
            } catch (Exception e) {
                SLog.e( e);
            }
        }
    }

    /**
     * function: use to update work in DB
     */
    public void update(List<SpPoint> spPoints){
        // Sets status to -1 for the id of each point, all in one transaction; one failing
        // statement rolls back the whole list, and an empty list changes nothing.
        SQLiteDatabase database = CacheDBHelper.getInstance().openDatabase();
        try {
            database.beginTransaction();
            for (SpPoint spPoint : spPoints) {
                database.execSQL("update " + SP_TABLE_NAME + " set "
                                + "status=? " + "where id=?",
                        new Object[]{
                                -1,
                                spPoint.getId()
                        });
            }

            database.setTransactionSuccessful();
        } catch (Exception e) {
            SLog.e( e);
        } finally {
            try {
                database.endTransaction();
                CacheDBHelper.getInstance().closeDatabase();
            } catch (Exception e) {
                SLog.e( e);
            }
        }
    }

    /**
     * function: use to clear the deleted msg in DB
     */
    public void clear(){
        // Runs as a single statement with no explicit transaction and removes only the rows that
        // update has marked.
        SQLiteDatabase database = CacheDBHelper.getInstance().openDatabase();
        try {
            database.execSQL("delete from " + SP_TABLE_NAME + " where status=-1");
        } catch (Exception e) {
            SLog.e(e);
        } finally {
            CacheDBHelper.getInstance().closeDatabase();
        }
    }

    /**
     * function: use to read msg in DB
     */
    public List<SpPoint> getSp(){
        List<SpPoint> list = new ArrayList<>();
        SQLiteDatabase database = CacheDBHelper.getInstance().openDatabase();
        try {
            // Rows marked -1 by update are excluded; with no ORDER BY, the order of the returned
            // points is whatever SQLite gives.
            Cursor cursor = database.rawQuery("select * from " + SP_TABLE_NAME + " where status=0",null);
            if (null != cursor) {
                if (cursor.getCount() > 0) {
                    cursor.moveToFirst();
                    do {
                        SpPoint spPoint = new SpPoint();
                        spPoint.setId(cursor.getInt(cursor.getColumnIndex("id")));
                        spPoint.setUserId(cursor.getInt(cursor.getColumnIndex("user_id")));
                        spPoint.setAreaId(cursor.getInt(cursor.getColumnIndex("area_id")));
                        spPoint.setExtra(cursor.getString(cursor.getColumnIndex("extra")));
                        spPoint.setClickTime(cursor.getInt(cursor.getColumnIndex("click_time")));
                        spPoint.setStatus(cursor.getInt(cursor.getColumnIndex("status")));
                        spPoint.setNet_work(cursor.getString(cursor.getColumnIndex("net_work")));
                        list.add(spPoint);
                    } while (cursor.moveToNext());
                }

                cursor.close();
            }

        } catch (Exception e) {
            SLog.e( e);
        }finally {
            CacheDBHelper.getInstance().closeDatabase();
        }
        return list;
    }

    /**
     * The JVM initialises this nested class on first access and does so only once, which makes
     * getInstance lazy without explicit locking.
     */
    private static class SpDBHelperHolder {

        static SpDBHelper instance = new SpDBHelper();
    }
}
