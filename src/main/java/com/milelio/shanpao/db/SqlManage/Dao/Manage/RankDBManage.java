/*
 * Gives per-user, per-item access to Rank rows through a RankDao owned by each RankDBManage.
 * Lookups filter on user_id and item_id, and the write methods hold that instance's dao lock.
 */
package com.milelio.shanpao.db.SqlManage.Dao.Manage;

import android.content.Context;

import com.milelio.shanpao.db.SqlManage.Dao.Impl.RankDAOImpl;
import com.milelio.shanpao.db.SqlManage.Dao.RankDao;
import com.milelio.shanpao.db.SqlManage.Model.Rank;

import java.util.List;

public class RankDBManage {
	private RankDao dao;

	/**
	 * Each instance gets its own dao and DBHelper, so the locks below only order calls made
	 * through the same RankDBManage.
	 */
	public RankDBManage(Context context) {
		dao = new RankDAOImpl(context);
	}

	public List<Rank> find(int user_id, int item_id) {
		// Both ids are bound as strings in order, user_id first and then item_id; null columns and
		// clauses leave those parts of the query unset.
		List<Rank> tempList = dao.find(null, "user_id=? and item_id=?", new String[] { String.valueOf(user_id), String.valueOf(item_id) }, null, null, null, null);
		return tempList;
	}

	public boolean insert(Rank item) {
		synchronized (dao) {
			return (dao.insert(item) > 0) ? true : false;
		}
	}

	public void update(Rank item) {
		synchronized (dao) {
			// Both keys go to update2 as strings, user id first and item id second.
			dao.update2(item, String.valueOf(item.getUser_id()), String.valueOf(item.getItem_id()));

		}

	}

	public boolean delete(int user_id, int item_id) {
		final String DELETE_DATA = "delete from friendlist where user_id=? and item_id=?";
		// the outcome of the delete is not checked, so this always returns false
		long ll = 0;
		synchronized (dao) {
			dao.execSql(DELETE_DATA, new String[] { String.valueOf(user_id), String.valueOf(item_id) });
			return (ll > 0) ? true : false;
		}

	}
}
