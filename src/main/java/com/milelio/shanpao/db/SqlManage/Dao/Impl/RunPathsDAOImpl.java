/*
 * Binds the generic BaseDaoImpl to RunPaths entities, passing it a fresh DBHelper from the
 * supplied context; all data operations come from the base class.
 */
package com.milelio.shanpao.db.SqlManage.Dao.Impl;

import android.content.Context;

import com.milelio.shanpao.db.SqlManage.Dao.RunPathsDao;
import com.milelio.shanpao.db.SqlManage.Hibernate.clientdb.DBHelper;
import com.milelio.shanpao.db.SqlManage.Hibernate.dao.BaseDaoImpl;
import com.milelio.shanpao.db.SqlManage.Model.RunPaths;

public class RunPathsDAOImpl extends BaseDaoImpl<RunPaths> implements RunPathsDao {

    public RunPathsDAOImpl(Context context) {
        super(new DBHelper(context));
    }
}
