/*
 * Manages the UserSecret table, which holds account and password rows, through one shared DAO:
 * inserting through the DAO or through a plain insert statement, replacing the stored password,
 * clearing the table, and querying, alongside several ChatMessageItem statements.
 * shareManage(Context) must run first to create the instance and DAO; the no-argument form returns
 * null before that. Writes and the existence check lock on the DAO, while the read methods call it
 * without that lock.
 */
package com.milelio.shanpao.SqlManage.Dao.Manage;

import android.content.Context;

import com.milelio.shanpao.SqlManage.Dao.Impl.UserSecretDAOImpl;
import com.milelio.shanpao.SqlManage.Dao.UserSecretDao;
import com.milelio.shanpao.db.SqlManage.Model.UserSecret;

import java.util.ArrayList;
import java.util.List;

public class UserSecretDBManage {
	public 	static UserSecretDBManage cmi;
	private UserSecretDao dao=null;
		
	public static UserSecretDBManage shareManage(Context context) {
		if(cmi==null){
			cmi=new UserSecretDBManage();
			cmi.dao=new UserSecretDAOImpl(context);
		}
		return cmi;
	}
	public static UserSecretDBManage shareManage() {
		return cmi;
	}
	
	//是否存在数据
	public boolean isExist(){
		synchronized(dao){
			boolean flag = dao.isExist("select * from  UserSecret",null);
			return flag;
		}
	}
	
	//插入单条数据
	public long insert(UserSecret item){
		synchronized (dao) {
			// Returns dao.insert's long result unchanged.
			long insert = dao.insert(item);
			return insert;
		}
	}
	
	//查询全部
	public List<UserSecret> find(){
		List<UserSecret>tempList = new ArrayList<UserSecret>();
		tempList=dao.find();
		return tempList;
	}
	
	public List<UserSecret> find(String[] columns, String selection,String[] selectionArgs, String groupBy, 
            String having, String orderBy,
            String limit){
		List<UserSecret>tempList = new ArrayList<UserSecret>();
		tempList=dao.find(columns, selection,selectionArgs, groupBy,
		            having,  orderBy,
		            limit);
		return tempList;
	}
	
	//批量插入
	public void insertAll(List<UserSecret> items){
		synchronized (dao) {
			dao.insertAll(items);
		}
	}
	public int getCount(){
		List<UserSecret> allList=dao.find();
		// Counts by reading the whole table into a list.
		return allList.size();
	}
	public void update(String password){
		synchronized (dao) {
			  	String sql="update UserSecret set password=?";
			  	// The update has no where clause, so every UserSecret row receives the new
			  	// password.
			  	dao.execSql(sql, new String[]{password});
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
			String sql="delete from UserSecret";
			// Removes every UserSecret row; null is passed because the statement binds nothing.
			dao.execSql(sql, null);
		}
	}
	
	public void update_back_img_src(String src,int user_id){
		synchronized (dao) {
			String sql="update UserSecret set back_img_src=? where user_id=? ";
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
	public void insertSecret(String account,String password ){
		synchronized (dao) {
			String sql="insert into UserSecret (account,password) values (?,?)";
			// Adding "" turns a null account or password into the text "null" before binding, so a
			// null never reaches the statement.
			dao.execSql(sql, new String[]{account+"",password+""});
		}
	}
	
	public boolean findHasMessageId(int message_id){
		List<UserSecret> allList=new ArrayList<UserSecret>();
		allList=dao.find(null, " message_id=? ", new String[]{message_id+""}, null, null, null, "1");
		// At most one row is fetched because of the "1" limit; true if it exists.
		return allList.size()>0;
	}
	public List<UserSecret> rowQuery(String sql,String[] args){
		// Passes sql and args straight to dao.rawQuery.
		List<UserSecret> find = dao.rawQuery(sql, args);
		return find;
	}
	
}
