package com.milelio.shanpao.db.SqlManage.Dao.Manage;

import cn.zendarel.library.base.util.SLog;

import com.milelio.shanpao.ShanPaoApplication;
import com.milelio.shanpao.db.SqlManage.Dao.Impl.KilometerDAOImpl;
import com.milelio.shanpao.db.SqlManage.Dao.KilometerDao;
import com.milelio.shanpao.db.SqlManage.Model.Kilometer;

import java.util.ArrayList;
import java.util.List;

/**
 * SqlLite分组数据库管理类
 * <p/>
 */
public class KilometerDBManage {
    /**
     * The DAO doubles as the lock for every write below, so writes through this manager run one at
     * a time; plain reads such as find() do not take it.
     */
    private KilometerDao mKilometerDao;

    private KilometerDBManage() {
        // The context comes from the application singleton, so the application instance must exist
        // before the first shareManage() call.
        mKilometerDao = new KilometerDAOImpl(ShanPaoApplication.getInstance());
    }

    /**
     * 获取本类对象
     *
     * @return 本类对象
     */
    public static KilometerDBManage shareManage() {
        // The JVM initializes the holder class lazily and only once, on this first call, so no
        // explicit locking is needed.
        return KilometerDBManageHolder.instance;
    }

    /**
     * The callers that still hand in a context get the same single instance.
     */
    public static KilometerDBManage shareManage(android.content.Context context) {
        return shareManage();
    }

    /**
     * 单例 单例模式管理私聊存值
     *
     */
    private static class KilometerDBManageHolder {
        static KilometerDBManage instance = new KilometerDBManage();
    }

    /**
     * 检测数据库是否有数据
     *
     * @return 是否有数据
     */
    public boolean isExist() {
        // The update and delete methods that name ChatMessageItem use that table, not the
        // Kilometer table.
        synchronized (mKilometerDao) {
            boolean ll = mKilometerDao.isExist(
                    "select * from  Kilometer", null);
            return ll;
        }
    }

    /**
     * 插入一条公聊记录
     *
     * @param item 每一条记录
     * @return 成功与否
     */
    public long insert(Kilometer item) {
        synchronized (mKilometerDao) {
            return mKilometerDao.insert(item);
        }
    }

    /**
     * 查询公聊记录
     *
     * @return 公聊记录
     */
    public List<Kilometer> find() {
        List<Kilometer> list = new ArrayList<>();
        return mKilometerDao.find();
    }

    /**
     * 查询公聊记录
     *
     * @param columns       字段名
     * @param selection     条件语句
     * @param selectionArgs 条件语句值
     * @param groupBy       group sql
     * @param having        having sql
     * @param orderBy       order sql
     * @param limit         limit sql
     * @return 公聊记录
     */
    public List<Kilometer> find(String[] columns, String selection, String[] selectionArgs,
                                String groupBy, String having, String orderBy, String limit) {
        List<Kilometer> localList;
        // A null DAO is logged and rebuilt from the application context before the query, so this
        // overload never queries through null.
        if (mKilometerDao == null) {
            SLog.w(KilometerDBManage.class.getSimpleName(), "mKilometerDao is null !");
            mKilometerDao = new KilometerDAOImpl(ShanPaoApplication.getInstance());
        }
        localList = mKilometerDao.find(columns, selection, selectionArgs, groupBy, having, orderBy, limit);
        return localList;
    }

    /**
     * 插入数据
     *
     * @param items 插入数据
     */
    public void insertAll(List<Kilometer> items) {
        synchronized (mKilometerDao) {
            mKilometerDao.insertAll(items);
        }
    }

    /**
     * 得到数据个数
     *
     * @return 数据个数
     */
    public int getCount() {
        // The count loads every row through find() and returns the list size, so its cost grows
        // with the table.
        return mKilometerDao.find().size();
    }

    /**
     * 更新分组记录
     *
     * @param cluster_id 分组Id
     */
    public void updateGroupIdRead(String cluster_id) {
        synchronized (mKilometerDao) {
            mKilometerDao.execSql(
                    "update ChatMessageItem set isnew = 0 where cluster_id=?", new String[]{cluster_id});
        }
    }

    /**
     * 根据groud id来删除数据库数据
     * @param groudId
     */
    public void deleteAllLogByGroudId(int groudId){
        synchronized (mKilometerDao) {
            // groudId is bound as its decimal string, e.g. 12 becomes "12", to fill the ?
            // placeholder.
            mKilometerDao.execSql(
                    "delete from ChatMessageItem where cluster_id=?", new String[]{groudId+""});
        }
    }

    /**
     * Function:根据runId删除该条数据
     * @param runId
     */
    public void deleteByRunId(String runId) {
        synchronized (mKilometerDao) {
            // Removes every Kilometer row of the run, not just one.
            mKilometerDao.execSql("delete from Kilometer where run_id=?",
                    new String[]{runId});
        }
    }

    /**
     * 更新刷新状态
     *
     * @param nowItemId 当前需要修改的聊天记录
     */
    public void updateChatItemFromIsUp(int nowItemId) {
        synchronized (mKilometerDao) {
            mKilometerDao.execSql(
                    "update  ChatMessageItem set notok=0 where _id=? ",
                    new String[]{"" + nowItemId});
        }
    }

    /**
     * 修改注里的状态和结果
     *
     * @param msg_kk 当前需要修改的聊天记录
     * @param value  当前需要修改的公聊时间
     */
    public void updateChatItemFromKey(String msg_kk, long value) {
        synchronized (mKilometerDao) {
            // The long is bound as text, e.g. 1500 becomes "1500"; every row matching msg_key also
            // gets notok set to 0.
            mKilometerDao.execSql(
                    "update  ChatMessageItem set notok=0,add_time=? where msg_key=? ",
                    new String[]{"" + value, msg_kk});
        }
    }

    /**
     * 修改注里的状态和结果
     *
     * @param msg_kk     当前需要修改的聊天记录
     * @param value      当前需要修改的公聊时间
     * @param message_id 消息id
     */
    public void updateChatItemFromKey(String msg_kk, long value, int message_id) {
        synchronized (mKilometerDao) {
            mKilometerDao.execSql(
                    "update  ChatMessageItem set notok=0,time=?,message_id=? where msg_key=? ",
                    new String[]{"" + value, "" + message_id, msg_kk});
        }
    }

}
