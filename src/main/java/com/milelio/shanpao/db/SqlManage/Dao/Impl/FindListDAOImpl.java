/*
 * Gets all its behaviour from BaseDaoImpl for ButtonList; each instance only builds a new DBHelper
 * from the given Context and passes it to the superclass.
 */
package com.milelio.shanpao.db.SqlManage.Dao.Impl;

import android.content.Context;

import com.milelio.shanpao.db.SqlManage.Dao.FindListDao;
import com.milelio.shanpao.db.SqlManage.Hibernate.clientdb.DBHelper;
import com.milelio.shanpao.db.SqlManage.Hibernate.dao.BaseDaoImpl;
import com.milelio.shanpao.ui.home.faxian.bean.ButtonList;

public class FindListDAOImpl extends BaseDaoImpl<ButtonList>
		implements FindListDao {

	public FindListDAOImpl(Context context) {
		super(new DBHelper(context));
	}

}
