/*
 * Gives the app one shared manager for Kilometer records, wrapping a single DAO for inserts, full
 * or filtered queries, existence and count checks, and SQL statements run through dao.execSql.
 * shareManage(Context) must be called first, because it alone creates the instance and sets its
 * DAO; the no-argument shareManage returns that same instance afterwards. Writes and the existence
 * check lock on the DAO, so those calls from different threads reach it one at a time, while the
 * find and count methods call it without the lock.
 */
package com.milelio.shanpao.SqlManage.Dao.Manage;

import android.content.Context;

import com.milelio.shanpao.SqlManage.Dao.Impl.KilometerDAOImpl;
import com.milelio.shanpao.SqlManage.Dao.KilometerDao;
import com.milelio.shanpao.db.SqlManage.Model.Kilometer;

import java.util.ArrayList;
import java.util.List;

public class KilometerDBManage {
	public 	static KilometerDBManage cmi;
	private KilometerDao dao=null;
		
	/**
	 * Builds the instance and its DAO only on the first call; later calls return it as is and
	 * their Context is not used.
	 */
	public static KilometerDBManage shareManage(Context context) {
		if(cmi==null){
			cmi=new KilometerDBManage();
			cmi.dao=new KilometerDAOImpl(context);
		}
		return cmi;
	}
	/**
	 * Returns null until shareManage(Context) has run once.
	 */
	public static KilometerDBManage shareManage() {
		return cmi;
	}
	
	
	
	//是否存在数据
	public boolean isExist(){
		synchronized(dao){
			// Hands the DAO a query over the whole Kilometer table with no bind arguments.
			boolean flag = dao.isExist("select * from  Kilometer",null);
			return flag;
		}
	}
	
	//插入单条数据
	public long insert(Kilometer item){
		synchronized (dao) {
			long insert = dao.insert(item);
			return insert;
		}
	}
	
	//查询全部
	public List<Kilometer> find(){
		List<Kilometer>tempList = new ArrayList<Kilometer>();
		tempList=dao.find();
		return tempList;
	}
	
	public List<Kilometer> find(String[] columns, String selection,String[] selectionArgs, String groupBy, 
            String having, String orderBy,
            String limit){
		List<Kilometer>tempList = new ArrayList<Kilometer>();
		tempList=dao.find(columns, selection,selectionArgs, groupBy,
		            having,  orderBy,
		            limit);
		return tempList;
	}
	
	//批量插入
	public void insertAll(List<Kilometer> items){
		synchronized (dao) {
			dao.insertAll(items);
		}
	}
	public int getCount(){
		// Loads every row and counts them in memory, so the cost grows with the table.
		List<Kilometer> allList=dao.find();
		return allList.size();
	}
	public void updateGroupIdRead(String cluster_id){
		synchronized (dao) {
			  	String sql="update ChatMessageItem set isnew = 0 where cluster_id=?";
			  	dao.execSql(sql, new String[]{cluster_id});
		}
	}
	public void deleteAllLogByGroudId(int groudId){
		synchronized (dao) {
			String sql="delete from ChatMessageItem where cluster_id=?";
			dao.execSql(sql, new String[]{groudId+""});
		}
	}
	public void updateStatusFromOnly_mun(String only_num){
		synchronized (dao) {
			String sql="update  CommitMotionRequest set status=1 where only_num=? ";
			dao.execSql(sql, new String[]{only_num+""});
		}
	}
	public void updateChatItemFromIsUp(int nowItemId){
		synchronized (dao) {
			String sql="update  ChatMessageItem set notok=0 where _id=? ";
			dao.execSql(sql, new String[]{nowItemId+""});
		}
	}
	public void updateChatItemFromKey(String msg_kk,long value ){
		synchronized (dao) {
			String sql="update  ChatMessageItem set notok=0,add_time=? where msg_key=? ";
			// Arguments follow the placeholder order: value as text for add_time, then msg_kk,
			// e.g. 1500 becomes "1500".
			dao.execSql(sql, new String[]{value+"",msg_kk});
		}
	}
	public void updateChatItemFromKey(String msg_kk,long value,int message_id){
		synchronized (dao) {
			String sql="update  ChatMessageItem set notok=0,time=?,message_id=? where msg_key=? ";
			dao.execSql(sql, new String[]{value+"",message_id+"",msg_kk});
		}
	}
}
