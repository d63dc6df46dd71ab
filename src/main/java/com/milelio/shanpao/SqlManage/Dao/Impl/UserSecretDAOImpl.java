/*
 * Concrete DAO for UserSecret with no methods of its own, so each query and write comes from
 * BaseDaoImpl.
 */
package com.milelio.shanpao.SqlManage.Dao.Impl;

import android.content.Context;

import com.milelio.shanpao.SqlManage.Dao.UserSecretDao;
import com.milelio.shanpao.db.SqlManage.Hibernate.clientdb.DBHelper;
import com.milelio.shanpao.db.SqlManage.Hibernate.dao.BaseDaoImpl;
import com.milelio.shanpao.db.SqlManage.Model.UserSecret;

public class UserSecretDAOImpl extends BaseDaoImpl<UserSecret> implements UserSecretDao{

	/**
	 * A fresh DBHelper is made from the Context for every instance of this DAO.
	 */
	public UserSecretDAOImpl(Context context) {
		super(new DBHelper(context));
	}

}
