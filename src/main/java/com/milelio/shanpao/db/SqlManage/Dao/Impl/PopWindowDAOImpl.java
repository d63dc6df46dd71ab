/*
 * Binds the generic BaseDaoImpl to PopWindow entities, handing it a DBHelper built from the given
 * context; each instance creates its own helper.
 */
package com.milelio.shanpao.db.SqlManage.Dao.Impl;

import android.content.Context;

import com.milelio.shanpao.db.SqlManage.Dao.PopWindowDao;
import com.milelio.shanpao.db.SqlManage.Hibernate.clientdb.DBHelper;
import com.milelio.shanpao.db.SqlManage.Hibernate.dao.BaseDaoImpl;
import com.milelio.shanpao.db.SqlManage.Model.PopWindow;

public class PopWindowDAOImpl extends BaseDaoImpl<PopWindow> implements PopWindowDao {

    public PopWindowDAOImpl(Context context) {
        super(new DBHelper(context));
    }
}
