/*
 * Gets all its behaviour from BaseDaoImpl for RunsIndoor; each instance only builds a new DBHelper
 * from the given Context and passes it to the superclass.
 */
package com.milelio.shanpao.db.SqlManage.Dao.Impl;

import android.content.Context;

import com.milelio.shanpao.db.SqlManage.Dao.RunsIndoorDao;
import com.milelio.shanpao.db.SqlManage.Hibernate.clientdb.DBHelper;
import com.milelio.shanpao.db.SqlManage.Hibernate.dao.BaseDaoImpl;
import com.milelio.shanpao.db.SqlManage.Model.RunsIndoor;

public class RunsIndoorDAOImpl extends BaseDaoImpl<RunsIndoor>
		implements RunsIndoorDao {

	public RunsIndoorDAOImpl(Context context) {
		super(new DBHelper(context));
	}

}
