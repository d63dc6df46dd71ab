/*
 * Gets all its behaviour from BaseDaoImpl for StepCollectInfo; each instance only builds a new
 * DBHelper from the given Context and passes it to the superclass constructor.
 */
package com.milelio.shanpao.db.SqlManage.Dao.Impl;

import android.content.Context;

import com.milelio.shanpao.db.SqlManage.Dao.StepCollectInfoDao;
import com.milelio.shanpao.db.SqlManage.Hibernate.clientdb.DBHelper;
import com.milelio.shanpao.db.SqlManage.Hibernate.dao.BaseDaoImpl;
import com.milelio.shanpao.db.SqlManage.Model.StepCollectInfo;

public class StepCollectInfoDAOImpl extends BaseDaoImpl<StepCollectInfo>
		implements StepCollectInfoDao {

	public StepCollectInfoDAOImpl(Context context) {
		super(new DBHelper(context));
	}

}
