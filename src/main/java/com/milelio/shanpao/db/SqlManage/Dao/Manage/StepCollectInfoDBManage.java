/*
 * Keeps step records in the StepCollectInfo table through one shared DAO and tracks whether each
 * has been uploaded with the is_upload column. getNotUploadRecord selects one user's rows whose
 * is_upload is 0. setStepCollectIsUpload then writes the flag for one only_num. Writes lock on the
 * DAO.
 */
package com.milelio.shanpao.db.SqlManage.Dao.Manage;

import android.content.Context;

import com.milelio.shanpao.db.SqlManage.Dao.Impl.StepCollectInfoDAOImpl;
import com.milelio.shanpao.db.SqlManage.Dao.StepCollectInfoDao;
import com.milelio.shanpao.db.SqlManage.Model.StepCollectInfo;

import java.util.ArrayList;
import java.util.List;

public class StepCollectInfoDBManage {
	private StepCollectInfoDao cmdd = null;
	public static StepCollectInfoDBManage cmi = null;

	/**
	 * Uses a class-level lock, and cmi is published only after the DAO is set on the new instance.
	 */
	public static synchronized StepCollectInfoDBManage shareManage(Context context) {
		if (cmi == null) {
			StepCollectInfoDBManage m = new StepCollectInfoDBManage();
			m.cmdd = new StepCollectInfoDAOImpl(context);
			cmi = m;
		}
		return cmi;
	}
	
	public static StepCollectInfoDBManage shareManage() {
		return cmi;
	}

	public boolean insert(StepCollectInfo item) {
		synchronized (cmdd) {
			// True only when the DAO returns a value above 0.
			return cmdd.insert(item) > 0l;
		}
	}

	public List<StepCollectInfo> find() {
		List<StepCollectInfo> lst = new ArrayList<StepCollectInfo>();
		lst = cmdd.find();
		return lst;
	}
	
	public List<StepCollectInfo> find(String[] columns, String selection, String[] selectionArgs, String groupBy, String having,
            String orderBy, String limit) {
		List<StepCollectInfo> lst = new ArrayList<StepCollectInfo>();
		lst = cmdd.find(columns, selection, selectionArgs, groupBy, having, orderBy, limit);
		return lst;
	}

	/**
	 * 查出没有上传到服务器的所有记录
	 * @param user_id
	 * @return
	 */
	public List<StepCollectInfo> getNotUploadRecord(int user_id) {
		List<StepCollectInfo> lst = new ArrayList<StepCollectInfo>();
		// The arguments are bound as text, so user 7 gives {"0","7"}. Rows with any other
		// is_upload value are left out.
		lst = cmdd.find(null, "is_upload=? and user_id=?", new String[] {"0",""+user_id}, null,null, null, null);
		return lst;
	}

	public void insertAll(List<StepCollectInfo> lst) {
		synchronized (cmdd) {
			cmdd.insertAll(lst);
		}
	}

	public int getCount() {
		return cmdd.find().size();
	}

	public void deleteAllLog() {
		synchronized (cmdd) {
			// Empties the whole table.
			cmdd.execSql("delete from StepCollectInfo", null);
		}
	}

	/**
	 * 设置是否上传成功
	 * @param only_num
	 * @param is_upload
	 */
	public void setStepCollectIsUpload(String only_num, int is_upload) {
		synchronized (cmdd) {
			// The flag is bound as text and any value the caller passes is stored. A later
			// getNotUploadRecord call skips the row unless that value is 0.
			cmdd.execSql("update StepCollectInfo set is_upload=? where only_num=? ", new String[] {""+is_upload,only_num});
		}
	}
	
	public void update(StepCollectInfo item) {
		synchronized (cmdd) {
			// The DAO decides which row the item matches.
			cmdd.update(item);
		}
	}

	public List<StepCollectInfo> rowQuery(String sql,String[] args) {
		return cmdd.rawQuery(sql,args);
	}

}
