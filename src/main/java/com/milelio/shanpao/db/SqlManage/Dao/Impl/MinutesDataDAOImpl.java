/*
 * Binds the generic BaseDaoImpl to MinutesData records, passing it a new DBHelper made from the
 * supplied context; every operation comes from the base class.
 */
package com.milelio.shanpao.db.SqlManage.Dao.Impl;

import android.content.Context;

import com.milelio.shanpao.db.SqlManage.Dao.MinutesDataDao;
import com.milelio.shanpao.db.SqlManage.Hibernate.clientdb.DBHelper;
import com.milelio.shanpao.db.SqlManage.Hibernate.dao.BaseDaoImpl;
import com.milelio.shanpao.db.SqlManage.Model.MinutesData;

public class MinutesDataDAOImpl extends BaseDaoImpl<MinutesData> implements MinutesDataDao {

    public MinutesDataDAOImpl(Context context) {
        super(new DBHelper(context));
    }
}
