/*
 * Wraps a DonateItemDao in a lazily created shared instance and offers table-level helpers over
 * DonateItem. Any other method needs shareManage to have run first, because dao is set only there.
 * Writes and the existence check lock on dao, while reads and counts call it without locking.
 */
package com.milelio.shanpao.db.SqlManage.Dao.Manage;

import android.content.Context;

import com.milelio.shanpao.db.SqlManage.Dao.DonateItemDao;
import com.milelio.shanpao.db.SqlManage.Dao.Impl.DonateItemDaoImpl;
import com.milelio.shanpao.model.response.DonateItemBean;

import java.util.ArrayList;
import java.util.List;

public class DonateItemDBManage {

	public static DonateItemDBManage manage;

	private DonateItemDao dao;

	/**
	 * Only the first call creates the instance and uses its context; later calls return that
	 * instance and ignore the argument.
	 */
	public static DonateItemDBManage shareManage(Context context) {

		if (manage == null) {
			manage = new DonateItemDBManage();
			manage.dao = new DonateItemDaoImpl(context);
		}
		return manage;

	}

	public boolean isExist() {
		synchronized (dao) {
			return dao.isExist("select * from  DonateItem", null);
		}
	}

	public boolean insert(DonateItemBean item) {
		synchronized (dao) {
			// Success means the dao's insert result is above zero, so a 0 or negative result gives
			// false.
			return (dao.insert(item) > 0) ? true : false;
		}
	}

	public List<DonateItemBean> find() {
		List<DonateItemBean> list = new ArrayList<DonateItemBean>();

		list = dao.find();

		return list;

	}

	public List<DonateItemBean> find(int id) {
		// The int id is turned into the bound string for donated_item_id, so 12 becomes "12".
		List<DonateItemBean> tempList = dao.find(null, "donated_item_id=?", new String[] { id + "" }, null, null, null, null);
		return tempList;
	}

	public List<DonateItemBean> find(String[] columns, String selection, String[] selectionArgs, String groupBy, String having, String orderBy, String limit) {
		List<DonateItemBean> list = new ArrayList<DonateItemBean>();
		list = dao.find(columns, selection, selectionArgs, groupBy, having, orderBy, limit);
		return list;
	}

	public void insertAll(List<DonateItemBean> items) {
		synchronized (dao) {
			dao.insertAll(items);
		}
	}

	public void deleteAllLog() {

		synchronized (dao) {
			dao.execSql("delete from DonateItem", null);
		}
	}

	public int getCount() {
		// Counts by loading every row through find and taking the list size.
		return dao.find().size();
	}

	public void deleteAllLogByGroudId(int groudId) {

		synchronized (dao) {
			// The group id is bound as a string against cluster_id, so 3 becomes "3".
			dao.execSql("delete from DonateItem where cluster_id=?", new String[] { groudId + "" });
		}
	}

	public List<DonateItemBean> rowQuery(String sql, String[] selectionArgs) {
		List<DonateItemBean> list = dao.rawQuery(sql, selectionArgs);
		return list;
	}

};
