/*
 * Concrete DAO for DonateRatioBean with no methods of its own, so each query and write comes from
 * BaseDaoImpl.
 */
package com.milelio.shanpao.SqlManage.Dao.Impl;

import android.content.Context;

import com.milelio.shanpao.SqlManage.Dao.DonateRatioDao;
import com.milelio.shanpao.db.SqlManage.Hibernate.clientdb.DBHelper;
import com.milelio.shanpao.db.SqlManage.Hibernate.dao.BaseDaoImpl;
import com.milelio.shanpao.model.bean.DonateRatioBean;

public class DonateRatioDaoImpl extends BaseDaoImpl<DonateRatioBean> implements DonateRatioDao {

	/**
	 * A fresh DBHelper is made from the Context for every instance of this DAO.
	 */
	public DonateRatioDaoImpl(Context context) {
		super(new DBHelper(context));
	}

}
