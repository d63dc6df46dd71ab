/*
 * Wraps a CommitMotionRequest DAO behind one shared instance, which callers first obtain with
 * shareManage(Context) and then reuse. Writes and SQL updates lock on the DAO object so they run
 * one at a time. The find methods call the DAO without that lock. Besides the CommitMotionRequest
 * table, several methods use the same DAO's execSql to run statements against the ChatMessageItem
 * table.
 */
package com.milelio.shanpao.db.SqlManage.Dao.Manage;

import android.content.Context;

import com.milelio.shanpao.db.SqlManage.Dao.CommitMotionRequestDao;
import com.milelio.shanpao.db.SqlManage.Dao.Impl.CommitMotionRequestDAOImpl;
import com.milelio.shanpao.model.request.CommitMotionRequest;

import java.util.ArrayList;
import java.util.List;

public class CommitMotionRequestDBManage {
	private CommitMotionRequestDao cmdd = null;
	/**
	 * Shared instance that stays null until shareManage(Context) first runs.
	 */
	public static CommitMotionRequestDBManage cmi = null;

	/**
	 * Only the first call's Context is used to build the DAO. Later calls return the existing
	 * instance and ignore their argument.
	 */
	public static CommitMotionRequestDBManage shareManage(Context context) {
		if (cmi == null) {
			cmi = new CommitMotionRequestDBManage();
			cmi.cmdd = new CommitMotionRequestDAOImpl(context);
		}
		return cmi;
	}
	
	/**
	 * Returns null if shareManage(Context) has not been called yet.
	 */
	public static CommitMotionRequestDBManage shareManage() {
		return cmi;
	}

	public boolean isExist() {
		synchronized (cmdd) {
			// The DAO gets a whole-table query with no arguments and decides for itself what
			// counts as existing.
			return cmdd.isExist("select * from  CommitMotionRequest", null);
		}
	}

	public long insert(CommitMotionRequest item) {
		synchronized (cmdd) {
			return cmdd.insert(item);
		}
	}

	public List<CommitMotionRequest> find() {
		// The empty list is replaced on the next line, so the caller gets exactly what the DAO
		// returns.
		List<CommitMotionRequest> lst = new ArrayList<CommitMotionRequest>();
		lst = cmdd.find();
		return lst;
	}
	
	public List<CommitMotionRequest> find(String[] columns, String selection, String[] selectionArgs, String groupBy, String having,
            String orderBy, String limit) {
		List<CommitMotionRequest> lst = new ArrayList<CommitMotionRequest>();
		lst = cmdd.find(columns, selection, selectionArgs, groupBy, having, orderBy, limit);
		return lst;
	}

	public void insertAll(List<CommitMotionRequest> lst) {
		synchronized (cmdd) {
			cmdd.insertAll(lst);
		}
	}

	/**
	 * Counts by loading every row and taking the list size, so the cost grows with the table.
	 */
	public int getCount() {
		return cmdd.find().size();
	}

	/**
	 * 更新群的未读数为0
	 * 
	 * @param cluster_id
	 */
	public void updateGroupIdRead(String cluster_id) {
		synchronized (cmdd) {
			cmdd.execSql("update ChatMessageItem set isnew = 0 where cluster_id=?", new String[]{cluster_id});
		}
	}
	
	/**
	 * 删除某个群里的聊天记录
	 * 
	 * @param groudId
	 */
	public void deleteAllLogByGroudId(int groudId) {
		synchronized (cmdd) {
			cmdd.execSql("delete from ChatMessageItem where cluster_id=?", new String[]{""+groudId});
		}
	}
	
	
	/**
	 * 更新 跑步结束后的标记为已发送
	 * 
	 * @param only_mun
	 */
	public void updateStatusFromOnly_mun(String only_mun) {
		synchronized (cmdd) {
			// Sets status to 1 on rows whose only_num matches. Concatenating with "" turns a null
			// argument into the text "null".
			cmdd.execSql("update  CommitMotionRequest set status=1 where only_num=? ", new String[]{""+only_mun});
		}
	}
	/**
	 * 更新发送消息标记
	 * 
	 * @param nowItemId
	 */
	public void updateChatItemFromIsUp(int nowItemId) {
		synchronized (cmdd) {
			cmdd.execSql("update  ChatMessageItem set notok=0 where _id=? ", new String[]{""+nowItemId});
		}
	}
	
	
	public void updateChatItemFromKey(String msg_kk,long endTime) {
		synchronized (cmdd) {
			// Sets notok to 0 and add_time to endTime on every row with this msg_key. The long is
			// bound as its decimal text, so 1500 becomes "1500".
			cmdd.execSql("update  ChatMessageItem set notok=0,add_time=? where msg_key=? ", new String[]{""+endTime,msg_kk});
		}
	}
	
	public void updateChatItemFromKey(String msg_kk, long curTime,int message_id) {
		synchronized (cmdd) {
			// Binds time, message_id and msg_key as strings in that order, matching the three
			// placeholders.
			cmdd.execSql("update  ChatMessageItem set notok=0,time=?,message_id=? where msg_key=? ", new String[]{""+curTime,""+message_id,msg_kk});
		}
	}
	
	public boolean findHasMessageId(int message_id) {
		List<CommitMotionRequest> lst = new ArrayList<CommitMotionRequest>();
		// The limit of "1" loads at most one row, which is enough to tell whether any row matches.
		lst = cmdd.find(null, " message_id=? ", new String[]{""+message_id}, null, null, null, "1");
		return lst.size()>0;
	}

	/**
	 * Passes the caller's SQL and arguments straight to the DAO's rawQuery without taking the
	 * lock.
	 */
	public List<CommitMotionRequest> rowQuery(String sql,String[] args) {
		return cmdd.rawQuery(sql,args);
	}
}
