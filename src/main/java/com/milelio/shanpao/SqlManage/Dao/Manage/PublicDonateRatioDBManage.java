/*
 * Manages PublicDonateRatioBean rows through one shared DAO: inserting, listing, counting,
 * deleting and running raw SQL queries. shareManage is synchronized, so two threads making the
 * first call together still get one instance and one DAO. The write methods and the existence
 * check also lock on the DAO, while find, getCount and rowQuery call it without that lock.
 */
package com.milelio.shanpao.SqlManage.Dao.Manage;

import android.content.Context;

import com.milelio.shanpao.SqlManage.Dao.Impl.PublicDonateDaoImpl;
import com.milelio.shanpao.SqlManage.Dao.PublicDonateRatioDao;
import com.milelio.shanpao.model.bean.PublicDonateRatioBean;

import java.util.ArrayList;
import java.util.List;

public class PublicDonateRatioDBManage {
	public 	static PublicDonateRatioDBManage manage;
	private PublicDonateRatioDao dao;
		
	public static synchronized PublicDonateRatioDBManage shareManage(Context context) {
		if(manage==null){
			manage=new PublicDonateRatioDBManage();
			manage.dao=new PublicDonateDaoImpl(context);
		}
		return manage;
	}
	
	//是否存在数据
	public boolean isExist(){
		synchronized(dao){
			boolean flag = dao.isExist("select * from  PublicDonateRatio",null);
			return flag;
		}
	}
	
	//插入单条数据
	public boolean insert(PublicDonateRatioBean item){
		synchronized (dao) {
			long insert = dao.insert(item);
			// A positive result from dao.insert becomes true; zero or a negative value becomes
			// false.
			return insert > 0;
		}
	}
	
	//查询全部
	public List<PublicDonateRatioBean> find(){
		List<PublicDonateRatioBean>tempList = new ArrayList<PublicDonateRatioBean>();
		tempList=dao.find();
		return tempList;
	}
	
	public List<PublicDonateRatioBean> find(String[] columns, String selection,String[] selectionArgs, String groupBy, 
            String having, String orderBy,
            String limit){
		List<PublicDonateRatioBean>tempList = new ArrayList<PublicDonateRatioBean>();
		tempList=dao.find(columns, selection,selectionArgs, groupBy,having,  orderBy,limit);
		return tempList;
	}
	
	//批量插入
	public void insertAll(List<PublicDonateRatioBean> items){
		synchronized (dao) {
			dao.insertAll(items);
		}
	}
	public int getCount(){
		List<PublicDonateRatioBean> allList=dao.find();
		return allList.size();
	}
	
	public void deleteAllLog(){
		synchronized (dao) {
			String sql="delete from PublicDonateRatio";
			// With no where clause every PublicDonateRatio row is deleted; null is passed since
			// the statement has no placeholders.
			dao.execSql(sql, null);
		}
	}
	
	public void deleteAllLogByGroudId(int groudId){
		synchronized (dao) {
			String sql="delete from PublicDonateRatio where cluster_id=?";
			dao.execSql(sql, new String[]{groudId+""});
		}
	}
	public List<PublicDonateRatioBean> rowQuery(String sql,String[] args){
		// sql and args go to dao.rawQuery unchanged, so args must supply one value per ? in sql.
		List<PublicDonateRatioBean> find = dao.rawQuery(sql, args);
		return find;
	}
	
}
