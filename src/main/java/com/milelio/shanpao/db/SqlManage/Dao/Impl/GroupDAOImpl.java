/*
 * Gets all its behaviour from BaseDaoImpl for IMGroup; each instance only builds a new DBHelper
 * from the Context and passes it to the superclass.
 */
package com.milelio.shanpao.db.SqlManage.Dao.Impl;

import android.content.Context;

import com.milelio.shanpao.db.SqlManage.Dao.GroupDao;
import com.milelio.shanpao.db.SqlManage.Hibernate.clientdb.DBHelper;
import com.milelio.shanpao.db.SqlManage.Hibernate.dao.BaseDaoImpl;
import com.milelio.shanpao.model.bean.IMGroup;

public class GroupDAOImpl extends BaseDaoImpl<IMGroup>
		implements GroupDao {

	public GroupDAOImpl(Context context) {
		super(new DBHelper(context));
	}

}
