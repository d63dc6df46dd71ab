/*
 * Keeps rows of the sp_point table in the database that CacheDBHelper opens, and moves each row
 * through a lifecycle: insert stores it with status 0, getSp returns every status 0 row, update
 * marks the given rows with status -1, and clear deletes all status -1 rows. Every method opens
 * the database on entry and calls closeDatabase in its finally block, so each open is paired with
 * one close. Errors are printed and swallowed, so callers never see an exception and must judge
 * the outcome from the returned list or from the id set on the object.
 */
package com.milelio.shanpao.db.point;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import cn.zendarel.component.data.db.old.cache.CacheDBHelper;

import java.util.ArrayList;
import java.util.List;

public class SpDBHelper {

    /**
     * Lazily created single instance shared by all callers; the class keeps no other state.
     */
    private static SpDBHelper instance;
    public static final String SP_TABLE_NAME = "sp_point";

    /**
     * Double-checked locking: the outer null test skips the lock once the instance exists, and the
     * inner test stops two threads that both passed the outer test from each building an instance.
     */
    public static SpDBHelper getInstance() {
        if (null == instance) {
            synchronized (SpDBHelper.class) {
                if (null == instance) {
                    instance = new SpDBHelper();
                }
            }
        }
        return instance;
    }

    public void insert(SpPoint spPoint) {
        SQLiteDatabase db = CacheDBHelper.getInstance().openDatabase();
        try {
            db.beginTransaction();
            db.execSQL(
                    "insert into " + SP_TABLE_NAME + " (user_id,area_id,click_time,extra,status) values(?,?,?,?,?)",
                    new Object[]{
                            spPoint.getUser_id(),
                            spPoint.getArea_id(),
                            spPoint.getClick_time(),
                            spPoint.getExtra(),
                            0
                    });
            // Reads the rowid that SQLite gave the row just inserted on this connection, inside
            // the same transaction, and stores it on spPoint so a later update can target that row
            // by id.
            Cursor cursor = db.rawQuery("select last_insert_rowid() rowid;", new String[]{});
            cursor.moveToFirst();
            spPoint.setId(cursor.getInt(0));
            cursor.close();
            // If any step above throws, this line is skipped and endTransaction rolls the insert
            // back, leaving spPoint's id unchanged.
            db.setTransactionSuccessful();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                db.endTransaction();
                CacheDBHelper.getInstance().closeDatabase();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Marks every listed point with status -1 in one transaction, so either all rows change or, on
     * an exception, none do; an empty list commits no change. Only getId is read from each
     * element.
     */
    public void update(List<SpPoint> spPointList) {
        SQLiteDatabase db = CacheDBHelper.getInstance().openDatabase();
        try {
            db.beginTransaction();
            for (SpPoint sp : spPointList) {
                db.execSQL("update " + SP_TABLE_NAME + " set status=? where id=?",
                        new Object[]{
                                -1,
                                sp.getId()
                        });
            }
            db.setTransactionSuccessful();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                db.endTransaction();
                CacheDBHelper.getInstance().closeDatabase();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public void clear() {
        SQLiteDatabase db = CacheDBHelper.getInstance().openDatabase();
        try {
            // Removes only rows that update has already marked, so pending status 0 rows survive.
            db.execSQL("delete from " + SP_TABLE_NAME + " where status=-1");
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            CacheDBHelper.getInstance().closeDatabase();
        }
    }

    public List<SpPoint> getSp() {
        List<SpPoint> spPointList = new ArrayList<>();
        SQLiteDatabase db = CacheDBHelper.getInstance().openDatabase();
        try {
            Cursor cursor = db.rawQuery("select * from " + SP_TABLE_NAME + " where status=0", null);
            if (null == cursor)
                return spPointList;
            // The count check is needed because the do-while reads a row before testing
            // moveToNext, which would fail on an empty cursor.
            if (cursor.getCount() > 0) {
                cursor.moveToFirst();
                do {
                    SpPoint temp = new SpPoint();
                    temp.setId(cursor.getInt(cursor.getColumnIndex("id")));
                    temp.setUser_id(cursor.getInt(cursor.getColumnIndex("user_id")));
                    temp.setArea_id(cursor.getInt(cursor.getColumnIndex("area_id")));
                    temp.setExtra(cursor.getString(cursor.getColumnIndex("extra")));
                    temp.setClick_time(cursor.getInt(cursor.getColumnIndex("click_time")));
                    temp.setStatus(cursor.getInt(cursor.getColumnIndex("status")));
                    spPointList.add(temp);
                } while (cursor.moveToNext());
            }
            cursor.close();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            CacheDBHelper.getInstance().closeDatabase();
        }

        return spPointList;
    }
}
