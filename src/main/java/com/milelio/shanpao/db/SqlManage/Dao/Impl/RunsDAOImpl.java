/*
 * Gets all its behaviour from BaseDaoImpl for Runs; each instance only builds a new DBHelper from
 * the given Context and passes it to the superclass.
 */
package com.milelio.shanpao.db.SqlManage.Dao.Impl;

import android.content.Context;

import com.milelio.shanpao.db.SqlManage.Dao.RunsDao;
import com.milelio.shanpao.db.SqlManage.Hibernate.clientdb.DBHelper;
import com.milelio.shanpao.db.SqlManage.Hibernate.dao.BaseDaoImpl;
import com.milelio.shanpao.db.SqlManage.Model.Runs;

public class RunsDAOImpl extends BaseDaoImpl<Runs>
		implements RunsDao {

	public RunsDAOImpl(Context context) {
		super(new DBHelper(context));
	}

}
