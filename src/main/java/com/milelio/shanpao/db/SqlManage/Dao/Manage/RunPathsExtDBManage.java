/*
 * Stores extra location points for a run in the RunPathsExt table through one shared DAO. The
 * static saveExtRecordToDB helpers turn a SportRecordPoint or an Android Location into a
 * RunPathsExt row. They insert it through the shared instance, but only when
 * AppUtils.hasUploadLog() is true. findPathByRunId returns a run's points ordered by time. Writes
 * lock on the DAO.
 */
package com.milelio.shanpao.db.SqlManage.Dao.Manage;

import android.content.Context;
import android.location.Location;

import com.milelio.libs.utils.base.AppUtils;
import com.milelio.shanpao.core.sport.bean.SportRecordPoint;
import com.milelio.shanpao.db.SqlManage.Dao.Impl.RunPathsExtDAOImpl;
import com.milelio.shanpao.db.SqlManage.Dao.RunPathsExtDao;
import com.milelio.shanpao.db.SqlManage.Model.RunPathsExt;

import java.util.ArrayList;
import java.util.List;

public class RunPathsExtDBManage {
	private RunPathsExtDao cmdd = null;
	public static RunPathsExtDBManage cmi = null;

	/**
	 * Synchronized on the class, so two threads calling at once cannot both see null and build two
	 * instances.
	 */
	public synchronized static RunPathsExtDBManage shareManage(Context context) {
		if (cmi == null) {
			cmi = new RunPathsExtDBManage();
			cmi.cmdd = new RunPathsExtDAOImpl(context);
		}
		return cmi;
	}
	
	/**
	 * Returns null until the Context overload has run.
	 */
	public static RunPathsExtDBManage shareManage() {
		return cmi;
	}

	public boolean isExist() {
		synchronized (cmdd) {
			return cmdd.isExist("select * from  RunPathsExt", null);
		}
	}

	public boolean insert(RunPathsExt item) {
		synchronized (cmdd) {
			// Success means the DAO returned a value above 0.
			return cmdd.insert(item) > 0l;
		}
	}

	public List<RunPathsExt> find() {
		List<RunPathsExt> lst = new ArrayList<>();
		lst = cmdd.find();
		return lst;
	}
	
	public List<RunPathsExt> find(String[] columns, String selection, String[] selectionArgs, String groupBy, String having,
            String orderBy, String limit) {
		List<RunPathsExt> lst = new ArrayList<>();
		lst = cmdd.find(columns, selection, selectionArgs, groupBy, having, orderBy, limit);
		return lst;
	}

	public void insertAll(List<RunPathsExt> lst) {
		synchronized (cmdd) {
			cmdd.insertAll(lst);
		}
	}

	public int getCount() {
		return cmdd.find().size();
	}

	/**
	 * 删除某个群里的聊天记录
	 * 
	 * @param groudId
	 */
	public void deleteAllLogByGroudId(int groudId) {
		synchronized (cmdd) {
			// Runs the delete against ChatMessageItem rows whose cluster_id matches. The int is
			// bound as text.
			cmdd.execSql("delete from ChatMessageItem where cluster_id=?", new String[]{""+groudId});
		}
	}

	/**
	 * 根据跑步 ID 删除探测点
	 * 
	 * @param run_id
	 */
	public void deleteByRunId(String run_id) {
		synchronized (cmdd) {
			// Removes every stored point of the given run.
			cmdd.execSql("delete from RunPathsExt where run_id=?", new String[]{run_id});
		}
	}
	
	public boolean findByRunId(String run_id) {
		List<RunPathsExt> lst = new ArrayList<>();
		// Loads at most one row, only to test whether the run has any points.
		lst = cmdd.find(null, " run_id=? ", new String[]{""+run_id}, null, null, null, "1");
		return lst.size()>0;
	}

	public List<RunPathsExt> findPathByRunId(String run_id) {
		List<RunPathsExt> lst = new ArrayList<>();
		// Sorting by time ascending gives callers the path from the earliest time value to the
		// latest.
		lst = cmdd.find(null, " run_id=? ", new String[]{""+run_id}, null, null, "time ASC", null);
		return lst;
	}
	
	public boolean findHasMessageId(int message_id) {
		List<RunPathsExt> lst = new ArrayList<>();
		// Filters on the message_id column and loads at most one row.
		lst = cmdd.find(null, " message_id=? ", new String[]{""+message_id}, null, null, null, "1");
		return lst.size()>0;
	}

	public List<RunPathsExt> rowQuery(String sql,String[] args) {
		return cmdd.rawQuery(sql,args);
	}
	
	public static void saveExtRecordToDB(Context context, String run_id, SportRecordPoint point, int type) {
		// When hasUploadLog() is false, nothing is built or written.
		if (AppUtils.hasUploadLog()) {
			// The row's time comes from the point's own timestamp.
			RunPathsExt runPath = new RunPathsExt(run_id, point.getLatitude(), point.getLongitude(), point.getCurrTimestamp(), point.getAltitude(), type);
			RunPathsExtDBManage.shareManage(context).insert(runPath);
		}
	}

	public static void saveExtRecordToDB(Context context, String run_id, Location point, int type) {
		if (AppUtils.hasUploadLog()) {
			// A Location row is stamped with System.currentTimeMillis(), so the stored time is
			// when this call runs.
			RunPathsExt runPath = new RunPathsExt(run_id, point.getLatitude(), point.getLongitude(), System.currentTimeMillis(), point.getAltitude(), type);
			// shareManage(context) creates the shared instance if needed, so these helpers work
			// even if no caller has set it up.
			RunPathsExtDBManage.shareManage(context).insert(runPath);
		}
	}
}
