/*
 * Holds one shared PublicDonateRatioDBManage whose dao serves the PublicDonateRatio table.
 * shareManage must run before any other method, as dao is assigned only there. Insert, insertAll,
 * both deletes and isExist lock on dao, while find, getCount and rowQuery go straight to it.
 */
package com.milelio.shanpao.db.SqlManage.Dao.Manage;

import android.content.Context;

import com.milelio.shanpao.db.SqlManage.Dao.Impl.PublicDonateDaoImpl;
import com.milelio.shanpao.db.SqlManage.Dao.PublicDonateRatioDao;
import com.milelio.shanpao.model.bean.PublicDonateRatioBean;

import java.util.ArrayList;
import java.util.List;

public class PublicDonateRatioDBManage {

	public static PublicDonateRatioDBManage manage;

	private PublicDonateRatioDao dao;

	/**
	 * The static lock means two threads making the first call at once still create only one
	 * instance. Later calls ignore their context.
	 */
	public static synchronized PublicDonateRatioDBManage shareManage(Context context) {

		if (manage == null) {
			manage = new PublicDonateRatioDBManage();
			manage.dao = new PublicDonateDaoImpl(context);
		}
		return manage;

	}

	public boolean isExist() {
		synchronized (dao) {
			return dao.isExist("select * from  PublicDonateRatio", null);
		}
	}

	public boolean insert(PublicDonateRatioBean item) {
		synchronized (dao) {
			// Converts the dao's insert result to a flag that is true only above zero.
			return (dao.insert(item) > 0) ? true : false;
		}
	}

	public List<PublicDonateRatioBean> find() {
		List<PublicDonateRatioBean> list = new ArrayList<PublicDonateRatioBean>();

		list = dao.find();

		return list;

	}

	public List<PublicDonateRatioBean> find(String[] columns, String selection, String[] selectionArgs, String groupBy, String having, String orderBy, String limit) {
		List<PublicDonateRatioBean> list = new ArrayList<PublicDonateRatioBean>();
		list = dao.find(columns, selection, selectionArgs, groupBy, having, orderBy, limit);
		return list;
	}

	public void insertAll(List<PublicDonateRatioBean> items) {
		synchronized (dao) {
			dao.insertAll(items);
		}
	}

	public int getCount() {
		// Loads every row through find just to take the list size.
		return dao.find().size();
	}

	public void deleteAllLog() {

		synchronized (dao) {
			dao.execSql("delete from PublicDonateRatio", null);
		}
	}

	public void deleteAllLogByGroudId(int groudId) {

		synchronized (dao) {
			// The int group id becomes the text bound to cluster_id, for example 8 becomes "8".
			dao.execSql("delete from PublicDonateRatio where cluster_id=?", new String[] { groudId + "" });
		}
	}

	public List<PublicDonateRatioBean> rowQuery(String sql, String[] selectionArgs) {
		List<PublicDonateRatioBean> list = dao.rawQuery(sql, selectionArgs);
		return list;
	}
}
