/*
 * Keeps one PopWindowDao behind a singleton that is created under the class lock on the first
 * shareManager(Context) call. Inserts, updates and deletes lock on the dao, while find, findOne,
 * getCount and rowQuery call it directly.
 */
package com.milelio.shanpao.db.SqlManage.Dao.Manage;

import android.content.Context;

import com.milelio.shanpao.db.SqlManage.Dao.Impl.PopWindowDAOImpl;
import com.milelio.shanpao.db.SqlManage.Dao.PopWindowDao;
import com.milelio.shanpao.db.SqlManage.Model.PopWindow;

import java.util.List;

/**
 * 活动SQL数据库管理类
 */
public class PopWindowDBManager {


    static PopWindowDBManager cmi;
    private PopWindowDao cmdd = null;

    /**
     * Only the first caller's context reaches the dao; later contexts are ignored.
     */
    public static synchronized PopWindowDBManager shareManager(Context context) {
        if (cmi == null) {
            cmi = new PopWindowDBManager();
            cmi.cmdd = new PopWindowDAOImpl(context);
        }
        return cmi;
    }

    public boolean insert(PopWindow item) {
        synchronized (cmdd) {
            long ll = cmdd.insert(item);
            // A row id of 0 or below from the dao is reported as failure.
            return ll > 0 ;
        }
    }

    public List<PopWindow> find() {

        List<PopWindow> list = cmdd.find();
        return list;
    }

    /**
     * 获取第一条弹窗数据，无数据则返回null
     */
    public PopWindow findOne() {

        // Takes the first row in whatever order find() returns; a null or empty list gives null.
        List<PopWindow> list = cmdd.find();
        if(list!= null && !list.isEmpty()) {
            return list.get(0);
        }
        return null;
    }

    public void insertAll(List<PopWindow> items) {
        synchronized (cmdd) {
            cmdd.insertAll(items);
        }
    }

    public int getCount() {
        // Loads every row just to count them.
        return cmdd.find().size();
    }

    public void delete(String id) {
        synchronized (cmdd) {
            // Deletes by the id column with the value bound, not concatenated.
            cmdd.execSql("delete from PopWindow where id = ?",new String[]{id});
        }
    }

    public void update(PopWindow info){
        synchronized (cmdd) {
            cmdd.update(info);
        }
    }
    public List<PopWindow> rowQuery(String sql, String []conditions) {
        List<PopWindow> list=cmdd.rawQuery(sql,conditions);
        return list;
    }
}
