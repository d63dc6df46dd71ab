/*
 * Concrete DAO for DonateItemBean with no methods of its own, so each query and write comes from
 * BaseDaoImpl.
 */
package com.milelio.shanpao.SqlManage.Dao.Impl;

import android.content.Context;

import com.milelio.shanpao.SqlManage.Dao.DonateItemDao;
import com.milelio.shanpao.db.SqlManage.Hibernate.clientdb.DBHelper;
import com.milelio.shanpao.db.SqlManage.Hibernate.dao.BaseDaoImpl;
import com.milelio.shanpao.model.response.DonateItemBean;

public class DonateItemDaoImpl extends BaseDaoImpl<DonateItemBean> implements DonateItemDao {

	/**
	 * A fresh DBHelper is made from the Context for every instance of this DAO.
	 */
	public DonateItemDaoImpl(Context context) {
		super(new DBHelper(context));

	}

}
