/*
 * Wraps a MotionPhotoDao as one process-wide instance, built on the first shareManage(Context)
 * call with double-checked locking. Writes (insert, insertAll, update, delete) lock on the dao, so
 * they run one at a time across threads. Reads, counts and raw queries go to the dao without that
 * lock.
 */
package com.milelio.shanpao.db.SqlManage.Dao.Manage;

import android.content.Context;

import com.milelio.shanpao.db.SqlManage.Dao.Impl.MotionPhotoDAOImpl;
import com.milelio.shanpao.db.SqlManage.Dao.MotionPhotoDao;
import com.milelio.shanpao.db.SqlManage.Model.MotionPhoto;

import java.util.ArrayList;
import java.util.List;

/**
 * SqlLite分组数据库管理类
 *
 */
public class MotionPhotoDBManage {

    /**
     * Volatile, so a thread that reads cmi outside the lock sees a fully built instance whose cmdd
     * is already set.
     */
    static volatile MotionPhotoDBManage cmi;
    private MotionPhotoDao cmdd = null;

    public static MotionPhotoDBManage shareManage(Context context) {
        if (cmi == null) {
            synchronized (MotionPhotoDBManage.class) {
                if (cmi == null) {
                    // Builds into a local and sets cmdd before publishing to cmi, so no reader can
                    // see an instance with a null dao.
                    MotionPhotoDBManage created = new MotionPhotoDBManage();
                    created.cmdd = new MotionPhotoDAOImpl(context);
                    cmi = created;
                }
            }
        }
        return cmi;
    }

    /**
     * Returns null until shareManage(Context) has run once; this overload never creates the
     * instance.
     */
    public static MotionPhotoDBManage shareManage() {
        return cmi;
    }


    public boolean insert(MotionPhoto item) {
        synchronized (cmdd) {
            long ll = cmdd.insert(item);
            // Any row id above zero counts as success, so a dao result of 0 or -1 gives false.
            return ll>0?true:false;
        }
    }

    public List<MotionPhoto> find() {
        List<MotionPhoto> localList = new ArrayList<MotionPhoto>();
        return cmdd.find();
    }

    public List<MotionPhoto> find(String[] columns, String selection,
                                           String[] selectionArgs, String groupBy, String having,
                                           String orderBy, String limit) {
        List<MotionPhoto> upRunInfos = new ArrayList<MotionPhoto>();
        upRunInfos = cmdd.find(columns, selection, selectionArgs, groupBy, having,
                orderBy, limit);
        return upRunInfos;
    }

    public void insertAll(List<MotionPhoto> items) {
        synchronized (cmdd) {
            cmdd.insertAll(items);
        }
    }

    public int getCount() {
        // Counts by loading every row through find(), not by a SQL count.
        return cmdd.find().size();
    }

    public void deleteByPhotoid(String photoId) {
        synchronized (cmdd) {
            // The id is passed as a bound argument, not spliced into the SQL.
            cmdd.execSql("delete from MotionPhoto where photo_id=?",
                    new String[]{photoId});
        }
    }

    public void update(MotionPhoto info){
        synchronized (cmdd) {
            cmdd.update(info);
        }
    }
    /**
     * The SQL goes to the dao as given, with its ? placeholders filled from conditions in order.
     */
    public List<MotionPhoto> rowQuery(String sql, String []conditions) {
        return cmdd.rawQuery(sql,conditions);
    }



}
