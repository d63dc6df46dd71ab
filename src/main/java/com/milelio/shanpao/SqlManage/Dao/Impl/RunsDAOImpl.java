/*
 * Concrete DAO for Runs with no methods of its own, so every operation comes from BaseDaoImpl.
 */
package com.milelio.shanpao.SqlManage.Dao.Impl;

import android.content.Context;

import com.milelio.shanpao.SqlManage.Dao.RunsDao;
import com.milelio.shanpao.db.SqlManage.Hibernate.clientdb.DBHelper;
import com.milelio.shanpao.db.SqlManage.Hibernate.dao.BaseDaoImpl;
import com.milelio.shanpao.db.SqlManage.Model.Runs;

public class RunsDAOImpl extends BaseDaoImpl<Runs> implements RunsDao {

	/**
	 * A fresh DBHelper is made from the Context for every instance.
	 */
	public RunsDAOImpl(Context context) {
		super(new DBHelper(context));
	}

}
