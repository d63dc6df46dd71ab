/*
 * Binds the generic BaseDaoImpl to SecondsData records, supplying a DBHelper built from the given
 * context; the class itself declares nothing beyond its constructor.
 */
package com.milelio.shanpao.db.SqlManage.Dao.Impl;

import android.content.Context;

import com.milelio.shanpao.db.SqlManage.Dao.SecondsDataDao;
import com.milelio.shanpao.db.SqlManage.Hibernate.clientdb.DBHelper;
import com.milelio.shanpao.db.SqlManage.Hibernate.dao.BaseDaoImpl;
import com.milelio.shanpao.db.SqlManage.Model.SecondsData;

public class SecondsDataDAOImpl extends BaseDaoImpl<SecondsData> implements SecondsDataDao {

    public SecondsDataDAOImpl(Context context) {
        super(new DBHelper(context));
    }
}
