/*
 * Shared entry point for DonateItem storage: shareManage(Context) creates the instance and its DAO
 * once, and each method forwards to that DAO. Inserts and deletes lock on the DAO object, while
 * find, count and raw query calls do not.
 */
package com.milelio.shanpao.SqlManage.Dao.Manage;

import android.content.Context;

import com.milelio.shanpao.SqlManage.Dao.DonateItemDao;
import com.milelio.shanpao.SqlManage.Dao.Impl.DonateItemDaoImpl;
import com.milelio.shanpao.model.response.DonateItemBean;

import java.util.ArrayList;
import java.util.List;

public class DonateItemDBManage {

	public static DonateItemDBManage manage;
	/**
	 * Assigned only in shareManage(Context) and used as the write lock.
	 */
	private DonateItemDao dao;
	/**
	 * The first call fixes the Context; later calls return the same instance and ignore theirs.
	 */
	public static DonateItemDBManage shareManage(Context cx) {
		if (manage == null) {
			manage = new DonateItemDBManage();
			manage.dao = new DonateItemDaoImpl(cx);
		}
		return manage;
	}

	public boolean isExist(){
		synchronized (dao) {
			String sql="select * from  DonateItem";
			return	dao.isExist(sql, null);
		}
	}


	/**
	 * Turns the DAO's row result into a flag: true only above zero, so 0 or -1 both give false.
	 */
	public boolean  insert(DonateItemBean item) {
		synchronized (dao) {
			long temp= dao.insert(item);
			if(temp>0){
				return true;
			}else{
				return false;
			}
			
		}
	}

	public List<DonateItemBean> find(){
		List<DonateItemBean> tempList = new ArrayList<DonateItemBean>();
		tempList=dao.find();
		return	tempList;
	}

	/**
	 * Filters on donated_item_id with the int bound as text, e.g. 15 becomes "15".
	 */
	public List<DonateItemBean> find(int id){
		String filedSql="donated_item_id=?";  
		List<DonateItemBean> tempList =dao.find(null, filedSql, new String[]{id + "" }, null, null,null, null);
		return	tempList;
	}

	public List<DonateItemBean> find(String[] columns, String selection, String[] selectionArgs, String groupBy, String having,
			String orderBy, String limit){
		List<DonateItemBean> tempList = new ArrayList<DonateItemBean>();
		tempList=dao.find(columns, selection, selectionArgs, groupBy, having, orderBy, limit);
		return	tempList;
	}

	public void insertAll(List<DonateItemBean> list){
		synchronized (dao) {
			dao.insertAll(list);
		}
	}

	/**
	 * Removes every DonateItem row; there are no arguments to bind.
	 */
	public void deleteAllLog(){
		synchronized (dao) {
			String sql_del = "delete from DonateItem";
			dao.execSql(sql_del, null);
		}
	}


	/**
	 * Counts by loading all rows into a list.
	 */
	public int getCount(){
		return dao.find().size();
	}

	public void deleteAllLogByGroudId(int groudId) {
		synchronized (dao) {
			String sql_del = "delete from DonateItem where cluster_id=?";
			dao.execSql(sql_del, new String[] { groudId + "" });
		}
	}

	public  List<DonateItemBean> rowQuery(String sql, String[] arg) {
		List<DonateItemBean> list = dao.rawQuery(sql, arg);
		return list;
	}


}
