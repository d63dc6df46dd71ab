/*
 * Gets all its behaviour from BaseDaoImpl for RunPathsExt; each instance only builds a new
 * DBHelper from the given Context and passes it to the superclass.
 */
package com.milelio.shanpao.db.SqlManage.Dao.Impl;

import android.content.Context;

import com.milelio.shanpao.db.SqlManage.Dao.RunPathsExtDao;
import com.milelio.shanpao.db.SqlManage.Hibernate.clientdb.DBHelper;
import com.milelio.shanpao.db.SqlManage.Hibernate.dao.BaseDaoImpl;
import com.milelio.shanpao.db.SqlManage.Model.RunPathsExt;

public class RunPathsExtDAOImpl extends BaseDaoImpl<RunPathsExt>
		implements RunPathsExtDao {

	public RunPathsExtDAOImpl(Context context) {
		super(new DBHelper(context));
	}

}
