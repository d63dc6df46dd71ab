/*
 * Wraps a DonateRatioDao in a lazily created shared instance for the DonateRatio table. The dao is
 * set only inside shareManage, so that call must come before any other. Insert, bulk insert,
 * deletes and isExist lock on dao, while the find methods, getCount and rowQuery do not.
 */
package com.milelio.shanpao.db.SqlManage.Dao.Manage;

import android.content.Context;

import com.milelio.shanpao.db.SqlManage.Dao.DonateRatioDao;
import com.milelio.shanpao.db.SqlManage.Dao.Impl.DonateRatioDaoImpl;
import com.milelio.shanpao.model.bean.DonateRatioBean;

import java.util.ArrayList;
import java.util.List;

public class DonateRatioDBManage {

	public static DonateRatioDBManage manage;

	private DonateRatioDao dao;

	/**
	 * The first caller's context builds the dao; later calls ignore their argument and return the
	 * same instance.
	 */
	public static DonateRatioDBManage shareManage(Context context) {

		if (manage == null) {
			manage = new DonateRatioDBManage();
			manage.dao = new DonateRatioDaoImpl(context);
		}
		return manage;

	}

	public boolean isExist() {
		synchronized (dao) {
			return dao.isExist("select * from  DonateRatio", null);
		}
	}

	public boolean insert(DonateRatioBean item) {
		synchronized (dao) {
			// A dao insert result above zero gives true, and anything else gives false.
			return (dao.insert(item) > 0) ? true : false;
		}
	}

	public List<DonateRatioBean> find() {
		List<DonateRatioBean> list = new ArrayList<DonateRatioBean>();

		list = dao.find();

		return list;

	}

	public List<DonateRatioBean> find(String[] columns, String selection, String[] selectionArgs, String groupBy, String having, String orderBy, String limit) {
		List<DonateRatioBean> list = new ArrayList<DonateRatioBean>();
		list = dao.find(columns, selection, selectionArgs, groupBy, having, orderBy, limit);
		return list;
	}

	public void insertAll(List<DonateRatioBean> items) {
		synchronized (dao) {
			dao.insertAll(items);
		}
	}

	public int getCount() {
		// Reads the whole table through find, so the cost grows with the row count.
		return dao.find().size();
	}

	public void deleteAllLog() {

		synchronized (dao) {
			dao.execSql("delete from DonateRatio", null);
		}
	}

	public void deleteAllLogByGroudId(int groudId) {

		synchronized (dao) {
			// Only rows whose cluster_id equals the given id, bound as text, are removed.
			dao.execSql("delete from DonateRatio where cluster_id=?", new String[] { groudId + "" });
		}
	}

	public List<DonateRatioBean> rowQuery(String sql, String[] selectionArgs) {
		List<DonateRatioBean> list = dao.rawQuery(sql, selectionArgs);
		return list;
	}
}
