/*
 * Keeps a single lazily created ExchangeRatioDBManage that forwards calls for the ExchangeRatio
 * table to its dao. Because dao is assigned inside shareManage, that method must run first. Writes
 * and the existence check hold the dao lock, while lookups and getCount run unlocked.
 */
package com.milelio.shanpao.db.SqlManage.Dao.Manage;

import android.content.Context;

import com.milelio.shanpao.db.SqlManage.Dao.ExchangeRatioDao;
import com.milelio.shanpao.db.SqlManage.Dao.Impl.ExchangeRatioDaoImpl;
import com.milelio.shanpao.model.bean.ExchangeRatioBean;

import java.util.ArrayList;
import java.util.List;

public class ExchangeRatioDBManage {

	public static ExchangeRatioDBManage manage;

	private ExchangeRatioDao dao;

	/**
	 * The instance is created on the first call with that call's context; every later call returns
	 * it unchanged.
	 */
	public static ExchangeRatioDBManage shareManage(Context context) {

		if (manage == null) {
			manage = new ExchangeRatioDBManage();
			manage.dao = new ExchangeRatioDaoImpl(context);
		}
		return manage;

	}

	public boolean isExist() {
		synchronized (dao) {
			return dao.isExist("select * from  ExchangeRatio", null);
		}
	}

	public boolean insert(ExchangeRatioBean item) {
		synchronized (dao) {
			// True only when the dao's insert returns a positive value.
			return (dao.insert(item) > 0) ? true : false;
		}
	}

	public List<ExchangeRatioBean> find() {
		List<ExchangeRatioBean> list = new ArrayList<ExchangeRatioBean>();
		// The ArrayList made above is discarded and replaced by the dao's list.
		list = dao.find();
		return list;
	}

	public List<ExchangeRatioBean> find(String[] columns, String selection, String[] selectionArgs, String groupBy, String having, String orderBy, String limit) {
		List<ExchangeRatioBean> list = new ArrayList<ExchangeRatioBean>();
		list = dao.find(columns, selection, selectionArgs, groupBy, having, orderBy, limit);
		return list;
	}

	public void insertAll(List<ExchangeRatioBean> items) {
		synchronized (dao) {
			dao.insertAll(items);
		}
	}

	public int getCount() {
		// Counts rows by fetching all of them through find and taking the size.
		return dao.find().size();
	}

	public void deleteAllLog() {

		synchronized (dao) {
			dao.execSql("delete from ExchangeRatio", null);
		}
	}

	public void deleteAllLogByGroudId(int groudId) {

		synchronized (dao) {
			// The id is bound as a string for cluster_id, so 5 becomes "5".
			dao.execSql("delete from ExchangeRatio where cluster_id=?", new String[] { groudId + "" });
		}
	}

	public List<ExchangeRatioBean> rowQuery(String sql, String[] selectionArgs) {
		List<ExchangeRatioBean> list = dao.rawQuery(sql, selectionArgs);
		return list;
	}
}
