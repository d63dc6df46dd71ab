/*
 * Shared entry point for DonateRatio storage: shareManage(Context) builds one instance and its
 * DAO, and the methods pass queries, beans and SQL to that DAO. Insert and delete calls lock on
 * the DAO object; find, count and raw query calls do not.
 */
package com.milelio.shanpao.SqlManage.Dao.Manage;

import android.content.Context;

import com.milelio.shanpao.SqlManage.Dao.DonateRatioDao;
import com.milelio.shanpao.SqlManage.Dao.Impl.DonateRatioDaoImpl;
import com.milelio.shanpao.model.bean.DonateRatioBean;

import java.util.ArrayList;
import java.util.List;

public class DonateRatioDBManage {


	public static DonateRatioDBManage manage;
	/**
	 * Set only inside shareManage(Context), so that call must come first.
	 */
	private DonateRatioDao dao;

	/**
	 * Being static synchronized, two threads making the first call cannot each build an instance;
	 * the first Context stays with the DAO.
	 */
	public static synchronized DonateRatioDBManage shareManage(Context cx) {
		if (manage == null) {
			manage = new DonateRatioDBManage();
			manage.dao = new DonateRatioDaoImpl(cx);
		}
		return manage;
	}
	
	

	public boolean isExist(){
		synchronized (dao) {
			String sql="select * from  DonateRatio";
			return	dao.isExist(sql, null);
		}
	}
	
	
	


	/**
	 * Returns true only when the DAO's insert result is above zero; 0 or -1 give false.
	 */
	public boolean insert(DonateRatioBean item) {
		synchronized (dao) {
			long temp= dao.insert(item);
			if(temp>0){
				return true;
			}else{
				return false;
			}
		}
	}

	public List<DonateRatioBean> find(){
		List<DonateRatioBean> tempList = new ArrayList<DonateRatioBean>();
		tempList=dao.find();
		return	tempList;
	}
	
	public List<DonateRatioBean> find(String[] columns, String selection, String[] selectionArgs, String groupBy, String having,
			String orderBy, String limit){
		List<DonateRatioBean> tempList = new ArrayList<DonateRatioBean>();
		tempList=dao.find(columns, selection, selectionArgs, groupBy, having, orderBy, limit);
		return	tempList;
	}


	public void insertAll(List<DonateRatioBean> list){
		synchronized (dao) {
			dao.insertAll(list);
		}
	}


	/**
	 * Loads all rows and returns their number, so cost grows with the table.
	 */
	public int getCount(){
		return dao.find().size();
	}

	
	/**
	 * Deletes the whole DonateRatio table's rows with no bound arguments.
	 */
	public void deleteAllLog(){
		synchronized (dao) {
			String sql_del = "delete from DonateRatio";
			dao.execSql(sql_del, null);
		}
	}
	
	

	
	/**
	 * Deletes rows whose cluster_id equals groudId as text, e.g. 3 binds as "3".
	 */
	public void deleteAllLogByGroudId(int groudId) {
		synchronized (dao) {
			String sql_del = "delete from DonateRatio where cluster_id=?";
			dao.execSql(sql_del, new String[] { groudId + "" });
		}
	}
	
	public  List<DonateRatioBean> rowQuery(String sql, String[] arg) {
		List<DonateRatioBean> list = dao.rawQuery(sql, arg);
		return list;
	}



}
