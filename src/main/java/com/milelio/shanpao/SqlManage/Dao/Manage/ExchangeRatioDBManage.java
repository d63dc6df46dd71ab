/*
 * Shared entry point for ExchangeRatio storage: shareManage(Context) builds one instance and its
 * DAO, and each method forwards to that DAO. Writes lock on the DAO object so they run one at a
 * time through this manager; reads take no lock.
 */
package com.milelio.shanpao.SqlManage.Dao.Manage;

import android.content.Context;

import com.milelio.shanpao.SqlManage.Dao.ExchangeRatioDao;
import com.milelio.shanpao.SqlManage.Dao.Impl.ExchangeRatioDaoImpl;
import com.milelio.shanpao.model.bean.ExchangeRatioBean;

import java.util.ArrayList;
import java.util.List;

public class ExchangeRatioDBManage {

	public static ExchangeRatioDBManage manage;
	/**
	 * Only shareManage(Context) assigns this, and writes use it as their lock.
	 */
	private ExchangeRatioDao dao;
	/**
	 * static synchronized keeps concurrent first calls from creating two instances; later Contexts
	 * are ignored.
	 */
	public static synchronized ExchangeRatioDBManage shareManage(Context cx) {
		if (manage == null) {
			manage = new ExchangeRatioDBManage();
			manage.dao = new ExchangeRatioDaoImpl(cx);
		}
		return manage;
	}
	

	public boolean isExist(){
		synchronized (dao) {
			String sql="select * from  ExchangeRatio";
			return	dao.isExist(sql, null);
		}
	}
	
	
	


	/**
	 * Maps the DAO's insert result to a flag, true only when it is above zero.
	 */
	public boolean insert(ExchangeRatioBean item) {
		synchronized (dao) {
			long temp= dao.insert(item);
			if(temp>0){
				return true;
			}else{
				return false;
			}
			
		}
	}

	public List<ExchangeRatioBean> find(){
		List<ExchangeRatioBean> tempList = new ArrayList<ExchangeRatioBean>();
		tempList=dao.find();
		return	tempList;
	}
	
	public List<ExchangeRatioBean> find(String[] columns, String selection, String[] selectionArgs, String groupBy, String having,
			String orderBy, String limit){
		List<ExchangeRatioBean> tempList = new ArrayList<ExchangeRatioBean>();
		tempList=dao.find(columns, selection, selectionArgs, groupBy, having, orderBy, limit);
		return	tempList;
	}


	public void insertAll(List<ExchangeRatioBean> list){
		synchronized (dao) {
			dao.insertAll(list);
		}
	}


	/**
	 * Loads every row and counts the list, so cost grows with the table.
	 */
	public int getCount(){
		return dao.find().size();
	}

	
	public void deleteAllLog(){
		synchronized (dao) {
			String sql_del = "delete from ExchangeRatio";
			dao.execSql(sql_del, null);
		}
	}
	
	

	/**
	 * The int groudId is bound as text, e.g. 8 becomes "8", to match cluster_id.
	 */
	public void deleteAllLogByGroudId(int groudId) {
		synchronized (dao) {
			String sql_del = "delete from ExchangeRatio where cluster_id=?";
			dao.execSql(sql_del, new String[] { groudId + "" });
		}
	}
	
	/**
	 * Passes the caller's SQL and arguments unchanged to the DAO's rawQuery.
	 */
	public  List<ExchangeRatioBean> rowQuery(String sql, String[] arg) {
		List<ExchangeRatioBean> list = dao.rawQuery(sql, arg);
		return list;
	}


}
