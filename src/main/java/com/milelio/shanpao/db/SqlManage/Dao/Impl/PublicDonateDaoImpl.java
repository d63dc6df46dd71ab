/*
 * Binds the PublicDonateRatioDao contract to BaseDaoImpl for PublicDonateRatioBean records. Each
 * instance builds its own DBHelper from the given Context and passes it to the base constructor.
 */
package com.milelio.shanpao.db.SqlManage.Dao.Impl;

import android.content.Context;

import com.milelio.shanpao.db.SqlManage.Dao.PublicDonateRatioDao;
import com.milelio.shanpao.db.SqlManage.Hibernate.clientdb.DBHelper;
import com.milelio.shanpao.db.SqlManage.Hibernate.dao.BaseDaoImpl;
import com.milelio.shanpao.model.bean.PublicDonateRatioBean;

public class PublicDonateDaoImpl extends BaseDaoImpl<PublicDonateRatioBean> implements PublicDonateRatioDao {

	public PublicDonateDaoImpl(Context context) {
		super(new DBHelper(context));
	}

}
