/*
 * Manages stored UserInfo records through one shared DAO: an existence check, inserts, queries, a
 * count, clearing the table, setting a user's back_img_src, raw queries, and several
 * ChatMessageItem statements. shareManage(Context) creates the instance and DAO on its first call
 * and ignores later Contexts; shareManage() returns null until then. Writes and the existence
 * check lock on the DAO so they reach it one thread at a time; find, getCount, findHasMessageId
 * and rowQuery do not lock.
 */
package com.milelio.shanpao.SqlManage.Dao.Manage;

import android.content.Context;

import com.milelio.shanpao.db.SqlManage.Dao.Impl.UserInfoDAOImpl;
import com.milelio.shanpao.db.SqlManage.Dao.UserInfoDao;
import cn.zendarel.component.communication.user.entity.UserInfo;

import java.util.ArrayList;
import java.util.List;

public class UserInfoDBManage {
	public 	static UserInfoDBManage cmi;
	private UserInfoDao dao=null;
		
	public static UserInfoDBManage shareManage(Context context) {
		if(cmi==null){
			cmi=new UserInfoDBManage();
			cmi.dao=new UserInfoDAOImpl(context);
		}
		return cmi;
	}
	public static UserInfoDBManage shareManage() {
		return cmi;
	}
	
	//是否存在数据
	public boolean isExist(){
		synchronized(dao){
			boolean flag = dao.isExist("select * from UserInfo",null);
			return flag;
		}
	}
	
	//插入单条数据
	public boolean insert(UserInfo item){
		synchronized (dao) {
			long insert = dao.insert(item);
			// True only when dao.insert returns a positive value.
			return insert > 0;
		}
	}
	
	//查询全部
	public List<UserInfo> find(){
		List<UserInfo>tempList = new ArrayList<UserInfo>();
		tempList=dao.find();
		return tempList;
	}
	
	public List<UserInfo> find(String[] columns, String selection,String[] selectionArgs, String groupBy, 
            String having, String orderBy,
            String limit){
		List<UserInfo>tempList = new ArrayList<UserInfo>();
		tempList=dao.find(columns, selection,selectionArgs, groupBy,
		            having,  orderBy,
		            limit);
		return tempList;
	}
	
	//批量插入
	public void insertAll(List<UserInfo> items){
		synchronized (dao) {
			dao.insertAll(items);
		}
	}
	public int getCount(){
		List<UserInfo> allList=dao.find();
		// The count comes from loading every UserInfo row into a list.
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
	
	public void deleteAllLog(){
		synchronized (dao) {
			String sql="delete from UserInfo";
			// No where clause, so all UserInfo rows are removed; null is passed because nothing is
			// bound.
			dao.execSql(sql, null);
		}
	}
	
	public void update_back_img_src(String src,int user_id){
		synchronized (dao) {
			String sql="update UserInfo set back_img_src=? where user_id=? ";
			// src fills the first placeholder and user_id, as text such as "42", the second.
			dao.execSql(sql, new String[]{src,user_id+""});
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
			// Three values in placeholder order: value for time, message_id, then msg_kk for the
			// where clause; e.g. value 90 and message_id 5 are bound as "90" and "5".
			String sql="update  ChatMessageItem set notok=0,time=?,message_id=? where msg_key=? ";
			dao.execSql(sql, new String[]{value+"",message_id+"",msg_kk});
		}
	}
	
	public boolean findHasMessageId(int message_id){
		List<UserInfo> allList=new ArrayList<UserInfo>();
		allList=dao.find(null, " message_id=? ", new String[]{message_id+""}, null, null, null, "1");
		return allList.size()>0;
	}
	public List<UserInfo> rowQuery(String sql,String[] args){
		// sql and args go unchanged to dao.rawQuery.
		List<UserInfo> find = dao.rawQuery(sql, args);
		return find;
	}
	
}
