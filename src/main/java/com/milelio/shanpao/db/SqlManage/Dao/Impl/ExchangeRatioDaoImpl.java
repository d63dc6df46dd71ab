/*
 * Binds the ExchangeRatioDao contract to BaseDaoImpl for ExchangeRatioBean. Each new instance
 * builds its own DBHelper from the given Context and passes it to the base constructor.
 */
package com.milelio.shanpao.db.SqlManage.Dao.Impl;

import android.content.Context;

import com.milelio.shanpao.db.SqlManage.Dao.ExchangeRatioDao;
import com.milelio.shanpao.db.SqlManage.Hibernate.clientdb.DBHelper;
import com.milelio.shanpao.db.SqlManage.Hibernate.dao.BaseDaoImpl;
import com.milelio.shanpao.model.bean.ExchangeRatioBean;

public class ExchangeRatioDaoImpl extends BaseDaoImpl<ExchangeRatioBean> implements ExchangeRatioDao {

	public ExchangeRatioDaoImpl(Context context) {
		super(new DBHelper(context));
	}

}
