/*
 * Stores and reads records in the auto_point table of the shared cache database. Each record
 * carries a user, times, extra text, current and previous page names and a type. Rows enter
 * through insert with status 0, and getAutoPoint returns every status 0 row. update sets the given
 * rows to -1, and clear deletes the -1 rows, so the usual order is read, flag, then clear. Each
 * method borrows the connection through CacheDBHelper's counted openDatabase and hands it back
 * with closeDatabase. Failures are logged rather than thrown.
 */
package cn.zendarel.component.data.db.old.autopoint;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import cn.zendarel.component.data.db.old.cache.CacheDBHelper;
import cn.zendarel.library.base.util.SLog;

import java.util.ArrayList;
import java.util.List;

public class AutopointDBHelper {
    public static final String AUTO_TABLE_NAME = "auto_point";

    /**
     * The holder class delays creating the singleton until getInstance first touches it, and JVM
     * class initialization makes that creation happen once.
     */
    private static class PointHolder {
        static AutopointDBHelper instance = new AutopointDBHelper();
    }

    public static AutopointDBHelper getInstance() {
        return PointHolder.instance;
    }

    /**
     * @param immediately 是否需要立即获得插入的Id
     */
    public void insert(PointBean bean, boolean immediately) {
        SQLiteDatabase db = CacheDBHelper.getInstance().openDatabase();
        try {
            db.beginTransaction();
            String sql = "insert into " + AUTO_TABLE_NAME +
                    " (user_id,click_time,extra,status,start_time,end_time,cur_page,pre_page,type)"
                    + " values(?,?,?,?,?,?,?,?,?)";
            // Status is always written as 0 here, which is the value getAutoPoint selects on.
            db.execSQL(sql, new Object[]{
                    bean.userId, bean.clickTime, bean.extra,
                    0, bean.startTime, bean.endTime,
                    bean.currentName, bean.previousName, bean.type});
            if (immediately) {
                //查出刚插入记录的id
                String rowSql = "select last_insert_rowid() rowid;";
                Cursor c = db.rawQuery(rowSql, new String[]{});
                c.moveToFirst();
                bean.id = c.getInt(0);
                c.close();
            }
            // Without this mark, endTransaction rolls the insert back. An exception above skips
            // it, so a failed insert leaves no row.
            db.setTransactionSuccessful();
        } catch (Exception e) {
            SLog.e(e);
        } finally {
            try {
                db.endTransaction();
                CacheDBHelper.getInstance().closeDatabase();
            } catch (Exception e) {
                SLog.e(e);
            }
        }
    }

    public void update(List<PointBean> datas) {
        SQLiteDatabase db = CacheDBHelper.getInstance().openDatabase();
        try {
            db.beginTransaction();
            // All rows are flagged in one transaction, so either every id becomes -1 or, on an
            // error, none do. An empty list commits nothing.
            for (PointBean data : datas) {
                String sql = "update " + AUTO_TABLE_NAME + " set status=?" + " where id=?";
                db.execSQL(sql, new Object[]{-1, data.id});
            }
            db.setTransactionSuccessful();
        } catch (Exception e) {
            SLog.e(e);
        } finally {
            try {
                db.endTransaction();
                CacheDBHelper.getInstance().closeDatabase();
            } catch (Exception e) {
                SLog.e(e);
            }
        }
    }

    public void clear() {
        SQLiteDatabase db = CacheDBHelper.getInstance().openDatabase();
        try {
            // There is no transaction here. Only rows already flagged -1 by update are removed, so
            // rows still at 0 stay.
            db.execSQL("delete from " + AUTO_TABLE_NAME + " where status=-1");
        } catch (Exception e) {
            SLog.e(e);
        } finally {
            CacheDBHelper.getInstance().closeDatabase();
        }
    }

    public List<PointBean> getAutoPoint() {
        List<PointBean> list = new ArrayList<>();
        SQLiteDatabase db = CacheDBHelper.getInstance().openDatabase();
        try {
            String sql = "select * from " + AUTO_TABLE_NAME + " where status=0";
            Cursor c = db.rawQuery(sql, null);
            // Returning here still runs the finally block, so the counted connection is released.
            if (c == null) {
                return list;
            }
            // The count check guards the do-while, which reads the first row before it tests
            // moveToNext.
            if (c.getCount() > 0) {
                c.moveToFirst();
                do {
                    PointBean bean = new PointBean();
                    // Column names follow the auto_point schema in CacheDBHelper.create. cur_page
                    // and pre_page go into currentName and previousName.
                    bean.id = c.getInt(c.getColumnIndex("id"));
                    bean.userId = c.getInt(c.getColumnIndex("user_id"));
                    bean.clickTime = c.getLong(c.getColumnIndex("click_time"));
                    bean.extra = c.getString(c.getColumnIndex("extra"));
                    bean.startTime = c.getLong(c.getColumnIndex("start_time"));
                    bean.endTime = c.getLong(c.getColumnIndex("end_time"));
                    bean.currentName = c.getString(c.getColumnIndex("cur_page"));
                    bean.previousName = c.getString(c.getColumnIndex("pre_page"));
                    bean.type = c.getInt(c.getColumnIndex("type"));
                    bean.status = c.getInt(c.getColumnIndex("status"));
                    list.add(bean);
                } while (c.moveToNext());
            }
            c.close();
        } catch (Exception e) {
            SLog.e(e);
        } finally {
            CacheDBHelper.getInstance().closeDatabase();
        }
        return list;
    }
}
