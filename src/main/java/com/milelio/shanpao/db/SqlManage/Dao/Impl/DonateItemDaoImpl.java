/*
 * Binds the DonateItemDao contract to BaseDaoImpl for DonateItemBean. Each instance builds its own
 * DBHelper from the given Context and passes it to the base constructor.
 */
package com.milelio.shanpao.db.SqlManage.Dao.Impl;

import android.content.Context;

import com.milelio.shanpao.db.SqlManage.Dao.DonateItemDao;
import com.milelio.shanpao.db.SqlManage.Hibernate.clientdb.DBHelper;
import com.milelio.shanpao.db.SqlManage.Hibernate.dao.BaseDaoImpl;
import com.milelio.shanpao.model.response.DonateItemBean;

public class DonateItemDaoImpl extends BaseDaoImpl<DonateItemBean> implements DonateItemDao {

	public DonateItemDaoImpl(Context context) {
		super(new DBHelper(context));
	}

}
