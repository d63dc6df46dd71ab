/*
 * Manages recorded runs in the Runs table through one shared DAO: inserting and listing them,
 * updating a run's summary figures and upload flag, deleting a run, and running raw queries,
 * alongside ChatMessageItem statements. Every update and delete is a parameterized SQL string
 * passed to dao.execSql with its values converted to text. shareManage(Context) must run first to
 * create the instance and DAO; writes and the existence check then lock on the DAO, while the read
 * methods call it directly.
 */
package com.milelio.shanpao.SqlManage.Dao.Manage;

import android.content.Context;

import com.milelio.shanpao.SqlManage.Dao.Impl.RunsDAOImpl;
import com.milelio.shanpao.SqlManage.Dao.RunsDao;
import com.milelio.shanpao.db.SqlManage.Model.Runs;

import java.util.ArrayList;
import java.util.List;

public class RunsDBManage {
	public 	static RunsDBManage cmi;
	private RunsDao dao=null;
		
	public static RunsDBManage shareManage(Context context) {
		if(cmi==null){
			cmi=new RunsDBManage();
			cmi.dao=new RunsDAOImpl(context);
		}
		return cmi;
	}
	public static RunsDBManage shareManage() {
		return cmi;
	}
	
	//是否存在数据
	public boolean isExist(){
		synchronized(dao){
			boolean flag = dao.isExist("select * from  Runs",null);
			return flag;
		}
	}
	
	//插入单条数据
	public long insert(Runs item){
		synchronized (dao) {
			// Returns the DAO's long result as is, where the boolean inserts of the other managers
			// reduce it to a greater-than-zero test.
			long insert = dao.insert(item);
			return insert;
		}
	}
	
	//查询全部
	public List<Runs> find(){
		List<Runs>tempList = new ArrayList<Runs>();
		tempList=dao.find();
		return tempList;
	}
	
	public List<Runs> find(String[] columns, String selection,String[] selectionArgs, String groupBy, 
            String having, String orderBy,
            String limit){
		List<Runs>tempList = new ArrayList<Runs>();
		tempList=dao.find(columns, selection,selectionArgs, groupBy,
		            having,  orderBy,
		            limit);
		return tempList;
	}
	
	//批量插入
	public void insertAll(List<Runs> items){
		synchronized (dao) {
			dao.insertAll(items);
		}
	}
	public int getCount(){
		List<Runs> allList=dao.find();
		// Reads every run into a list just to count them.
		return allList.size();
	}
	public void updateGroupIdRead(String cluster_id){
		synchronized (dao) {
			  	String sql="update ChatMessageItem set isnew = 0 where cluster_id=?";
			  	dao.execSql(sql, new String[]{cluster_id});
		}
	}
	public void deleteRunsByRunid(String run_id){
		synchronized (dao) {
			String sql="delete from Runs where run_id=?";
			// run_id+"" turns a null run_id into the text "null", which then only matches a row
			// stored with that text.
			dao.execSql(sql, new String[]{run_id+""});
		}
	}
	public void deleteAllLogByGroudId(int groudId){
		synchronized (dao) {
			String sql="delete from ChatMessageItem where cluster_id=?";
			dao.execSql(sql, new String[]{groudId+""});
		}
	}
	public void updateFromRunId(long run_stoptime,double run_distance,double run_ava_speed,
			double run_max_speed,double run_min_speed,double run_duration,
			double climbing,int use_calorie,String run_id){
		synchronized (dao) {
			String sql="update  Runs set run_stoptime=?,run_distance=?,run_ava_speed=?,run_max_speed=?,run_min_speed=?," +
					"run_duration=?,climbing=?,use_calorie=? where run_id=? ";
			// Each number is bound as its Java text form in placeholder order, e.g. run_distance
			// 5.2 as "5.2", run_duration 1800.0 as "1800.0" and use_calorie 320 as "320"; run_id
			// goes last for the where clause.
			dao.execSql(sql, new String[]{run_stoptime+"",run_distance+"",run_ava_speed+"",run_max_speed+"",run_min_speed+"",run_duration+"",climbing+"",use_calorie+"",run_id+""});
		}
	}
	public void updateUploadStatusFromOnlyNum(String only_num){
		synchronized (dao) {
			// The argument is matched against run_id, and the matching run gets upload_status 1.
			String sql="update  Runs set upload_status=1 where run_id=? ";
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
		List<Runs> allList=new ArrayList<Runs>();
		// Limit "1" means at most one row is fetched; any match gives true.
		allList=dao.find(null, " message_id=? ", new String[]{message_id+""}, null, null, null, "1");
		return allList.size()>0;
	}
	public List<Runs> rowQuery(String sql,String[] args){
		List<Runs> find = dao.rawQuery(sql, args);
		return find;
	}
	
}
