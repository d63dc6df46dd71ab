/*
 * Binds the DonateRatioDao contract to BaseDaoImpl for DonateRatioBean. Each instance builds its
 * own DBHelper from the given Context and passes it to the base constructor.
 */
package com.milelio.shanpao.db.SqlManage.Dao.Impl;

import android.content.Context;

import com.milelio.shanpao.db.SqlManage.Dao.DonateRatioDao;
import com.milelio.shanpao.db.SqlManage.Hibernate.clientdb.DBHelper;
import com.milelio.shanpao.db.SqlManage.Hibernate.dao.BaseDaoImpl;
import com.milelio.shanpao.model.bean.DonateRatioBean;

public class DonateRatioDaoImpl extends BaseDaoImpl<DonateRatioBean> implements DonateRatioDao {

	public DonateRatioDaoImpl(Context context) {
		super(new DBHelper(context));
	}

}
