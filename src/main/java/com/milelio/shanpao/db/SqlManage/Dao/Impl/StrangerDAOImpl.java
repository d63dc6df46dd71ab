/*
 * Binds the generic BaseDaoImpl to the Stranger bean, passing it a DBHelper created from the given
 * context; every operation comes from the base class.
 */
package com.milelio.shanpao.db.SqlManage.Dao.Impl;

import android.content.Context;

import com.milelio.shanpao.db.SqlManage.Dao.StrangerDao;
import com.milelio.shanpao.db.SqlManage.Hibernate.clientdb.DBHelper;
import com.milelio.shanpao.db.SqlManage.Hibernate.dao.BaseDaoImpl;
import com.milelio.shanpao.model.bean.Stranger;

public class StrangerDAOImpl extends BaseDaoImpl<Stranger> implements StrangerDao{
    public StrangerDAOImpl(Context context) {
        super(new DBHelper(context));
    }
}
