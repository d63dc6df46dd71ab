/*
 * Reads and writes IMGroup rows through a DAO that each instance owns, created with new rather
 * than shared. The no-argument constructor leaves the DAO null, so only instances built with a
 * Context can run queries or writes.
 */
package com.milelio.shanpao.db.SqlManage.Dao.Manage;

import android.content.Context;

import com.milelio.shanpao.db.SqlManage.Dao.GroupDao;
import com.milelio.shanpao.db.SqlManage.Dao.Impl.GroupDAOImpl;
import com.milelio.shanpao.model.bean.IMGroup;

import java.util.ArrayList;
import java.util.List;

public class GroupDBManage {
	private GroupDao dao = null;

	public GroupDBManage() {
		
	}
	
	public GroupDBManage(Context con) {
		dao = new GroupDAOImpl(con);
	}
	
	/**
	 * 查询所有组IDs
	 * @return
	 */
	public List<IMGroup> find() {
		List<IMGroup> lst = new ArrayList<IMGroup>();
		lst = dao.find();
		return lst;
	}
	
	public List<IMGroup> find(String user_id , int item_id) {
		// group_id is compared with user_id, and im_group_id with item_id, which is bound as its
		// decimal text.
		List<IMGroup> lst = dao.find(null, "group_id=? and im_group_id=?",
				new String[] { user_id,String.valueOf(item_id) }, null,null, null, null);
		return lst;
	}
	

	
	public List<IMGroup> find(String user_id) {
		List<IMGroup> lst = dao.find(null, "group_id=? ",
				new String[] { user_id }, null,null, null, null);
		return lst;
	}
	
	
	
	
	public boolean insert(IMGroup item) {
		synchronized (dao) {
			return dao.insert(item) > 0l;
		}
	}

	
	public void update(IMGroup item) {
		synchronized (dao) {
			// Passes the item's group_id and im_group_id as strings, the same column pair that
			// find(String, int) filters on.
			dao.update2(item, String.valueOf(item.getGroup_id()),String.valueOf(item.getIm_group_id()));
		}
	}
	
	/**
	 * Deletes from the friendlist table, matching on both user_id and item_id.
	 */
	private final String DELETE_DATA = "delete from friendlist where user_id=? and item_id=?";
	public boolean delete(int user_id, int item_id) {
		long a = 0L;
		synchronized (dao) {
			dao.execSql(DELETE_DATA, new String[] { String.valueOf(user_id),String.valueOf(item_id) });
			return a > 0;
		}
	}



	
	
	
	
}
