/*
 * Shared entry point for stored CommitMotionRequest records: shareManage(Context) builds one
 * instance and its DAO, and each instance method forwards SQL, objects or query parts to that DAO.
 * Writes lock on the DAO object so they run one at a time through this manager, while find and raw
 * query calls take no lock. shareManage(Context) must run before anything else, as it alone sets
 * dao.
 */
package com.milelio.shanpao.SqlManage.Dao.Manage;

import android.content.Context;

import com.milelio.shanpao.SqlManage.Dao.CommitMotionRequestDao;
import com.milelio.shanpao.SqlManage.Dao.Impl.CommitMotionRequestDAOImpl;
import com.milelio.shanpao.model.request.CommitMotionRequest;

import java.util.ArrayList;
import java.util.List;

public class CommitMotionRequestDBManage {

	/**
	 * Set only inside shareManage(Context); also serves as the lock for every write method.
	 */
	private CommitMotionRequestDao dao = null;
	public static CommitMotionRequestDBManage cmi;

	/**
	 * Only the first call creates the instance; later calls return it and their Context goes
	 * unused.
	 */
	public static CommitMotionRequestDBManage shareManage(Context cx) {
		if (cmi == null) {
			cmi = new CommitMotionRequestDBManage();
			cmi.dao = new CommitMotionRequestDAOImpl(cx);
		}
		return cmi;
	}
	
	/**
	 * Returns null until shareManage(Context) has run once.
	 */
	public static CommitMotionRequestDBManage shareManage() {
		return cmi;
	}
	
	
	
	public boolean isExist(){
		synchronized (dao) {
			String sql="select * from  CommitMotionRequest";
			return	dao.isExist(sql, null);
		}
	}
	

	public long insert(CommitMotionRequest item) {
		synchronized (dao) {
			return dao.insert(item);
		}
	}
	
	public List<CommitMotionRequest> find(){
		List<CommitMotionRequest> tempList = new ArrayList<CommitMotionRequest>();
		tempList=dao.find();
		return	tempList;
	}
	
	public List<CommitMotionRequest> find(String[] columns, String selection, String[] selectionArgs, String groupBy, String having,
			String orderBy, String limit){
		List<CommitMotionRequest> tempList = new ArrayList<CommitMotionRequest>();
		tempList=dao.find(columns, selection, selectionArgs, groupBy, having, orderBy, limit);
		return	tempList;
	}

	public void insertAll(List<CommitMotionRequest> list){
		synchronized (dao) {
			dao.insertAll(list);
		}
	}
    

	/**
	 * Loads every row through dao.find() and returns the list size, so the cost grows with the
	 * table.
	 */
	public int getCount(){
		return dao.find().size();
	}

	public void updateGroupIdRead(String cluster_id){
		synchronized (dao) {
			String sql = "update ChatMessageItem set isnew = 0 where cluster_id=?";
			dao.execSql(sql, new String[] { cluster_id });
		}
	}

	public void deleteAllLogByGroudId(int groudId) {
		synchronized (dao) {
			String sql_del = "delete from ChatMessageItem where cluster_id=?";
			dao.execSql(sql_del, new String[] { groudId + "" });
			
		}

	}
	
	/**
	 * Sets status to 1 on rows with a matching only_num; a null only_num is bound as the text
	 * "null" by the string concatenation.
	 */
	public void updateStatusFromOnly_mun(String only_num){
		synchronized (dao) {
			String sql_update = "update  CommitMotionRequest set status=1 where only_num=? ";
			dao.execSql(sql_update, new String[] { only_num + "" });
		}
	}
	
	public void updateChatItemFromIsUp(int nowItemId){
		synchronized (dao) {
			String sql_update = "update  ChatMessageItem set notok=0 where _id=? ";
			dao.execSql(sql_update, new String[] { nowItemId + "" });
		}
	}
    
	/**
	 * The argument array order, time first and key second, must match the order of the two ?
	 * placeholders.
	 */
	public void updateChatItemFromKey(String msg_kk,long  nowItemId){
		synchronized (dao) {
			String sql_update = "update  ChatMessageItem set notok=0,add_time=? where msg_key=? ";
			dao.execSql(sql_update, new String[] { nowItemId + "" ,msg_kk });
		}
	}
	
	public void updateChatItemFromKey(String msg_kk,long  nowItemId,int message_id){
		synchronized (dao) {
			String sql_update = "update  ChatMessageItem set notok=0,time=?,message_id=? where msg_key=? ";
			dao.execSql(sql_update, new String[] { nowItemId + "" ,message_id+"",msg_kk });
		}
	}
	
	
    
	/**
	 * Requests at most one row (limit "1") with a matching message_id and returns true if any came
	 * back; for example 7 is bound as "7".
	 */
	public boolean findHasMessageId(int message_id){
		boolean bo=false;
		List<CommitMotionRequest> tempList = new ArrayList<CommitMotionRequest>();
		String filedSql=" message_id=? ";
		tempList=dao.find(null, filedSql, new String[]{message_id+""}, null, null, null, "1");
		if(tempList.size()>0){
			bo=true;
		}
		return bo;
	}


	/**
	 * Hands the caller's SQL and arguments unchanged to the DAO's rawQuery and returns its list.
	 */
	public  List<CommitMotionRequest> rowQuery(String sql, String[] arg) {
		List<CommitMotionRequest> list = dao.rawQuery(sql, arg);
		return list;
	}
	
	
}
