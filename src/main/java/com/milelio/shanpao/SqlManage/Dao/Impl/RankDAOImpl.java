/*
 * Concrete DAO for Rank with no methods of its own, so every operation comes from BaseDaoImpl.
 */
package com.milelio.shanpao.SqlManage.Dao.Impl;

import android.content.Context;

import com.milelio.shanpao.SqlManage.Dao.RankDao;
import com.milelio.shanpao.db.SqlManage.Hibernate.clientdb.DBHelper;
import com.milelio.shanpao.db.SqlManage.Hibernate.dao.BaseDaoImpl;
import com.milelio.shanpao.db.SqlManage.Model.Rank;

public class RankDAOImpl extends BaseDaoImpl<Rank> implements RankDao {

	/**
	 * A fresh DBHelper is made from the Context for every instance.
	 */
	public RankDAOImpl(Context context) {
		super(new DBHelper(context));
	}

}
