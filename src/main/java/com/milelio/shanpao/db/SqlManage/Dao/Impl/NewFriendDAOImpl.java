/*
 * Binds NewFriendBean to BaseDaoImpl and NewFriendDao without adding methods. Each instance
 * creates a fresh DBHelper from its Context.
 */
package com.milelio.shanpao.db.SqlManage.Dao.Impl;

import android.content.Context;

import com.milelio.shanpao.db.SqlManage.Dao.NewFriendDao;
import com.milelio.shanpao.db.SqlManage.Hibernate.clientdb.DBHelper;
import com.milelio.shanpao.db.SqlManage.Hibernate.dao.BaseDaoImpl;
import com.milelio.shanpao.model.bean.NewFriendBean;

/**
 *	通知 NewFriendBean操作类 
 */
public class NewFriendDAOImpl extends BaseDaoImpl<NewFriendBean> implements NewFriendDao {
	

	public NewFriendDAOImpl(Context context) {
		super(new DBHelper(context));
	}

}
