/*
 * Binds the RankDao contract to BaseDaoImpl for Rank records. Each instance builds its own
 * DBHelper from the given Context and passes it to the base constructor.
 */
package com.milelio.shanpao.db.SqlManage.Dao.Impl;

import android.content.Context;

import com.milelio.shanpao.db.SqlManage.Dao.RankDao;
import com.milelio.shanpao.db.SqlManage.Hibernate.clientdb.DBHelper;
import com.milelio.shanpao.db.SqlManage.Hibernate.dao.BaseDaoImpl;
import com.milelio.shanpao.db.SqlManage.Model.Rank;

public class RankDAOImpl extends BaseDaoImpl<Rank> implements RankDao {

	public RankDAOImpl(Context context) {
		super(new DBHelper(context));
	}

}
