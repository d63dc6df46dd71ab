/*
 * Reads, inserts, updates and deletes Rank records identified by a user_id and item_id pair,
 * through one DAO created on the first shareManage call. Each write locks on the DAO; the lookup
 * does not.
 */
package com.milelio.shanpao.SqlManage.Dao.Manage;

import android.content.Context;

import com.milelio.shanpao.SqlManage.Dao.Impl.RankDAOImpl;
import com.milelio.shanpao.SqlManage.Dao.RankDao;
import com.milelio.shanpao.db.SqlManage.Model.Rank;

import java.util.List;

public class RankDBManage {
	public 	static RankDBManage manage;
	private RankDao dao;
	private static final String DELETE_DATA = "delete from friendlist where user_id=? and item_id=?";
	public static RankDBManage shareManage(Context context) {
		if(manage==null){
			manage=new RankDBManage();
			manage.dao=new RankDAOImpl(context);
		}
		return manage;
	}

	//按用户和项目查询
	public List<Rank> find(int user_id ,int item_id){
		// Only the selection and its two arguments are set, so all columns of rows matching both
		// ids come back, with no grouping, ordering or limit.
		List<Rank>tempList=dao.find(null, "user_id=? and item_id=?",new String[]{String.valueOf(user_id),String.valueOf(item_id)}, null,null,  null , null);
		return tempList;
	}

	//插入单条数据
	public boolean insert(Rank item){
		synchronized (dao) {
			long insert = dao.insert(item);
			return insert > 0;
		}
	}

	/**
	 * 更新数据
	 */
	public void update(Rank item){
		synchronized (dao) {
			// Both keys are taken from the item and passed as strings, e.g. user_id 7 becomes "7".
			dao.update2(item, String.valueOf(item.getUser_id()),String.valueOf(item.getItem_id()));
		}
	}

	/**
	 * 删除数据
	 */
	public boolean delete(int user_id,int item_id){
		long insert = 0;
		synchronized (dao) {
			dao.execSql(DELETE_DATA,new String[]{String.valueOf(user_id),String.valueOf(item_id)});
		}
		return insert > 0;
	}

}
