/*
 * Mirrors the Friend manager for the NewFriend table: one shared instance over a static
 * NewFriendDao, with inserts, listing, counting and deletes passed down to it. shareManager has to
 * be called before any other method, since dao stays null until then and the synchronized blocks
 * would throw NullPointerException on it. Only the writes and the existence check hold the dao's
 * lock.
 */
package com.milelio.shanpao.db.SqlManage.Dao.Manage;

import android.content.Context;

import com.milelio.shanpao.db.SqlManage.Dao.Impl.NewFriendDAOImpl;
import com.milelio.shanpao.db.SqlManage.Dao.NewFriendDao;
import com.milelio.shanpao.model.bean.NewFriendBean;

import java.util.ArrayList;
import java.util.List;

public class NewFriendManager {
	private static NewFriendDao dao = null;
	public static NewFriendManager manager = null; // 单例

	public static NewFriendManager shareManager(Context context) {
		if (manager == null || dao == null) {
			manager = new NewFriendManager();
			dao = new NewFriendDAOImpl(context);
		}
		return manager;
	}

	public NewFriendManager() {
	}

	public boolean isExist() {
		synchronized (dao) {
			return dao.isExist("select * from  NewFriend", null);
		}
	}

	/***
	 * 插入一条数据
	 * 
	 * @param item
	 * @return 是否插入成功
	 */
	public boolean insert(NewFriendBean item) {
		synchronized (dao) {
			long n = dao.insert(item);
			return n > 0;
		}
	}

	public List<NewFriendBean> find() {
		List<NewFriendBean> temp = new ArrayList<NewFriendBean>();
		temp = dao.find();
		return temp;
	}

	/**
	 * The int is turned into text for the selection argument, so 12 becomes "12"; the remaining
	 * nulls leave grouping, ordering and limit unset.
	 */
	public List<NewFriendBean> find(int cluster_id) {
		return dao.find(null, "friend_id=?",
				new String[] { cluster_id + "" }, null, null, null, null);
	}

	public List<NewFriendBean> find(String[] columns, String selection, String[] selection_value, String dead1, String dead2, String orderBy, String limin) {
		List<NewFriendBean> temp = new ArrayList<NewFriendBean>();
		temp = dao.find(columns, selection, selection_value, dead1, dead2, orderBy, limin);
		return temp;
	}

	public void insertAll(List<NewFriendBean> data) {
		synchronized (dao) {
			dao.insertAll(data);
		}
	}

	public void deleteAllLog() {
		synchronized (dao) {
			dao.execSql("delete from NewFriend", null);
		}
	}

	/**
	 * Loads every row through find() and returns the list size, so an empty table gives 0.
	 */
	public int getCount() {
		return dao.find().size();
	}

	public void deleteAllLogByGroudId(int cluster_id) {
		synchronized (dao) {
			dao.execSql("delete from NewFriend where cluster_id=?",
					new String[] { cluster_id + "" });
		}
	}

	public void deleteServers_id(int servers_id) {
		synchronized (dao) {
			dao.execSql("delete from NewFriend where friend_servers_id=?",
					new String[] { servers_id + "" });
		}
	}


    public List<NewFriendBean> rowQuery(String sql, String[] params) {
        return dao.rawQuery(sql, params);
    }
}
