package com.milelio.shanpao.db.SqlManage.Dao.Manage;

import com.milelio.shanpao.ShanPaoApplication;
import com.milelio.shanpao.db.SqlManage.Dao.Impl.RunPathsDAOImpl;
import com.milelio.shanpao.db.SqlManage.Dao.RunPathsDao;
import com.milelio.shanpao.db.SqlManage.Model.RunPaths;

import java.util.List;

/**
 * runPaths表相关方法
 */
public class RunPathsDBManage {

    /**
     * The single instance is created by shareManage() and never replaced.
     */
    static RunPathsDBManage cmi;
    private RunPathsDao cmdd = null;

    /**
     * 获取单例对象
     *
     * @return RunPathsDBManage
     */
    public synchronized static RunPathsDBManage shareManage() {
        // Synchronized lazy creation, so only one instance and one DAO are ever built.
        if (cmi == null) {
            cmi = new RunPathsDBManage();
            cmi.cmdd = new RunPathsDAOImpl(ShanPaoApplication.getInstance());
        }
        return cmi;
    }

    /**
     * The callers that still hand in a context get the same single instance.
     */
    public static RunPathsDBManage shareManage(android.content.Context context) {
        return shareManage();
    }

    /**
     * WRITE
     * 插入数据
     *
     * @param item 需要插入的数据
     * @return 插入是否成功，id
     */
    public boolean insert(RunPaths item) {
        synchronized (cmdd) {
            long ll = cmdd.insert(item);
            // Only a positive row id counts as success.
            return ll > 0 ;
        }
    }

    /**
     * READ
     * Function:This method is a very powerful method to query SQLite
     *
     * @return 返回符合条件的数据
     */
    public List<RunPaths> find() {
        // Reads skip the DAO lock that the write methods take.
        return cmdd.find();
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
    public List<RunPaths> find(String[] columns, String selection, String[] selectionArgs,
                               String groupBy, String having, String orderBy, String limit) {
        return cmdd.find(columns, selection, selectionArgs, groupBy, having,
                orderBy, limit);
    }

    public int getCount() {
        // The count loads every row through find() and returns the list size.
        return cmdd.find().size();
    }

    /**
     * 通过RunId 查询，有轨迹点则返回true
     */
    public boolean findByRunId(String run_id) {
        return cmdd.find(null, " run_id=? ", new String[]{"" + run_id}, null, null, null, "1").size() > 0;
    }

    /**
     * 通过RunId 查询一次运动的全部轨迹点，按时间先后
     */
    public List<RunPaths> findPathByRunId(String run_id) {
        return cmdd.find(null, "run_id=?", new String[]{run_id}, null, null, "time ASC", null);
    }

    /**
     * WRITE
     *Function : delete run paths by runId
     * @param runId
     */
    public void deleteByRunId(String runId) {
        synchronized (cmdd) {
            // Removes every RunPaths row of the run.
            cmdd.execSql("delete from RunPaths where run_id=?",
                    new String[]{runId});
        }
    }
}
