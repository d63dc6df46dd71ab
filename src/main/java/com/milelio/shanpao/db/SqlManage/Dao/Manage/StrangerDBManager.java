/*
 * Wraps a StrangerDao to read and write Stranger rows, selecting them either by person_user_id or
 * by group_id together with im_group_id. insert first counts the existing rows for the same
 * person_user_id, then deletes, updates or inserts. update and delete run fixed SQL through the
 * dao's execSql, and every write step locks on the dao instance.
 */
package com.milelio.shanpao.db.SqlManage.Dao.Manage;

import android.content.Context;

import com.milelio.shanpao.db.SqlManage.Dao.Impl.StrangerDAOImpl;
import com.milelio.shanpao.db.SqlManage.Dao.StrangerDao;
import com.milelio.shanpao.model.bean.Stranger;

import java.util.ArrayList;
import java.util.List;

public class StrangerDBManager {
	private StrangerDao dao = null;

	public StrangerDBManager() {

	}

	/**
	 * Queries need this constructor, because the no-argument one leaves dao null.
	 */
	public StrangerDBManager(Context context) {
		dao = new StrangerDAOImpl(context);
	}

	public List<Stranger> find(String group_id, int im_group_id) {
		List<Stranger> tempList = dao
				.find(null, "group_id=? and im_group_id=?", new String[] { group_id, String.valueOf(im_group_id) }, null, null,
						null, null);
		return tempList;
	}

	public List<Stranger> find() {
		List<Stranger> list = new ArrayList<Stranger>();
		list = dao.find();
		return list;
	}

	public List<Stranger> find(String person_user_id) {
		List<Stranger> tempList = dao.find(null, "person_user_id=? ", new String[] { person_user_id }, null, null, null,
				null);
		return tempList;
	}

	/**
	 * The path depends on how many rows share item.person_user_id. With two or more, all of them
	 * are deleted and a fresh row is inserted. With exactly one, that row is updated and false is
	 * returned, since rowId stays 0. With none, or a null list, the item is inserted and the
	 * result is whether the dao returned a positive row id.
	 */
	public boolean insert(Stranger item) {
		List<Stranger> tempList = find(String.valueOf(item.person_user_id));
		boolean isDel = tempList == null ? false : tempList.size() > 1;
		boolean isUpdate = tempList == null ? false : tempList.size() == 1;
		long rowId = 0;
		synchronized (dao) {
			if (isDel) {
				delete(item.person_user_id);
			}
			if (isUpdate) {
				update(item);
			} else {
				rowId = dao.insert(item);
			}
			return rowId > 0;
		}
	}

	/**
	 * Only nick_name and avatar_src change, and the bind order must match the array built in
	 * update.
	 */
	private final String UPDATE_DATA = "update Stranger  set " +
			"nick_name" + "=? , "
			+ "avatar_src" + "=? where person_user_id=?";

	public void update(Stranger item) {
		synchronized (dao) {
			dao.execSql(UPDATE_DATA, new String[] {
					item.nick_name, item.avatar_src,
					String.valueOf(item.person_user_id) });
		}
	}

	private final String DELETE_DATA = "delete from Stranger where person_user_id=?";

	public boolean delete(int user_id) {
		synchronized (dao) {
			dao.execSql(DELETE_DATA, new String[] { String.valueOf(user_id) });
			long rowId = 0;
			return rowId > 0;
		}
	}
}
