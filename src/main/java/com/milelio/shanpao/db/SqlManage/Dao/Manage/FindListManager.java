/*
 * Manages the Find_list table through a static DAO and a shared manager created by
 * shareManager(Context). Inserts and deletes lock on the DAO, while reads do not.
 */
package com.milelio.shanpao.db.SqlManage.Dao.Manage;

import android.content.Context;

import com.milelio.shanpao.db.SqlManage.Dao.FindListDao;
import com.milelio.shanpao.db.SqlManage.Dao.Impl.FindListDAOImpl;
import com.milelio.shanpao.ui.home.faxian.bean.ButtonList;

import java.util.ArrayList;
import java.util.List;

// 全局发现List管理类 -------------------------------------数据库操作
public class FindListManager {
	/**
	 * Static, so every manager instance uses this same DAO.
	 */
	private static FindListDao dao = null;
	public static FindListManager manager = null;

	public static FindListManager shareManager(Context context) {
		// Builds both the manager and the DAO again whenever either one is still null.
		if (manager == null || dao == null) {
			manager = new FindListManager();
			dao = new FindListDAOImpl(context);
		}
		return manager;
	}

//	 数据库中是否存在发现列表数据
	public boolean isExist() {
		synchronized (dao) {
			return dao.isExist("select * from  Find_list", null);
		}
	}

//	 插入某条发现列表数据
	public boolean insert(ButtonList item) {
		synchronized (dao) {
			// The DAO result becomes a boolean: anything above 0 counts as success, so 0 or a
			// negative value gives false.
			return dao.insert(item) > 0l;
		}
	}

	// 插入全部发现列表数据
	public void insertAll(List<ButtonList> lst) {
		synchronized (dao) {
			dao.insertAll(lst);
		}
	}

//	 获取全部发现列表数据
	public List<ButtonList> find() {
		List<ButtonList> lst = new ArrayList<ButtonList>();
		lst = dao.find();
		return lst;
	}

	/**
	 * 删除全部发现列表数据
	 */
	public void deleteAllLog() {
		synchronized (dao) {
			dao.execSql("delete from Find_list", null);
		}
	}
	
	public int getCount() {
		// Counts by loading every row into a list.
		return dao.find().size();
	}

	/**
	 * 删除某个群的发现列表数据
	 * 
	 * @param groudId
	 */
	public void deleteAllLogByGroudId(int groudId) {
		synchronized (dao) {
			// The int is bound as text, so 12 becomes "12".
			dao.execSql("delete from Find_list where cluster_id=?", new String[] { "" + groudId });
		}
	}

	public void deleteServers_id(int servers_id) {
		synchronized (dao) {
			// Matches servers_id against the id column.
			dao.execSql("delete from Find_list where id=?", new String[] { "" + servers_id });
		}
	}

//外部自定义 查询
	public List<ButtonList> rowQuery(String sql, String[] args) {
		return dao.rawQuery(sql, args);
	}

}
