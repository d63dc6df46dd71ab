/*
 * Concrete DAO for RunPaths with no methods of its own, so every operation comes from BaseDaoImpl.
 */
package com.milelio.shanpao.SqlManage.Dao.Impl;

import android.content.Context;

import com.milelio.shanpao.SqlManage.Dao.RunPathsDao;
import com.milelio.shanpao.db.SqlManage.Hibernate.clientdb.DBHelper;
import com.milelio.shanpao.db.SqlManage.Hibernate.dao.BaseDaoImpl;
import com.milelio.shanpao.db.SqlManage.Model.RunPaths;

public class RunPathsDAOImpl extends BaseDaoImpl<RunPaths> implements RunPathsDao {

	/**
	 * A fresh DBHelper is made from the Context for every instance of this DAO.
	 */
	public RunPathsDAOImpl(Context context) {
		super(new DBHelper(context));
	}

}
