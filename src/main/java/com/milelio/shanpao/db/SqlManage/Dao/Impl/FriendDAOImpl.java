/*
 * Binds FriendBean to BaseDaoImpl and the FriendDao interface without adding methods. Each
 * instance builds its own DBHelper from the given Context.
 */
package com.milelio.shanpao.db.SqlManage.Dao.Impl;

import android.content.Context;

import com.milelio.shanpao.db.SqlManage.Dao.FriendDao;
import com.milelio.shanpao.db.SqlManage.Hibernate.clientdb.DBHelper;
import com.milelio.shanpao.db.SqlManage.Hibernate.dao.BaseDaoImpl;
import com.milelio.shanpao.model.bean.FriendBean;

/**
 * 联系人 FriendBean 操作类  扩展BaseDaoImpl 和实现FriendDao
 */
public class FriendDAOImpl extends BaseDaoImpl<FriendBean> implements FriendDao {

	public FriendDAOImpl(Context context) {
		super(new DBHelper(context));
	}

}
