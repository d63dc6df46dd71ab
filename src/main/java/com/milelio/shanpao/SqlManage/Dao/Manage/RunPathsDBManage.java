/*
 * Manages RunPaths rows through one shared DAO, offering an existence check, inserts, full and
 * filtered queries, a count, message_id lookups, raw queries and ChatMessageItem statements run
 * via dao.execSql. shareManage(Context) creates the instance and DAO on its first call; the
 * no-argument shareManage only returns what that call stored, or null before it. Writes and the
 * existence check lock on the DAO, the read methods do not.
 */
package com.milelio.shanpao.SqlManage.Dao.Manage;

import android.content.Context;

import com.milelio.shanpao.SqlManage.Dao.Impl.RunPathsDAOImpl;
import com.milelio.shanpao.SqlManage.Dao.RunPathsDao;
import com.milelio.shanpao.db.SqlManage.Model.RunPaths;

import java.util.ArrayList;
import java.util.List;

public class RunPathsDBManage {
	public 	static RunPathsDBManage cmi;
	private RunPathsDao dao=null;
		
	public static RunPathsDBManage shareManage(Context context) {
		if(cmi==null){
			cmi=new RunPathsDBManage();
			cmi.dao=new RunPathsDAOImpl(context);
		}
		return cmi;
	}
	public static RunPathsDBManage shareManage() {
		return cmi;
	}
	
	//是否存在数据
	public boolean isExist(){
		synchronized(dao){
			// Requests at most one row (limit "1", every other query part null), so only one row
			// is read however large the table is; true when that row exists.
			boolean flag = dao.find(null, null, null, null, null, null, "1").size() > 0;
			return flag;
		}
	}
	
	//插入单条数据
	public boolean insert(RunPaths item){
		synchronized (dao) {
			long insert = dao.insert(item);
			// Maps a positive dao.insert result to true and zero or a negative one to false.
			return insert > 0;
		}
	}
	
	//查询全部
	public List<RunPaths> find(){
		List<RunPaths>tempList = new ArrayList<RunPaths>();
		tempList=dao.find();
		return tempList;
	}
	
	public List<RunPaths> find(String[] columns, String selection,String[] selectionArgs, String groupBy, 
            String having, String orderBy,
            String limit){
		List<RunPaths>tempList = new ArrayList<RunPaths>();
		tempList=dao.find(columns, selection,selectionArgs, groupBy,
		            having,  orderBy,
		            limit);
		return tempList;
	}
	
	//批量插入
	public void insertAll(List<RunPaths> items){
		synchronized (dao) {
			dao.insertAll(items);
		}
	}
	public int getCount(){
		// Counts by loading the whole table into a list.
		List<RunPaths> allList=dao.find();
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
	public void updateChatItemFromIsUp(int nowItemId){
		synchronized (dao) {
			String sql="update  ChatMessageItem set notok=0 where _id=? ";
			dao.execSql(sql, new String[]{nowItemId+""});
		}
	}
	public void updateChatItemFromKey(String msg_kk,long value ){
		synchronized (dao) {
			String sql="update  ChatMessageItem set notok=0,add_time=? where msg_key=? ";
			dao.execSql(sql, new String[]{value+"",msg_kk});
		}
	}
	public void updateChatItemFromKey(String msg_kk,long value,int message_id){
		synchronized (dao) {
			String sql="update  ChatMessageItem set notok=0,time=?,message_id=? where msg_key=? ";
			dao.execSql(sql, new String[]{value+"",message_id+"",msg_kk});
		}
	}
	
	public boolean findHasMessageId(int message_id){
		List<RunPaths> allList=new ArrayList<RunPaths>();
		// The limit of "1" stops at the first matching row, since only whether one exists matters.
		allList=dao.find(null, " message_id=? ", new String[]{message_id+""}, null, null, null, "1");
		return allList.size()>0;
	}
	public List<RunPaths> rowQuery(String sql,String[] args){
		// Passes sql and args through to dao.rawQuery unchanged.
		List<RunPaths> find = dao.rawQuery(sql, args);
		return find;
	}
	
}
