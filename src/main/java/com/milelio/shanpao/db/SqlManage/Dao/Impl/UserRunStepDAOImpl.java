/*
 * Binds the generic BaseDaoImpl to UserRunStepRecordRequest objects, passing it a DBHelper made
 * from the given context; all persistence operations come from the base class.
 */
package com.milelio.shanpao.db.SqlManage.Dao.Impl;

import android.content.Context;

import com.milelio.shanpao.core.sport.bean.UserRunStepRecordRequest;
import com.milelio.shanpao.db.SqlManage.Dao.UserRunStepDao;
import com.milelio.shanpao.db.SqlManage.Hibernate.clientdb.DBHelper;
import com.milelio.shanpao.db.SqlManage.Hibernate.dao.BaseDaoImpl;

public class UserRunStepDAOImpl extends BaseDaoImpl<UserRunStepRecordRequest> implements UserRunStepDao{
    public UserRunStepDAOImpl(Context context) {
        super(new DBHelper(context));
    }
}
