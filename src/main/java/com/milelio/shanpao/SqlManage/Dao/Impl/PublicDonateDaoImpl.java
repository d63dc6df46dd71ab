/*
 * Concrete DAO for PublicDonateRatioBean with no methods of its own, so each query and write comes
 * from BaseDaoImpl.
 */
package com.milelio.shanpao.SqlManage.Dao.Impl;

import android.content.Context;

import com.milelio.shanpao.SqlManage.Dao.PublicDonateRatioDao;
import com.milelio.shanpao.db.SqlManage.Hibernate.clientdb.DBHelper;
import com.milelio.shanpao.db.SqlManage.Hibernate.dao.BaseDaoImpl;
import com.milelio.shanpao.model.bean.PublicDonateRatioBean;

public class PublicDonateDaoImpl extends BaseDaoImpl<PublicDonateRatioBean>implements PublicDonateRatioDao{

	/**
	 * Wraps the given Context in a new DBHelper and passes it to BaseDaoImpl, which does the work.
	 */
	public PublicDonateDaoImpl(Context context) {
		super(new DBHelper(context));
		
	}

}
