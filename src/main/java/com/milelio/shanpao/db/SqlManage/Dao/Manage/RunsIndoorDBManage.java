/*
 * Manages indoor run records in the RunsIndoor table through one shared DAO, keyed by run_id. A
 * row is inserted, then updateFromRunId writes the end-of-run figures and
 * updateUploadStatusFromOnlyNum sets upload_status to 1. Writes lock on the DAO, while reads go
 * straight to it.
 */
package com.milelio.shanpao.db.SqlManage.Dao.Manage;

import android.content.Context;

import com.milelio.shanpao.db.SqlManage.Dao.Impl.RunsIndoorDAOImpl;
import com.milelio.shanpao.db.SqlManage.Dao.RunsIndoorDao;
import com.milelio.shanpao.db.SqlManage.Model.RunsIndoor;

import java.util.ArrayList;
import java.util.List;

public class RunsIndoorDBManage {
	private RunsIndoorDao cmdd = null;
	public static RunsIndoorDBManage cmi = null;

	/**
	 * Synchronized on the class. cmi is assigned only after the new instance's DAO has been set.
	 */
	public static synchronized RunsIndoorDBManage shareManage(Context context) {
		if (cmi == null) {
			RunsIndoorDBManage m = new RunsIndoorDBManage();
			m.cmdd = new RunsIndoorDAOImpl(context);
			cmi = m;
		}
		return cmi;
	}
	
	public static RunsIndoorDBManage shareManage() {
		return cmi;
	}

	public boolean isExist() {
		synchronized (cmdd) {
			return cmdd.isExist("select * from  RunsIndoor", null);
		}
	}

	public long insert(RunsIndoor item) {
		synchronized (cmdd) {
			// Returns the DAO's insert result unchanged instead of turning it into a boolean.
			return cmdd.insert(item);
		}
	}

	public List<RunsIndoor> find() {
		List<RunsIndoor> lst = new ArrayList<RunsIndoor>();
		lst = cmdd.find();
		return lst;
	}
	
	public List<RunsIndoor> find(String[] columns, String selection, String[] selectionArgs, String groupBy, String having,
            String orderBy, String limit) {
		List<RunsIndoor> lst = new ArrayList<RunsIndoor>();
		lst = cmdd.find(columns, selection, selectionArgs, groupBy, having, orderBy, limit);
		return lst;
	}

	public void insertAll(List<RunsIndoor> lst) {
		synchronized (cmdd) {
			cmdd.insertAll(lst);
		}
	}

	public int getCount() {
		// Counts by loading every row.
		return cmdd.find().size();
	}

	/**
	 * 根据跑步 ID 删除跑步记录
	 * 
	 * @param run_id
	 */
	public void deleteByRunId(String run_id) {
		synchronized (cmdd) {
			cmdd.execSql("delete from RunsIndoor where run_id=?", new String[]{run_id});
		}
	}
	
	public void updateFromRunId(long run_stoptime, double run_distance,
			double run_ava_speed, double run_max_speed, double run_min_speed,
			double run_duration, double climbing, int use_calorie, String run_id_str, long step_num) {
		synchronized (cmdd) {
			// All ten values are bound as strings in the order of the placeholders, and step_num
			// goes to the step column. For example, a run_distance of 5.2 is bound as "5.2". Every
			// row with a matching run_id is updated.
			cmdd.execSql("update  RunsIndoor set run_stoptime=?,run_distance=?,run_ava_speed=?,run_max_speed=?,run_min_speed=?,run_duration=?,climbing=?,use_calorie=?,step=? where run_id=? ", new String[]{""+run_stoptime,""+run_distance,""+run_ava_speed,""+run_max_speed,""+run_min_speed,""+run_duration,""+climbing,""+use_calorie,""+step_num,""+run_id_str});
		}
	}
	

	/**
	 * 更新上传状态
	 * 
	 * @param only_mun
	 */
	public void updateUploadStatusFromOnlyNum(String only_mun) {
		synchronized (cmdd) {
			// The only_mun argument is matched against the run_id column.
			cmdd.execSql("update  RunsIndoor set upload_status=1 where run_id=? ", new String[]{""+only_mun});
		}
	}
	
	public boolean findByRunId(String run_id) {
		List<RunsIndoor> lst = new ArrayList<>();
		// Loads at most one row, only to answer whether the run_id exists.
		lst = cmdd.find(null, " run_id=? ", new String[]{""+run_id}, null, null, null, "1");
		return lst.size()>0;
	}

	public List<RunsIndoor> rowQuery(String sql,String[] args) {
		// Passes the caller's SQL and arguments to the DAO without locking.
		return cmdd.rawQuery(sql,args);
	}

}
