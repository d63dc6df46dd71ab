package com.milelio.shanpao.db.SqlManage.Dao.Manage;

import com.milelio.shanpao.ShanPaoApplication;
import com.milelio.shanpao.db.SqlManage.Dao.Impl.SecondsDataDAOImpl;
import com.milelio.shanpao.db.SqlManage.Model.SecondsData;

import java.util.ArrayList;
import java.util.List;

/**
 * SqlLite数据库管理-SecondsDataDAOImpl
 */
public class SecondsDataDBManage {

    /**
     * The single instance is created by shareManage() and never replaced.
     */
    static SecondsDataDBManage cmi;
    /**
     * Typed as the implementation class, not an interface.
     */
    private SecondsDataDAOImpl cmdd;

    public synchronized static SecondsDataDBManage shareManage() {
        if (cmi == null) {
            cmi = new SecondsDataDBManage();
            // Instance and DAO are created inside the same synchronized call, so shareManage()
            // never hands out an instance without its DAO.
            cmi.cmdd = new SecondsDataDAOImpl(ShanPaoApplication.getInstance());

        }
        return cmi;
    }

    /**
     * WRITE
     * 插入数据
     *
     * @param item 需要插入的数据
     * @return 插入是否成功，id
     */
    public long insert(SecondsData item) {
        // Writes lock on the DAO; the find methods below do not.
        synchronized (cmdd) {
            return cmdd.insert(item);
        }
    }


    /**
     * READ
     * Function:This method is a very powerful method to query SQLite
     *
     * @param columns       需要返回的列，传入null代表全部返回
     * @param selection     筛选条件
     * @param selectionArgs 填充筛选条件中的？，对应selection中的？
     * @param groupBy       groupBy子句
     * @param having        having分组过滤器
     * @param orderBy       orderBy排序规则
     * @param limit         分页
     * @return 返回符合条件的数据
     */
    public List<SecondsData> find(String[] columns, String selection, String[] selectionArgs,
                                  String groupBy, String having, String orderBy, String limit) {
        List<SecondsData> localList = new ArrayList<SecondsData>();
        localList = cmdd.find(columns, selection, selectionArgs, groupBy, having,
                orderBy, limit);
        return localList;
    }

    /**
     * Function: 通过RunId 查询，有数据则返回true，无数据则返回false
     *
     * @param run_id
     * @return
     */
    public boolean findByRunId(String run_id) {
        List<SecondsData> localList = new ArrayList<SecondsData>();
        // Limit "1" stops at the first match because only existence matters; "" + run_id turns a
        // null id into the string "null".
        localList = cmdd.find(null, " run_id=? ",
                new String[]{"" + run_id}, null, null, null, "1");
        return localList.size() > 0 ? true : false;
    }

    /**
     * WRITE
     * Function : delete secondsdata data by runId
     *
     * @param runId
     */
    public void deleteByRunId(String runId) {
        synchronized (cmdd) {
            // Removes every SecondsData row of the run.
            cmdd.execSql("delete from SecondsData where run_id=?",
                    new String[]{runId});
        }
    }

}
