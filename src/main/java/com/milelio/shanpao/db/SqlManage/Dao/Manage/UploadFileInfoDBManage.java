/*
 * Wraps the UploadFileInfo DAO behind one shared instance created by shareManage(Context), and its
 * writes lock on the DAO. update_back_img_src runs an update on the UserInfo table through this
 * same DAO.
 */
package com.milelio.shanpao.db.SqlManage.Dao.Manage;

import android.content.Context;

import com.milelio.shanpao.db.SqlManage.Dao.Impl.UploadFileInfoDAOImpl;
import com.milelio.shanpao.db.SqlManage.Dao.UploadFileInfoDao;
import com.milelio.shanpao.db.SqlManage.Model.UploadFileInfo;

import java.util.ArrayList;
import java.util.List;

public class UploadFileInfoDBManage {
	private UploadFileInfoDao cmdd = null;
	/**
	 * Null until shareManage(Context) has run once.
	 */
	public static UploadFileInfoDBManage cmi = null;

	public static UploadFileInfoDBManage shareManage(Context context) {
		if (cmi == null) {
			cmi = new UploadFileInfoDBManage();
			cmi.cmdd = new UploadFileInfoDAOImpl(context);
		}
		return cmi;
	}
	
	public static UploadFileInfoDBManage shareManage() {
		return cmi;
	}

	public boolean insert(UploadFileInfo item) {
		synchronized (cmdd) {
			// True only when the DAO returns a value above 0.
			return cmdd.insert(item) > 0l;
		}
	}

	public List<UploadFileInfo> find() {
		List<UploadFileInfo> lst = new ArrayList<UploadFileInfo>();
		lst = cmdd.find();
		return lst;
	}
	
	public List<UploadFileInfo> find(String[] columns, String selection, String[] selectionArgs, String groupBy, String having,
            String orderBy, String limit) {
		List<UploadFileInfo> lst = new ArrayList<UploadFileInfo>();
		lst = cmdd.find(columns, selection, selectionArgs, groupBy, having, orderBy, limit);
		return lst;
	}

	public void insertAll(List<UploadFileInfo> lst) {
		synchronized (cmdd) {
			cmdd.insertAll(lst);
		}
	}

	public int getCount() {
		// Counts by loading every row.
		return cmdd.find().size();
	}

	public void deleteAllLog() {
		synchronized (cmdd) {
			// Empties the whole UploadFileInfo table.
			cmdd.execSql("delete from UploadFileInfo", null);
		}
	}

	/**
	 * 更新用户背景图片地址
	 * @param back_img_src
	 * @param user_id
	 */
	public void update_back_img_src(String back_img_src,int user_id){
		synchronized (cmdd) {
			// Sets back_img_src on every UserInfo row with this user_id. The id is bound as its
			// decimal text.
			cmdd.execSql("update UserInfo set back_img_src=? where user_id=? ", new String[] {back_img_src,String.valueOf(user_id)});
		}
	}
	
	public void update(UploadFileInfo item) {
		synchronized (cmdd) {
			// The DAO decides which row the item matches.
			cmdd.update(item);
		}
	}

	public List<UploadFileInfo> rowQuery(String sql, String[] args) {
		return cmdd.rawQuery(sql, args);
	}

}
