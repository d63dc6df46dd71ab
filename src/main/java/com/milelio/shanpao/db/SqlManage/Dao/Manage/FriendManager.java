/*
 * Wraps a FriendDao behind one shared instance so callers can insert, list, count and delete rows
 * of the Friend table. shareManager must run first: it builds the manager and the static dao from
 * a Context, and every other method reads that dao. Writes and the existence check lock on the dao
 * object so they don't interleave with each other. The list, count and raw-query calls pass
 * straight through without that lock. Each method builds its SQL or selection, hands it to the dao
 * and returns the dao's result.
 */
package com.milelio.shanpao.db.SqlManage.Dao.Manage;

import android.content.Context;

import com.milelio.shanpao.db.SqlManage.Dao.FriendDao;
import com.milelio.shanpao.db.SqlManage.Dao.Impl.FriendDAOImpl;
import com.milelio.shanpao.model.bean.FriendBean;

import java.util.ArrayList;
import java.util.List;

public class FriendManager {
    private static FriendDao dao = null;
    public static FriendManager manager = null; //单例

    /**
     * A new manager and dao are created only when either static is null, so the Context of the
     * first call stays bound to the dao; later calls ignore their Context and return the same
     * instance.
     */
    public static FriendManager shareManager(Context context) {
        if (manager == null || dao == null) {
            manager = new FriendManager();
            dao = new FriendDAOImpl(context);
        }
        return manager;
    }

    public FriendManager() {
    }

    public boolean isExist() {
        synchronized (dao) {
            return dao.isExist("select * from  Friend", null);
        }
    }

    /***
     * 插入一条数据
     *
     * @param item
     * @return 是否插入成功
     */
    public boolean insert(FriendBean item) {
        synchronized (dao) {
            long n = dao.insert(item);
            // A dao result of zero or below counts as failure.
            return n > 0;
        }
    }

    public List<FriendBean> find() {
        List<FriendBean> temp = new ArrayList<FriendBean>();
        temp = dao.find();
        return temp;
    }

    public List<FriendBean> find(int cluster_id) {
        return dao.find(null, "friend_id=?",
                new String[]{cluster_id + ""}, null, null, null, null);
    }

    public List<FriendBean> find(String[] columns, String selection, String[] selection_value, String dead1, String dead2, String orderBy, String limin) {
        List<FriendBean> temp = new ArrayList<FriendBean>();
        temp = dao.find(columns, selection, selection_value, dead1, dead2, orderBy, limin);
        return temp;
    }

    public void insertAll(List<FriendBean> data) {
        synchronized (dao) {
            dao.insertAll(data);
        }
    }


    public void deleteAllLog() {
        synchronized (dao) {
            dao.execSql("delete from Friend", null);
        }
    }

    public int getCount() {
        return dao.find().size();
    }

    public void deleteAllLogByGroudId(int cluster_id) {
        synchronized (dao) {
            dao.execSql("delete from Friend where cluster_id=?", new String[]{cluster_id + ""});
        }
    }

    public void deleteServers_id(int servers_id) {
        synchronized (dao) {
            dao.execSql("delete from Friend where friend_servers_id=?",
                    new String[]{servers_id + ""});
        }
    }

    public List<FriendBean> rowQuery(String sql, String[] params) {
        return dao.rawQuery(sql, params);
    }
}
